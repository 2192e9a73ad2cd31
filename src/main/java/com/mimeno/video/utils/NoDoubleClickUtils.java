/*
 * Debounces clicks across the app with one static timestamp: isDoubleClick returns true when
 * called within 500 ms of the previous call, and initLastClickTime resets the timestamp so the
 * next call passes.
 */
package com.mimeno.video.utils;

/**
 * <p>快速点击</p>
 */

public class NoDoubleClickUtils {
    /**
     * 最近一次点击的时间
     */
    private static long lastClickTime;

    /**
     * 判断点击是否过快，0.5秒内点击无效
     * @return 被判定为过快时，返回true，否则返回false
     */
    public static synchronized boolean isDoubleClick() {
        long spaceTime = 500;//规定500毫秒内点击无效
        long currentTime = System.currentTimeMillis();
        // Every call moves the timestamp, whether rejected or not, so taps 400 ms apart keep being
        // rejected for as long as they continue.
        if (currentTime - lastClickTime <= spaceTime) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     *  重置最近一次的时间，可用于弹窗后
     */
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

}
