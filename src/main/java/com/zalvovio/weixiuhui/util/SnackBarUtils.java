package com.zalvovio.weixiuhui.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbars with a custom view and custom colours.
 */
public class SnackBarUtils {

    /**
     * A snackbar on parent that stays until dismissed, with customView added after its text.
     */
    public static Snackbar createCustomViewSnackBar(View parent, View customView) {
        Snackbar snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_INDEFINITE);
        ((ViewGroup) snackbar.getView()).addView(customView);
        return snackbar;
    }

    public static void setBackgroundColor(Snackbar snackbar, int color) {
        snackbar.getView().setBackgroundColor(color);
    }

    public static void setSnackTextColor(Snackbar snackbar, int color) {
        snackbar.setTextColor(color);
    }
}
