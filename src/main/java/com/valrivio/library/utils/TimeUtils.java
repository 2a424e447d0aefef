package com.valrivio.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting of the in-house library.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Formats a Unix time given in seconds as text, e.g. ("1500000000", "yyyy-MM-dd HH:mm:ss")
     * gives "2017-07-14 10:40:00" in UTC+8. An empty or "null" input gives "".
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || "null".equals(seconds)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
