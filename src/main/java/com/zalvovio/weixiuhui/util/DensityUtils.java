package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
