package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One tab of {@link DLTabLayout}: a title with an optional icon on its right. The setters return
 * the tab so it can be built in one chain.
 */
public class TabItem extends AppCompatTextView {

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public TabItem setTabTitle(String title) {
        setText(title);
        return this;
    }

    public TabItem setTabIconRight(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }
}
