/*
 * Holds only the application context of the given context, so no activity stays referenced through
 * it.
 */
package com.mimeno.video.utils;

import android.content.Context;

/**
 * 持有应用级Context，避免界面Context被长期引用
 */
public class AppManager {
    private static AppManager appManager;
    private Context context;

    private AppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppManager getInstance(Context context) {
        // Each call makes a new instance and overwrites the static field.
        appManager = new AppManager(context);
        return appManager;
    }

    public Context getContext() {
        return context;
    }
}
