/*
 * Persists the logged-in user's token, id, name, mobile, nickname and avatar as strings in one
 * private SharedPreferences file, and stores arbitrary lists there as Gson JSON under keys the
 * caller chooses. Constructing an instance opens the file into a static field that every accessor
 * reads, so the static saveUserToken works only after some instance has been built. The per-field
 * setters write asynchronously with apply, while setDataList writes synchronously with commit
 * through an editor made once per instance. Getters return an empty string when a key is absent.
 */
package com.mimeno.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>缓存sp缓存 </p>
 */

public class DyouVideoCache {

    //share preference name
    private final String SHARE_NAME = "DOYOUVIDEOf_USERS";
    //mode
    private final int SHARE_MODE = Context.MODE_PRIVATE;
    //TOKEN
    private static String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    //USER_ID
    private static String KEY_USER_ID = "KEY_USER_ID";
    //USER_NAME
    private static String KEY_USER_NAME = "KEY_USER_NAME";
    //USER_MOBILE
    private static String KEY_USER_MOBILE = "KEY_USER_MOBILE";
    //nick name
    private static String KEY_NICK_NAME = "KEY_NICK_NAME";
    //avatar
    private static String KEY_NICK_AVATAR = "KEY_NICK_AVATAR";

    /**
     * Static, so each constructor call replaces it for all instances; it stays null until the
     * first instance is built.
     */
    private static SharedPreferences shared;

    /**
     * Made once in the constructor and used only by setDataList; the per-field setters open a
     * fresh editor on each call.
     */
    private SharedPreferences.Editor editor;

    public DyouVideoCache(Context context) {
        shared = context.getSharedPreferences(SHARE_NAME, SHARE_MODE);
        editor = shared.edit();
    }

    //缓存的TOKEN
    public static void saveUserToken(String userToken) {
        //存储缓存
        shared.edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    //获取TOKEN
    public String getUserToken() {
        return shared.getString(KEY_USER_TOKEN, "");
    }

    //缓存的ID
    public void saveUserId(String userId) {
        shared.edit().putString(KEY_USER_ID, userId).apply();
    }

    //获取缓存的ID
    public String getUserId() {
        return shared.getString(KEY_USER_ID, "");
    }

    //缓存的NAME
    public void saveUserName(String userName) {
        shared.edit().putString(KEY_USER_NAME, userName).apply();
    }

    //获取缓存的NAME
    public String getUserName() {
        return shared.getString(KEY_USER_NAME, "");
    }

    //缓存的MOBILE
    public void saveMobile(String mobile) {
        shared.edit().putString(KEY_USER_MOBILE, mobile).apply();
    }

    //获取缓存MOBILE
    public String getMobile() {
        return shared.getString(KEY_USER_MOBILE, "");
    }

    //缓存昵称
    public void saveNickName(String name) {
        shared.edit().putString(KEY_NICK_NAME, name).apply();
    }

    //获取缓存昵称
    public String getNickName() {
        return shared.getString(KEY_NICK_NAME, "");
    }

    //缓存 avatar
    public void saveNickAvatar(String avatar) {
        shared.edit().putString(KEY_NICK_AVATAR, avatar).apply();
    }

    //获取avatar
    public String getNickAvatar() {
        return shared.getString(KEY_NICK_AVATAR, "");
    }

    //删除退出缓存
    public void removeCache() {
        saveUserToken("");  //TOKEN
        saveNickAvatar("");   //avatar
        saveNickName("");    //nick
        saveMobile("");      //mobile
        saveUserId("");      //id
        saveUserName("");      //用户名
    }

    /**
     * A null or empty list returns before any write, so it cannot clear a stored list; the JSON
     * already under tag stays as it was.
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Only the list stored under tag is replaced; token and user fields stay.
        editor.remove(tag);
        editor.putString(tag, strJson);
        // commit blocks until the write finishes, unlike the apply used by the field setters.
        editor.commit();

    }

    /**
     * Returns a new empty list when nothing is stored under tag; otherwise it returns the list
     * Gson builds from the stored JSON, with elements of type cls.
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        String strJson = shared.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // T is erased here, so the caller's element class tells Gson what each JSON object is.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;
    }
}
