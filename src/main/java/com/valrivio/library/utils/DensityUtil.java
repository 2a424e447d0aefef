package com.valrivio.library.utils;

import android.content.Context;

/**
 * dp and px conversion of the in-house library.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
