/*
 * Formats a time given as epoch milliseconds, a Calendar or a Date with a SimpleDateFormat
 * pattern; each overload funnels into the Locale version. It also turns a parsed timestamp string
 * into whole epoch seconds. The pattern constants are the formats available to callers.
 */
package com.zalvovio.weixiuhui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static final String FORMAT_YEAR_MONTH_DAY_1 = "yyyy-MM-dd";
    public static final String FORMAT_YEAR_MONTH_DAY_2 = "yyyy/MM/dd";
    public static final String FORMAT_YEAR_MONTH_DAY_3 = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_YEAR_MONTH_DAY_4 = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_YEAR_MONTH_DAY_5 = "yyyy-MM-dd      HH:mm:ss";
    public static final String FORMAT_HOUR_MINITE_1 = "HH:mm";
    public static final String FORMAT_HOUR_MINITE_2 = "H时mm分";
    public static final String FORMAT_HOUR_MINITE_3 = "HH:mm:ss";


    public static String formatDate(long millis, String formatString) {
        java.util.Date date = new java.util.Date(millis);
        return formatDate(date, formatString);
    }

    public static String formatDate(Calendar calendar, String formatString) {
        return formatDate(calendar.getTime(), formatString);
    }

    public static String formatDate(java.util.Date date, String formatString) {
        return formatDate(date, formatString, null);
    }

    /**
     * A new SimpleDateFormat is built on each call; a null locale uses the default locale.
     */
    public static String formatDate(java.util.Date date, String formatString, Locale locale) {
        SimpleDateFormat sdf = null;
        if (locale == null) {
            sdf = new SimpleDateFormat(formatString);
        } else {
            sdf = new SimpleDateFormat(formatString, locale);
        }
        return sdf.format(date);
    }

    public static String data(String date) {
        String mData = null;
        // The pattern expects a literal T followed by a space before the time, and parsing uses
        // the China locale.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T' HH:mm:ss", Locale.CHINA);
        try {
            Date d;
            d = mFormat.parse(date);
            long l = d.getTime();
            // Keeps the first ten digits of the millisecond count, which for a 13-digit value
            // drops the last three digits and leaves whole seconds. A parse failure, or a value
            // shorter than ten digits, is caught and yields null.
            mData = String.valueOf(l).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }
}
