/*
 * Stand-in for Umeng share's PlatformConfig (the share SDK is not served by any registry).
 * It keeps the platform ids the app registers.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> APP_IDS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put("WEIXIN", appId);
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put("QQ", appId);
    }
}
