package com.yishengyue.lifetime.commonutils.util;

import java.text.DateFormat;
import java.text.ParseException;

/**
 * Millisecond time helpers.
 */
public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** time parsed with format, in epoch milliseconds; -1 for null or unparseable input. */
    public static long string2Millis(String time, DateFormat format) {
        if (time == null || format == null) {
            return -1;
        }
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
