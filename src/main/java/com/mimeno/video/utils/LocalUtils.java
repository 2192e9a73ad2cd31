/*
 * Reads the app's own version name from the PackageManager.
 */
package com.mimeno.video.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class LocalUtils {

    public static LocalUtils newInstance() {
        return new LocalUtils();
    }

    //当前应用的版本名
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty string instead of an exception.
            return "";
        }
    }
}
