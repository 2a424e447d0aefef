/*
 * Builds an AlertDialog with fixed button labels and turns each way of closing it into a call on
 * one CallBack. The positive button reports onSure. The negative button and cancelling the dialog,
 * e.g. with the back key, both report onCancel. A null callBack is allowed, and every listener
 * checks it before calling.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A two-button alert: 确定 calls onSure, 取消 (or backing out of the dialog) calls onCancel.
 */
public class DLAlertDialog {

    private final Context mContext;

    public DLAlertDialog(Context context) {
        this.mContext = context;
    }

    public void show(String title, String message, final CallBack callBack) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button click dismisses rather than cancels, so the cancel listener
                        // below does not send a second onCancel.
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onSure();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Only cancelling reaches this listener, not a button, so the caller still
                    // hears onCancel when the dialog is backed out of.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * For each close by a button or by a cancel, one of these two methods is called.
     */
    public interface CallBack {
        void onSure();

        void onCancel();
    }
}
