/*
 * Tabs are collected by addTab and put on screen by create(), which applies the text size and
 * colours, click listeners and layout weights. Every change of selection goes through select(). It
 * recolours the old and new tab, informs the listener, moves the pager if needed and scrolls the
 * row to centre the tab. The pager's scroll callbacks write mIndicatorOffset, and onDraw turns it
 * into the indicator rectangle. Size, colours, visible count and the pager should be set before
 * create(), which reads them. setTabColor and setTabSelectColor later only affect tabs recoloured
 * by a later select.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of {@link TabItem}s with an indicator line under the selected one, kept in step with a
 * ViewPager. Up to maxVisiableCount tabs share the width; more tabs scroll sideways. Tapping a tab
 * selects its page; tapping the selected tab again reports reSelected.
 */
public class DLTabLayout extends HorizontalScrollView {

    /**
     * This is the scroll view's only child, and it holds the tab views in the same order as mTabs.
     */
    private final LinearLayout mTabContainer;
    private final List<TabItem> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mTabTextSize = 14;
    private int mTabColor = Color.GRAY;
    private int mTabSelectColor = Color.BLACK;
    private int mMaxVisiableCount = 4;
    private int mIndicatorHeight;

    private ViewPager mViewPager;
    private TabSelectListener mTabSelectListener;
    /**
     * -1 means nothing is selected yet, so the first select has no old tab to reset and onDraw
     * draws no indicator.
     */
    private int mSelectedPosition = -1;
    /** Indicator place while the pager scrolls: position plus offset to the next tab. */
    private float mIndicatorOffset = 0;

    public DLTabLayout(Context context) {
        this(context, null);
    }

    public DLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport stretches the container to this view's width, which the weighted
        // tabs then share.
        setFillViewport(true);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator is 2 dp tall, converted to pixels, e.g. 6 px at density 3.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        // The indicator takes the select colour as it is at construction; only setIndicatorColor
        // changes it later.
        mIndicatorPaint.setColor(mTabSelectColor);
        // ViewGroups skip onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
    }

    /** Text size of the titles, in sp. */
    public void setTabTextSize(int size) {
        mTabTextSize = size;
    }

    public void setTabColor(int color) {
        mTabColor = color;
    }

    public void setTabSelectColor(int color) {
        mTabSelectColor = color;
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /** How many tabs share the visible width before the row starts to scroll. */
    public void setMaxVisiableCount(int count) {
        // The minimum of 1 keeps the division in layoutTabs from dividing by zero.
        mMaxVisiableCount = Math.max(1, count);
    }

    public void setUpWidthViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Swiping from page 1 halfway to page 2 gives 1.5, which onDraw draws half a tab
                // width to the right of tab 1.
                mIndicatorOffset = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // A page change never reports reSelected, and select leaves the pager alone
                // because it already shows this page.
                select(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public TabItem newTab() {
        return new TabItem(getContext());
    }

    public DLTabLayout addTab(TabItem tabItem) {
        mTabs.add(tabItem);
        return this;
    }

    public void setTabSelectListener(TabSelectListener listener) {
        mTabSelectListener = listener;
    }

    /**
     * Puts the added tabs on screen with the colours and size set so far, and selects the
     * pager's current page (or the first tab).
     */
    public void create() {
        // Clearing first lets create run again after more tabs are added, without adding a view
        // twice.
        mTabContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int position = i;
            TabItem tab = mTabs.get(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTextSize);
            // On a repeated create, the tab that is already selected keeps its select colour.
            tab.setTextColor(i == mSelectedPosition ? mTabSelectColor : mTabColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, true);
                }
            });
            // Up to maxVisiableCount tabs share the width equally; more get a fixed width each.
            float weight = mTabs.size() <= mMaxVisiableCount ? 1f : 0f;
            // Width 0 with weight 1 splits the row equally. With weight 0, layoutTabs replaces the
            // width once this view's width is known.
            mTabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        }
        // Before the first layout the width is 0, so layoutTabs returns and onSizeChanged sizes
        // the tabs later.
        layoutTabs(getWidth());
        int start = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        if (!mTabs.isEmpty()) {
            // The pager's page is clamped to the last tab, e.g. page 5 with 3 tabs selects tab 2.
            select(Math.min(start, mTabs.size() - 1), false);
        }
    }

    private void layoutTabs(int width) {
        if (width <= 0 || mTabs.size() <= mMaxVisiableCount) {
            return;
        }
        // With width 1080 and 4 visible tabs each tab gets 270 px, so 6 tabs make a 1620 px row
        // that scrolls.
        int tabWidth = width / mMaxVisiableCount;
        for (TabItem tab : mTabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Layout params are set again only when changed, since setting them requests a new
            // layout.
            if (lp != null && lp.width != tabWidth) {
                lp.width = tabWidth;
                tab.setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutTabs(w);
    }

    private void select(int position, boolean fromClick) {
        // Positions without a tab are ignored, e.g. a pager page beyond the last tab.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        TabItem tab = mTabs.get(position);
        if (position == mSelectedPosition) {
            if (fromClick && mTabSelectListener != null) {
                mTabSelectListener.reSelected(position, tab);
            }
            return;
        }
        int old = mSelectedPosition;
        if (old >= 0) {
            mTabs.get(old).setTextColor(mTabColor);
            if (mTabSelectListener != null) {
                mTabSelectListener.unSelect(old, mTabs.get(old));
            }
        }
        mSelectedPosition = position;
        // This snaps the indicator onto the new tab, dropping any fraction left from a pager
        // scroll.
        mIndicatorOffset = position;
        tab.setTextColor(mTabSelectColor);
        if (mTabSelectListener != null) {
            mTabSelectListener.onSelect(position, tab);
        }
        // mSelectedPosition is already updated, so the onPageSelected that setCurrentItem triggers
        // returns early in select instead of looping.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        // The tab is centred: with left 810, width 270 and view width 1080, the scroll is 810 −
        // 405 = 405. Tabs near the start clamp to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabs.isEmpty() || mSelectedPosition < 0) {
            return;
        }
        // The cast truncates to the tab the indicator starts from, e.g. 2.3 → tab 2, shifted right
        // by 30% of its width.
        int index = (int) mIndicatorOffset;
        if (index >= mTabs.size()) {
            return;
        }
        View tab = mTabs.get(index);
        float left = tab.getLeft() + (mIndicatorOffset - index) * tab.getWidth();
        float bottom = getHeight();
        // The bar is as wide as the starting tab and mIndicatorHeight tall, on the bottom edge.
        canvas.drawRect(left, bottom - mIndicatorHeight, left + tab.getWidth(), bottom, mIndicatorPaint);
    }

    /**
     * Told when a tab gains or loses the selection, and when the selected tab is tapped again.
     */
    public interface TabSelectListener {
        void onSelect(int position, TabItem newItem);

        /**
         * Here newItem is the tab that loses the selection; this is called before onSelect for the
         * new tab.
         */
        void unSelect(int position, TabItem newItem);

        void reSelected(int position, TabItem newItem);
    }
}
