/*
 * Formats millisecond timestamps as date strings in the device's default time zone, building a new
 * SimpleDateFormat on each call.
 */
package com.qualeza.basicsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化，参数均为毫秒时间戳
 */
public class DUtils {

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String dateFormat(long time) {
        return dateFormat(time, "yyyy-MM-dd HH:mm");
    }

    public static String dateFormat(long time, String pattern) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared, since that
        // class is not thread-safe. Locale.CHINA fixes the locale used for text fields.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String dateFormatDay1(long time) {
        return dateFormat(time, "yyyy-MM-dd");
    }
}
