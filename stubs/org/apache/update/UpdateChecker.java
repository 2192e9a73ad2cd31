/*
 * Stand-in for an update service SDK's UpdateChecker (not served by any registry). It keeps the
 * url it was last asked to check and the version info it is handed; it downloads and installs
 * nothing.
 */
package org.apache.update;

import android.content.Context;

import org.json.JSONObject;

public class UpdateChecker {

    private static String checkUrl;
    private static JSONObject versionInfo;

    public static void checkUpdate(String url, Context context) {
        checkUrl = url;
    }

    /**
     * 记下服务端给的版本信息，null 不覆盖
     */
    public static void handleVersionInfo(JSONObject json) {
        if (json != null) {
            versionInfo = json;
        }
    }
}
