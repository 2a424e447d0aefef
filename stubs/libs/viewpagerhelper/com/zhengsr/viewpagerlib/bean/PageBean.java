/*
 * Stand-in for the ViewPagerHelper library (not served): what a GlideViewPager shows (one page per
 * data object), its indicator, and the view shown only on the last page (the "open" button).
 */
package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import com.zhengsr.viewpagerlib.indicator.TransIndicator;

import java.util.List;

public class PageBean<T> {

    private final List<T> datas;
    private final TransIndicator indicator;
    private final View openView;

    private PageBean(Builder<T> builder) {
        datas = builder.datas;
        indicator = builder.indicator;
        openView = builder.openView;
    }

    public List<T> getDatas() {
        return datas;
    }

    public TransIndicator getIndicator() {
        return indicator;
    }

    public View getOpenView() {
        return openView;
    }

    public static class Builder<T> {
        private List<T> datas;
        private TransIndicator indicator;
        private View openView;

        public Builder<T> setDataObjects(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> setIndicator(TransIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageBean<T> builder() {
            return new PageBean<>(this);
        }
    }
}
