/*
 * Stand-in for the ViewPagerHelper library (not served): a ViewPager that shows one page per data
 * object of a PageBean. Each page is the given layout, inflated and handed with its data object to
 * the PageHelperListener. The bean's indicator follows the pages; its open view is visible only on
 * the last page.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;

import java.util.List;

public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setPageListener(PageBean<T> bean, final int layoutId, final PageHelperListener<T> listener) {
        final List<T> datas = bean.getDatas();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas == null ? 0 : datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(page, datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        final int count = datas == null ? 0 : datas.size();
        if (bean.getIndicator() != null) {
            bean.getIndicator().addPagerData(count, this);
        }
        final View openView = bean.getOpenView();
        if (openView != null) {
            openView.setVisibility(count > 0 && getCurrentItem() == count - 1 ? VISIBLE : GONE);
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    openView.setVisibility(position == count - 1 ? VISIBLE : GONE);
                }
            });
        }
    }
}
