/*
 * Caps a ListView's height at a maximum length, which is scaled through ScaleUtil when the view is
 * built from XML.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.valrivio.picker.utils.ScaleUtil;

public class MaxListView extends ListView {

    private int MaxLength = 480;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor scales the value; the code-only constructor keeps the raw 480.
        MaxLength = new ScaleUtil(context).toScaleSize(MaxLength);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST replaces the parent's height spec, so the list wraps its rows up to MaxLength
        // whatever height the parent allows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MaxLength, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
