/*
 * Adds no behaviour to AlertDialog.Builder; both constructors pass straight through, one of them
 * with a theme resource.
 */
package com.zalvovio.weixiuhui.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

public class ListDialog extends AlertDialog.Builder {

    @SuppressLint("NewApi")
    public ListDialog(Context context, int theme) {
        super(context, theme);
    }

    public ListDialog(Context context) {
        super(context);
    }
}
