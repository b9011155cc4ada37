// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** "HH:mm" for today, "MM-dd HH:mm" otherwise. */
    public static String getTimestampString(Date date) {
        String day = "yyyyMMdd";
        boolean today = format(day, date).equals(format(day, new Date()));
        return format(today ? "HH:mm" : "MM-dd HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < 60 * 1000;
    }
}
