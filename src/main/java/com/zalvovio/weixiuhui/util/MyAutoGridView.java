/*
 * An AutoGridView that measures to the full height of its content instead of scrolling, so that it
 * can sit inside a scrolling parent.
 */
package com.zalvovio.weixiuhui.util;

import android.content.Context;
import android.util.AttributeSet;

import com.valrivio.library.widget.AutoGridView;

public class MyAutoGridView extends AutoGridView {
	public MyAutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);  
    }  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // AT_MOST with this huge limit lets the grid take every pixel of height its rows ask for.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
