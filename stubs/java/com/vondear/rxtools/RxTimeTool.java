// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat in the default time zone.
 */
public class RxTimeTool {

    /** Server time strings come with or without seconds. */
    private static final String[] INPUT_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getStringByFormat(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    /** The current date moved by offset units of calendarField (e.g. Calendar.DAY_OF_MONTH, 1). */
    public static String getCurrentDateByOffset(String format, int calendarField, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendarField, offset);
        return getStringByFormat(calendar.getTimeInMillis(), format);
    }

    /**
     * Re-formats a time like "yyyy-MM-dd HH:mm[:ss]" into outFormat. Returns "" for null and the
     * input unchanged when it cannot be parsed.
     */
    public static String getStringByFormatFour(String time, String outFormat) {
        if (time == null) {
            return "";
        }
        for (String in : INPUT_FORMATS) {
            try {
                Date date = new SimpleDateFormat(in, Locale.getDefault()).parse(time.trim());
                return new SimpleDateFormat(outFormat, Locale.getDefault()).format(date);
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return time;
    }

    /** Parses time with format into epoch milliseconds; -1 when it cannot be parsed. */
    public static long getLongByFormatTwo(String time, String format) {
        if (time == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
