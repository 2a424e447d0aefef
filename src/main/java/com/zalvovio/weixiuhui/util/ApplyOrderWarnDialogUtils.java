package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The notice shown before an air-conditioner order is accepted. The order is accepted only from
 * the confirm button; cancelling sends nothing.
 */
public class ApplyOrderWarnDialogUtils {

    public interface ConfirmCallback {
        void onConfirmCallback();
    }

    private final Context context;

    private ApplyOrderWarnDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * A helper bound to the screen that shows the dialog.
     */
    public static ApplyOrderWarnDialogUtils getInstance(Context context) {
        return new ApplyOrderWarnDialogUtils(context);
    }

    public void showApplyOrderDialog(final ConfirmCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle("接单注意事项")
                .setMessage("这是空调工单，请确认已了解空调的服务要求，并能按约上门后再接单。")
                .setCancelable(true)
                .setPositiveButton("确认接单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onConfirmCallback();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
