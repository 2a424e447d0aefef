package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the worker to confirm that the parts were received. Only 确认收货 runs the listener; 取消
 * just closes the dialog.
 */
public class DeliveryDialog {

    private final Context mContext;

    public DeliveryDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the dialog; the listener gets the confirm button as its view.
     */
    public void show(final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("确认收货")
                .setMessage("请确认已收到配件")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认收货", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        });
        dialog.show();
    }
}
