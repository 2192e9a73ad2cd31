/*
 * Turns a "yyyy-MM-dd HH:mm:ss" time into a label relative to the current clock.
 */
package com.mimeno.video.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 把"yyyy-MM-dd HH:mm:ss"的时间转成距现在多久，超过30天显示日期；无法解析时原样返回
     */
    public static String Mmtimes(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Whole minutes elapsed, truncated; a future time gives zero or less and so reads 刚刚. For
        // example, 90 minutes gives 1小时前, 1500 minutes gives 1天前, and 43200 minutes or more falls
        // through to the plain date.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
