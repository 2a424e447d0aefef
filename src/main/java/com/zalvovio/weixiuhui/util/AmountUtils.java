package com.zalvovio.weixiuhui.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text with two decimals, e.g. 35.5 gives "35.50".
 */
public class AmountUtils {

    public static String format(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The amount with the yuan sign in front, e.g. 35.5 gives "￥35.50".
     */
    public static String formatWithPrefix(double amount) {
        return "￥" + format(amount);
    }
}
