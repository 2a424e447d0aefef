/*
 * ListView that measures itself against a very large AT_MOST height, so it takes the full height
 * of all its rows instead of being limited by its parent.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义ListView以自动扩展高度
 */

public class AutoListView extends ListView {
    public AutoListView(Context context) {
        super(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifting by 2 keeps the size inside the 30 bits a MeasureSpec has for size, because the
        // top 2 bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
