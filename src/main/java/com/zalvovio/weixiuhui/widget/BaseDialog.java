/*
 * Builds a two-button AlertDialog in the constructor and shows it at once, so creating an instance
 * is the whole use. Every variant sets the title and message and dismisses on either button.
 * Confirm calls callBack; cancel calls onCancel only in the variants that take a cancel callback.
 * The variants differ in null checks and custom button labels. One variant adds a dismiss
 * listener, or a non-cancelable dialog instead, depending on API level. show() on the builder
 * creates and shows its own dialog, and the object create() returns is not kept.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.zalvovio.weixiuhui.common.callback.BaseCancelCallBack;
import com.zalvovio.weixiuhui.common.callback.BaseDialogCallBack;

public class BaseDialog {
    /**
     * Holds the builder, not the dialog. No reference to the shown dialog is stored, so this class
     * cannot dismiss it later.
     */
    private AlertDialog.Builder baseDialog;

    /**
     * Neither callback is null-checked here, so each must be non-null if its button can be
     * pressed.
     */
    public  BaseDialog(Context rocketContext,final String title, final String message, final BaseDialogCallBack rocketDialogCallBack,final BaseCancelCallBack baseCancelCallBack){
        baseDialog = new AlertDialog.Builder(rocketContext);
        baseDialog.setTitle(title)
                .setMessage(message).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs first, then the dialog closes.
                        baseCancelCallBack.onCancel();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rocketDialogCallBack.callBack();
                        dialog.dismiss();
                    }
                })
                .create();
        baseDialog.show();
    }

    /**
     * Either callback may be null here; a null callback just makes its button close the dialog.
     */
    public  BaseDialog(Context rocketContext,final String title, final String message, final BaseDialogCallBack rocketDialogCallBack,final BaseCancelCallBack baseCancelCallBack,DialogInterface.OnDismissListener onDismissListener){
        baseDialog = new AlertDialog.Builder(rocketContext);
        // On API 17 and up, the dismiss listener is attached and the dialog stays cancelable.
        // Below that, the listener is not set and the dialog is made non-cancelable, so only a
        // button can close it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            baseDialog.setTitle(title)
                    .setMessage(message).
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (baseCancelCallBack != null) {
                                baseCancelCallBack.onCancel();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (rocketDialogCallBack != null) {
                                rocketDialogCallBack.callBack();
                            }
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(onDismissListener)
                    .create();
        }
        else {
            baseDialog.setTitle(title)
                    .setMessage(message).
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (baseCancelCallBack != null) {
                                baseCancelCallBack.onCancel();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (rocketDialogCallBack != null) {
                                rocketDialogCallBack.callBack();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false).create();
        }
        baseDialog.show();
    }

    /**
     * Cancel only dismisses. The confirm callback is called without a null check, so it must be
     * non-null.
     */
    public  BaseDialog(Context rocketContext,final String title, final String message, final BaseDialogCallBack rocketDialogCallBack){
        baseDialog = new AlertDialog.Builder(rocketContext);
        baseDialog.setTitle(title)
                .setMessage(message).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rocketDialogCallBack.callBack();
                        dialog.dismiss();
                    }
                })
                .create();
        baseDialog.show();
    }
    /**
     * Note the argument order: the positive label comes before the negative one. Only the confirm
     * callback is null-checked, and cancel just dismisses.
     */
    public  BaseDialog(Context rocketContext,final String title, final String message,String positiveButton ,String negativeButton,final BaseDialogCallBack rocketDialogCallBack){
        baseDialog = new AlertDialog.Builder(rocketContext);
        baseDialog.setTitle(title)
                .setMessage(message).
                setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rocketDialogCallBack != null) {
                            rocketDialogCallBack.callBack();
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        baseDialog.show();
    }
}
