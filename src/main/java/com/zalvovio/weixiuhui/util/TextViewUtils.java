package com.zalvovio.weixiuhui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Money amounts in TextViews.
 */
public class TextViewUtils {

    /**
     * Shows the amount with the yuan sign and two decimals, e.g. "￥35.50".
     */
    public static void setShowFormatString(TextView textView, double amount) {
        textView.setText(AmountUtils.formatWithPrefix(amount));
    }

    /**
     * Shows the amount like the two-argument form, with the yuan sign and the decimals ("￥" and
     * ".50" in "￥35.50") drawn at smallSizeSp and the whole yuan at the view's own size.
     */
    public static void setShowFormatString(TextView textView, double amount, int smallSizeSp) {
        String text = AmountUtils.formatWithPrefix(amount);
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(smallSizeSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int point = text.indexOf('.');
        if (point >= 0) {
            span.setSpan(new AbsoluteSizeSpan(smallSizeSp, true), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
