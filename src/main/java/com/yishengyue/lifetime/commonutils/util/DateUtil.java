package com.yishengyue.lifetime.commonutils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat in the default time zone. Missing or
 * unparseable input never throws: see each method for what it gives back instead.
 */
public class DateUtil {

    /** Server time strings come with or without seconds, or as a bare date. */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** date in format; "" for a null date. */
    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Re-formats date from fromFormat into toFormat; "" for null, and the input unchanged when it
     * does not match fromFormat.
     */
    public static String getStringByFormat(String date, String fromFormat, String toFormat) {
        if (date == null) {
            return "";
        }
        Date parsed = getDateByFormat(date, fromFormat);
        return parsed == null ? date : getStringByFormat(parsed, toFormat);
    }

    /** date parsed with format; null for null or unparseable input. */
    public static Date getDateByFormat(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** date parsed with format, in epoch milliseconds; 0 for null or unparseable input. */
    public static long getLongByFormatTwo(String date, String format) {
        Date parsed = getDateByFormat(date, format);
        return parsed == null ? 0 : parsed.getTime();
    }

    /**
     * Re-formats a server time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") into
     * format; "" for null, and the input unchanged when it is none of those.
     */
    public static String getStringByFormatFour(String date, String format) {
        if (date == null) {
            return "";
        }
        for (String serverFormat : SERVER_FORMATS) {
            Date parsed = getDateByFormat(date, serverFormat);
            if (parsed != null) {
                return getStringByFormat(parsed, format);
            }
        }
        return date;
    }

    /** The current time in format. */
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }
}
