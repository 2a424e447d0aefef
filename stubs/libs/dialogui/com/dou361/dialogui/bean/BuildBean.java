/*
 * Stand-in for the DialogUI library com.dou361.dialogui (not served): a built dialog, shown by
 * show(), which returns the Dialog so the caller can dismiss it.
 */
package com.dou361.dialogui.bean;

import android.app.Dialog;

public class BuildBean {

    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
