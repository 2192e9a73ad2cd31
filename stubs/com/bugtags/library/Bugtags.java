/*
 * Stand-in for the Bugtags crash reporter SDK (not served by any registry).
 * It keeps the app key it was started with and reports nothing.
 */
package com.bugtags.library;

import android.app.Application;

public class Bugtags {
    public static final int BTGInvocationEventBubble = 1;

    private static String appKey;

    public static void start(String key, Application application, int invocationEvent) {
        appKey = key;
    }
}
