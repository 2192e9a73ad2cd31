/*
 * Holds a shared Gson instance and reads the API base URL from the private settings preferences,
 * falling back to a fixed default when none is stored.
 */
package com.mimeno.video.network;

import android.content.Context;

import com.google.gson.Gson;

public class APIUtils {

    public static Gson gson = new Gson();

    //接口地址的设置项
    public static final String SETTINGS = "settings";
    public static final String KEY_API_BASE_URL = "api_base_url";

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_API_BASE_URL, "http://api.example");
    }
}
