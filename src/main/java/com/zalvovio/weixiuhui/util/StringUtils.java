package com.zalvovio.weixiuhui.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * String helpers of the app.
 */
public class StringUtils {

    /**
     * True for null and for an object whose text is "".
     */
    public static boolean isEmpty(Object str) {
        return str == null || str.toString().length() == 0;
    }

    /**
     * The text itself, or "" for null.
     */
    public static String dealEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * The object's text, or "" for null.
     */
    public static String dealNull(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * label followed by value, with value drawn in color (e.g. "#FE0507").
     */
    public static Spanned changeColor(String label, String color, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(dealEmpty(label));
        int start = builder.length();
        builder.append(dealEmpty(value));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * url with the map's entries as a UTF-8 encoded query string, e.g. ("a/list", {page=1}) gives
     * "a/list?page=1". An empty or null map leaves url as it is.
     */
    public static String GetUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(dealEmpty(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return dealEmpty(s);
        }
    }

    /**
     * The items joined with ",", e.g. [a, b] gives "a,b".
     */
    public static String listToStringByString(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * A "yyyy-MM-dd HH:mm[:ss]" appointment as the day (今天, 昨天, 前天 or the date, see
     * CreateTimeToToday) and the time to the minute, e.g. "今天 14:30". Text in another shape is
     * returned unchanged.
     */
    public static String appointmentdatetime(String datetime) {
        if (datetime == null || !datetime.contains(" ")) {
            return dealEmpty(datetime);
        }
        String[] parts = datetime.trim().split(" ");
        String time = parts[parts.length - 1];
        if (time.length() > 5) {
            time = time.substring(0, 5);
        }
        return CreateTimeToToday(parts[0]) + " " + time;
    }

    /**
     * A "yyyy-MM-dd" date as 今天, 昨天 or 前天 when it is today, yesterday or the day before;
     * any other date, or text that is not such a date, is returned unchanged.
     */
    public static String CreateTimeToToday(String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date day;
        try {
            day = format.parse(date);
        } catch (ParseException e) {
            return date;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = (today.getTimeInMillis() - day.getTime()) / (24L * 60 * 60 * 1000);
        if (today.getTimeInMillis() - day.getTime() < 0) {
            return date;
        }
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        }
        return date;
    }

    /**
     * Full-width characters to their half-width forms (the ideographic space to a space), so
     * mixed text wraps evenly in a TextView.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
