/*
 * Shows a modal loading indicator with an optional message and ties an RxJava Subscription to its
 * lifetime, so dismissing the dialog also unsubscribes. Both constructors set canCancel before
 * initContentView, which reads it to decide whether the back key can cancel the dialog.
 */
package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvovio.weixiuhui.R;

import rx.Subscription;

public class LoadingDialog extends Dialog {
    Subscription subscription;
    /**
     * Passing null to the second constructor throws a NullPointerException when setCancelable
     * unboxes it.
     */
    private Boolean canCancel = true;
    private TextView tipTextView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.progress_loading);
        initContentView(context);
    }

    public LoadingDialog(@NonNull Context context, Boolean canCancel) {
        super(context, R.style.progress_loading);
        // This must come before initContentView, since that method reads canCancel.
        this.canCancel = canCancel;
        initContentView(context);
    }

    /**
     * Only one subscription is held; binding a second one replaces the first without unsubscribing
     * it.
     */
    public void bindSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    private void initContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);

        View view = contentView.findViewById(R.id.dialog_loading_view);
        if (view != null) {
            Drawable background = view.getBackground();
            // Alpha 200 of 255 makes the loading panel partly see-through.
            if (background != null) background.setAlpha(200);
        }

        tipTextView = contentView.findViewById(R.id.tipTextView);
        setCancelable(canCancel);
        // Touching outside never cancels; canCancel governs only the back key.
        setCanceledOnTouchOutside(false);

        setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The window spans the full width, sizes its height to content, is centred and uses the
        // popup animation style.
        setDialogWindowParam(this, Gravity.CENTER, R.style.anim_popWindowStyle);

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a live subscription is cancelled and then cleared, so later dismissals do
                // nothing.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    subscription = null;
                }
            }
        });
    }

    public void setMessage(String message) {
        tipTextView.setText(message);
    }

    /**
     * 设置dialog的宽度占满屏幕、高度自适应、位置、动画
     */
    public static void setDialogWindowParam(Dialog dialog, int gravity, int styleID) {
        // A null dialog is ignored, but its window is assumed to be non-null.
        if (null == dialog) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(gravity);
        window.setAttributes(params);
        window.setWindowAnimations(styleID);
    }
}
