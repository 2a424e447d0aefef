package com.zalvovio.weixiuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical section whose first child is its header and whose other children are its content.
 * Tapping the header shows or hides the content; it starts expanded.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean mExpanded = true;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExpanded = !mExpanded;
                    for (int i = 1; i < getChildCount(); i++) {
                        getChildAt(i).setVisibility(mExpanded ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }
}
