package com.zalvovio.weixiuhui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and date arithmetic.
 */
public class DateUtil {

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * The date as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * The current time in the given pattern, e.g. "MM-dd HH:mm".
     */
    public static String getDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * Epoch milliseconds in the given pattern.
     */
    public static String getDateToString(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * Epoch milliseconds of the text read with the given pattern; 0 when it does not parse.
     */
    public static long getStringToDate(String dateString, String pattern) {
        try {
            return format(pattern).parse(dateString).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The "yyyy-MM-dd" day that lies dayAddNum days after day, e.g. ("2020-01-30", 3) gives
     * "2020-02-02". A day that does not parse is returned unchanged.
     */
    public static String getDateStr(String day, int dayAddNum) {
        SimpleDateFormat df = format("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(df.parse(day));
            calendar.add(Calendar.DAY_OF_MONTH, dayAddNum);
            return df.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return day;
        }
    }

    /**
     * The span between two epoch-millisecond times as days, hours and minutes, e.g. "3天5小时12分".
     * Units before the first non-zero one are left out; a span under a minute gives "0分".
     */
    public static String getDistanceTime(long time1, long time2) {
        long diff = Math.abs(time1 - time2);
        long day = diff / (24L * 60 * 60 * 1000);
        long hour = diff / (60L * 60 * 1000) - day * 24;
        long min = diff / (60L * 1000) - day * 24 * 60 - hour * 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(min).append("分");
        return sb.toString();
    }
}
