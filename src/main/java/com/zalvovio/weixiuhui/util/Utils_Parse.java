package com.zalvovio.weixiuhui.util;

import java.util.Locale;

/**
 * Number text.
 */
public class Utils_Parse {

    /**
     * The number with two decimals, e.g. 3.14159f gives "3.14".
     */
    public static String getTwoDecimalsStr(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
