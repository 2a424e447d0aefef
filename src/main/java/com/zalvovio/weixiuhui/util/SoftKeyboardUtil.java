/*
 * Hides the soft keyboard that belongs to a view's window by asking the input method service to
 * close it, doing nothing for a null view.
 */
package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard control.
 */
public class SoftKeyboardUtil {

    /**
     * Closes the soft keyboard of the view's window.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 sets no implicit-only limit, so a keyboard the user opened is closed too.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
