package com.evrabex.property.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date formatting for the app's own screens.
 */
public class DateUtil {

    /** calendar's time in format; "" for a null calendar. */
    public static String getFormatDateTime(Calendar calendar, String format) {
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }
}
