/*
 * Shows finished and closed orders in a pull-to-refresh list, 20 per page, and opens an order's
 * detail screen when a row is tapped. onCreateView builds the request map, views and listeners,
 * then starts the first fetch. Pull-to-refresh goes back to page 1 and replaces the rows;
 * load-more moves to the next page and appends. ListTask sends the shared get_order_map, and its
 * callback reads isLoadMore to choose between replacing and appending. A failed load-more rolls
 * the page number back, and a no-data footer is shown when a replacing fetch returns nothing.
 */
package com.zalvovio.weixiuhui.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.DoneOrderAdapter;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.OrderListBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.base.BaseLazyFragment;
import com.zalvovio.weixiuhui.util.DateUtil;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DoneFragment extends BaseLazyFragment implements XListView.IXListViewListener {

    private DoneOrderAdapter doneOrderAdapter;
    /**
     * Last page requested; it is kept in step with the "pageNumber" string in get_order_map, which
     * is the value actually sent.
     */
    private long pageNumber = 1;
    private HashMap<String, String> get_order_map;
    /**
     * isLoadMore picks append or replace in onResponse; isRefreshing stays true while a request is
     * pending and is read by the delayed dialog check; isPrepared lets lazyLoad fetch only once
     * the views exist.
     */
    private boolean isLoadMore = false, isRefreshing = false, isPrepared;
    private View order_no_list;
    private ArrayList<OrderBean> order_list;
    private XListView orderlist_com_xlv;
    private TextView done_tip_tv;

    private OrderListBean orderListBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.orderlist_com_xl, container, false);
        initData();
        initViews(mView);
        initEvent();
        isPrepared = true;
        // The token must be read before the first ListTask, because that request sends it.
        token = user_sp.getString("token", "");
        isRefreshing = true;
        ListTask();
        return mView;
    }

    @Override
    protected void initData() {
        order_list = new ArrayList<>();
        get_order_map = new HashMap<>();
        // Asks for both statuses at once; pageSize 20 matches the "fewer than 20" check in
        // onResponse that turns load-more off.
        get_order_map.put("statusRangeTypes", "ORDER_DONE,CLOSE");
        get_order_map.put("pageNumber", "1");
        get_order_map.put("pageSize", "20");
    }

    @Override
    protected void initViews(View mView) {
        orderlist_com_xlv = (XListView) mView.findViewById(R.id.orderlist_com_xlv);
        done_tip_tv = (TextView) mView.findViewById(R.id.done_tip_tv);
        doneOrderAdapter = new DoneOrderAdapter(getActivity(), order_list);
        order_no_list = getActivity().getLayoutInflater().inflate(R.layout.no_data_layout, null);
        orderlist_com_xlv.addFooterView(order_no_list);
        orderlist_com_xlv.setAdapter(doneOrderAdapter);
    }

    @Override
    protected void initEvent() {
        orderlist_com_xlv.setXListViewListener(this);
        orderlist_com_xlv.setPullRefreshEnable(true);
        orderlist_com_xlv.setPullLoadEnable(true);
        orderlist_com_xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // With no orders, every row is header or footer, so taps are ignored.
                if (order_list.size() == 0) {
                    return;
                }
                int lastVisiblePosition = orderlist_com_xlv.getLastVisiblePosition();
                if ((position <= order_list.size()) || (position != 0) && (position != lastVisiblePosition)) {
                    // The order index is position minus one, so position 1 opens order_list[0].
                    OrderDetailActivity.Companion.forward(DoneFragment.this.getContext(), order_list.get(position - 1).getOrder_id());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 leaves isLoadMore false, so the response clears and replaces
        // order_list.
        pageNumber = 1;
        get_order_map.put("pageNumber", pageNumber + "");
        isLoadMore = false;
        isRefreshing = false;
        ListTask();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        isRefreshing = false;
        // Example: after page 1, this requests page 2; if that fails, onError puts the page back
        // to 1.
        pageNumber = pageNumber + 1;
        get_order_map.put("pageNumber", pageNumber + "");
        ListTask();
    }

    /**
     * Called on both success and error, so the pull header and footer animations always stop.
     */
    private void onLoad() {
        orderlist_com_xlv.stopRefresh();
        orderlist_com_xlv.stopLoadMore();
        orderlist_com_xlv.setRefreshTime(DateUtil.getDate("MM-dd HH:mm"));
    }

    private void ListTask() {
        // Set before posting, so the check 500 ms later sees a pending request; if the callback
        // clears it first, no dialog appears.
        isRefreshing = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //500毫秒后如果仍在加载则显示加载框，否则不显示
                if (isRefreshing) {
                    DoneFragment.this.showLoadingProgressDialog("正在加载...");
                }
            }
        }, 500);
        GetData.getOrderListBussnise(token, get_order_map, getActivity(), new OkHttpManager.ResultCallback<OrderListBean>() {
            @Override
            public void onError(Request request, Exception e) {
                isRefreshing = false;
                DoneFragment.this.dismissProgressDialog();
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    pageNumber = pageNumber - 1;
                    get_order_map.put("pageNumber", pageNumber + "");
                }
                onLoad();
            }

            @Override
            public void onResponse(OrderListBean response, Response response1) {
                isRefreshing = false;
                DoneFragment.this.dismissProgressDialog();
                onLoad();
                if (response1.isSuccessful()) {
                    orderListBean = response;
                    if (isLoadMore) {
                        isLoadMore = false;
                        // An empty extra page appends nothing; load-more is only switched on or
                        // off in the replace branch.
                        if (orderListBean.getList().size() != 0) {
                            order_list.addAll(orderListBean.getList());
                            doneOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (order_list != null) {
                            order_list.clear();
                        }
                        order_list.addAll(orderListBean.getList());
                        doneOrderAdapter.notifyDataSetChanged();
                        if (order_list.size() == 0) {
                            // Zero padding makes the footer take space again. A top padding equal
                            // to minus its height collapses it, and that is set only when the
                            // padding is still zero.
                            order_no_list.setPadding(0, 0, 0, 0);
                            order_no_list.setVisibility(View.VISIBLE);
                        } else {
                            order_no_list.setVisibility(View.GONE);
                            if (order_no_list.getPaddingTop() == 0) {
                                order_no_list.setPadding(0, -order_no_list.getHeight(), 0, 0);
                            }
                            doneOrderAdapter.notifyDataSetChanged();
                        }
                        // Fewer than 20 rows means the first page held everything, e.g. 7 orders
                        // turn load-more off.
                        if (order_list.size() < 20) {
                            orderlist_com_xlv.setPullLoadEnable(false);
                        } else {
                            orderlist_com_xlv.setPullLoadEnable(true);
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isVisible is not set in this class; the fetch runs only when the views are built and
        // this flag is true.
        if (!isPrepared || !isVisible) {
            return;
        }
        isRefreshing = false;
        ListTask();
    }
}
