package com.valrivio.picker.utils;

import android.content.Context;

/**
 * Scales sizes given for a 720-pixel-wide design to the width of the current screen.
 */
public class ScaleUtil {

    private static final float DESIGN_WIDTH = 720f;

    private final float scale;

    public ScaleUtil(Context context) {
        scale = context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public int toScaleSize(int size) {
        return Math.round(size * scale);
    }
}
