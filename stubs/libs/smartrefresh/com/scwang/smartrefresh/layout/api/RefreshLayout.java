/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served): the RefreshLayout interface that
 * the refresh and load-more listeners receive, with the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a refresh started by the pull gesture or by autoRefresh(). */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends a load-more started by the pull-up gesture or by reaching the end of the content. */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Shows the header and calls the refresh listener; false when refresh is off or busy. */
    boolean autoRefresh();
}
