/*
 * Implements pull-to-refresh and load-more on a ListView by tracking the finger's raw Y between
 * touch events. The header is a LinearLayout whose layout height starts at 0 and is changed
 * directly by pulling. The footer is appended once, at the first setAdapter call. On move,
 * onTouchEvent either resizes the header or adds to a footer pull distance. On release it compares
 * the result with mHeaderViewHeight, which serves as the threshold for both ends. mPullRefreshing
 * and mPullLoading keep the header open and block repeat load requests until stopRefresh or
 * stopLoadMore is called.
 */
package com.zalvovio.weixiuhui.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling down at the top opens a header; releasing
 * it past its full height calls {@link IXListViewListener#onRefresh()} and keeps the header open
 * until {@link #stopRefresh()}. When load-more is enabled, a footer follows the rows: tapping it, or
 * pulling up past it at the end of the list, calls {@link IXListViewListener#onLoadMore()} until
 * {@link #stopLoadMore()}. The header is the list's first row, so adapter positions are shifted by
 * one in item clicks.
 */
public class XListView extends ListView {

    /**
     * Pull distance is divided by this, so the header follows the finger at a slower pace.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no position is recorded; it is reset at the end of each gesture.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    /** Height at which a release starts a refresh, and the height kept while refreshing. */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView;
    private TextView mFooterHintView;
    /**
     * Off by default, so the footer stays hidden and pulling up does nothing until
     * setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Makes sure the footer is added only once, however often setAdapter is called.
     */
    private boolean mIsFooterReady = false;
    /** Distance pulled up past the end of the list in this gesture. */
    private float mFooterPull = 0;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initWithContext(Context context) {
        // 60 dp: the release threshold and the height held while refreshing. The footer pull
        // distance is compared with it too.
        mHeaderViewHeight = dp(60);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setText("下拉刷新");
        mHeaderHintView.setTextColor(Color.GRAY);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(Color.GRAY);
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTimeView.setVisibility(View.GONE);
        mHeaderView.addView(mHeaderHintView);
        mHeaderView.addView(mHeaderTimeView);
        // AbsListView.LayoutParams are needed for list rows. A height of 0 keeps the header
        // invisible until it is pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, and as position 0 it shifts every adapter row down by one.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, dp(12), 0, dp(12));
        mFooterHintView = new TextView(context);
        mFooterHintView.setText("查看更多");
        mFooterHintView.setTextColor(Color.GRAY);
        mFooterView.addView(mFooterHintView);
        // A tap goes through the same guard as a pull, so it is ignored while loading or when
        // load-more is disabled.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Hidden until setPullLoadEnable(true).
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, just before the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Adding the footer before super.setAdapter lets the list wrap the adapter with the
            // footer already included.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // During a refresh the header is left open. stopRefresh collapses it later.
        if (!enable && !mPullRefreshing) {
            setHeaderHeight(0);
        }
    }

    /**
     * 是否允许加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Disabling also drops any running load, so no stopLoadMore call is needed afterwards.
            mPullLoading = false;
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterHintView.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止刷新：closes the header.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderHintView.setText("下拉刷新");
        // Collapses the header even if no refresh was running.
        setHeaderHeight(0);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterHintView.setText("查看更多");
    }

    /**
     * Shown under the header hint, e.g. the time of the last refresh.
     */
    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
        // A null or empty time hides the second line.
        mHeaderTimeView.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamps negative heights to 0, so pushing up past a closed header leaves it closed.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The delta is already divided by OFFSET_RADIO: a 90 px finger move grows the header by 50
        // px.
        setHeaderHeight((int) delta + getHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // The hint shows whether releasing now would start a refresh. It is left alone while a
            // refresh runs.
            mHeaderHintView.setText(getHeaderHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the header row at the top while its height changes.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        // A running refresh keeps the header open at the threshold height; otherwise it collapses.
        if (mPullRefreshing) {
            setHeaderHeight(mHeaderViewHeight);
        } else {
            setHeaderHeight(0);
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHintView.setText("正在刷新...");
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Returning here means repeated taps or pulls call onLoadMore only once until
        // stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHintView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        // getAdapter returns the wrapping adapter, whose count includes the header and footer
        // rows, so this compares against the footer's position.
        return getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be a DOWN, for example when the gesture began elsewhere, so
        // tracking starts from the current position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                // Each gesture starts its footer pull from zero.
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header reacts only while the first row is visible. It opens only on a
                // downward move, but once open it follows moves in both directions.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && isAtEnd() && (mFooterPull > 0 || deltaY < 0)) {
                    // Upward moves add to the pull: 72 px up adds 40. Moving back down subtracts,
                    // with a floor of 0.
                    mFooterPull = Math.max(0, mFooterPull - deltaY / OFFSET_RADIO);
                    if (!mPullLoading) {
                        mFooterHintView.setText(mFooterPull > mHeaderViewHeight ? "松开载入更多" : "查看更多");
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action end the tracked gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // Releasing with the header past the threshold starts a refresh.
                    // resetHeaderHeight then settles it at the threshold, or closes it when no
                    // refresh runs.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                } else if (mEnablePullLoad && isAtEnd() && mFooterPull > mHeaderViewHeight) {
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // super still receives every event, so normal scrolling and flinging work during a pull.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
