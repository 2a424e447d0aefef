/*
 * Stand-in for the ViewPagerHelper library (not served): fills the inflated page view of one data
 * object of a GlideViewPager.
 */
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
