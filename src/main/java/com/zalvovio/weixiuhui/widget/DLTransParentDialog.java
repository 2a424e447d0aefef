package com.zalvovio.weixiuhui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * Base of the dialogs drawn by their own layout on a transparent window without a title. The
 * layout from getLayoutId() is set in the constructor, so subclasses can look up its views right
 * after calling super.
 */
public abstract class DLTransParentDialog extends Dialog {

    public DLTransParentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @LayoutRes
    public abstract int getLayoutId();
}
