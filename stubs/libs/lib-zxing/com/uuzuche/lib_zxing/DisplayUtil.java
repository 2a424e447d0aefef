/*
 * Stand-in for lib_zxing com.uuzuche.lib_zxing (not served): its screen unit helper.
 */
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DisplayUtil {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
