/*
 * Shows a site's in-progress part applications in a pull-to-refresh list and lets the user cancel
 * one or confirm its receipt. loadApplyingPartList sends the token from user_sp and gets raw JSON
 * back. It parses the JSON with Gson into ApplyPartBean items, binds them, toggles the empty image
 * and reports the count to an optional PartItemCountListener. The adapter calls back into
 * cancelApply and toAccept; a success in either shows a toast and reloads the list. Confirming
 * receipt also posts a "receive" EventData on the default EventBus. isRefreshing keeps a
 * pull-to-refresh from starting a second load, and stopRefresh clears it after the response.
 */
package com.zalvovio.weixiuhui.ui.accessory.siteworker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.ApplyingPartAdapter;
import com.zalvovio.weixiuhui.common.callback.PartItemCountListener;
import com.zalvovio.weixiuhui.eventbean.EventData;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper;
import com.zalvovio.weixiuhui.ui.accessory.PartStatusOperaterListener;
import com.zalvovio.weixiuhui.ui.base.BaseFragmentOld;
import com.zalvovio.weixiuhui.util.DateUtil;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.CancelApplyDialog;
import com.zalvovio.weixiuhui.widget.ConfirmCancelApplyDialog;
import com.zalvovio.weixiuhui.widget.DeliveryDialog;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 站点进行中列表的fragment
 */

public class ApplyingFragment extends BaseFragmentOld implements
        PartStatusOperaterListener, XListView.IXListViewListener {

    /**
     * Empty until initData reads it from user_sp, just before the first load.
     */
    private String token = "";
    private XListView mListView;
    private ApplyingPartAdapter mAdapter;
    /**
     * True only between a pull-to-refresh and its response. Loads started elsewhere leave it
     * false, so stopRefresh does nothing for them.
     */
    private boolean isRefreshing;
    private PartItemCountListener mListener;
    /**
     * Built on the first cancel with that call's context, then reused for later cancels.
     */
    private ConfirmCancelApplyDialog comfirmDialog;
    private ImageView iv_searchempty;
    private DeliveryDialog deliveryDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applying, container, false);
        // initViews must come first, since initData's load and initEvent both use the adapter it
        // creates.
        initViews(view);
        initData();
        initEvent();

        return view;
    }

    @Override
    protected void initData() {
        token = user_sp.getString("token", "");
        loadApplyingPartList();
    }

    @Override
    protected void initViews(View view) {
        mListView = (XListView) view.findViewById(R.id.listview_applying);
        View footerview = View.inflate(getContext(), R.layout.footer_sitepart, null);
        // The footer is disabled so it does not respond like a part row.
        footerview.setEnabled(false);
        mListView.addFooterView(footerview);
        mListView.setRefreshTime(DateUtil.getDate("MM-dd HH:mm"));
        mAdapter = new ApplyingPartAdapter();
        mListView.setAdapter(mAdapter);
        // Load-more is off because the whole list comes in one request, which is why onLoadMore is
        // empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        iv_searchempty = (ImageView) view.findViewById(R.id.iv_searchempty);
    }

    @Override
    protected void initEvent() {
        mAdapter.setPartStatusOperaterListener(this);
    }

    public void loadApplyingPartList() {
        GetData.getApplying(token, getContext(), "accessoryApplyExecuting", new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the previous rows stay, and the empty image shows only if the adapter
                // holds nothing.
                Log.e("loadApplying onError: ", "" + e.getMessage());
                stopRefresh();
                showEmptyView();
            }

            @Override
            public void onResponse(String response, Response response1) {
                // A non-2xx reply keeps the current rows and the last reported count; only the
                // empty image is updated.
                if (!response1.isSuccessful()) {
                    showEmptyView();
                } else {
                    Gson gson = new Gson();
                    // Gson yields null for an empty body. That null is still bound, and the size
                    // check below treats it like an empty list.
                    List<ApplyPartBean> partBeans = gson.fromJson(response, new TypeToken<List<ApplyPartBean>>(){}.getType());
                    mAdapter.bind(partBeans);
                    if (partBeans != null && partBeans.size() > 0) {
                        iv_searchempty.setVisibility(View.INVISIBLE);
                        // The count is reported as a string; an empty result reports zero.
                        if (mListener != null) mListener.itemCount("" + partBeans.size());
                    } else {
                        iv_searchempty.setVisibility(View.VISIBLE);
                        if (mListener != null) mListener.itemCount("0");
                    }
                }
                // Runs after both branches, so a pull-to-refresh always ends once a response
                // arrives.
                stopRefresh();
            }
        });
    }

    /**
     * Follows the adapter's current contents rather than the failed request. For example, a failed
     * refresh over 3 rows keeps the image hidden.
     */
    private void showEmptyView() {
        if (mAdapter.getCount() == 0) iv_searchempty.setVisibility(View.VISIBLE);
        else iv_searchempty.setVisibility(View.INVISIBLE);
    }

    private void stopRefresh() {
        // The null check covers a response arriving before initViews has set the list.
        if (isRefreshing && mListView != null) {
            mListView.stopRefresh();
            isRefreshing = false;
        }
    }

    public void setPartItemCountListener(PartItemCountListener listener) {
        mListener = listener;
    }

    @Override
    public void cancelApply(final ApplyPartBean partBean, Context context) {
        if (comfirmDialog == null) comfirmDialog = new ConfirmCancelApplyDialog(context);
        comfirmDialog.show(new CancelApplyDialog.CancelApplyListener() {
            @Override
            public void cancelApply(String reason) {
                // The numeric application id is sent as a string by concatenating it with "".
                AccessoryHelper.cancelApply(partBean.getWarehouseApplyId() + "",
                        reason, new RestApiCallBack<String>() {
                            @Override
                            public void call(String s) {
                                ToastUtil.INSTANCE.show(s);
                                // Reloading drops the cancelled entry and sends the listener a
                                // fresh count.
                                loadApplyingPartList();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.showToastAccessNetWorkException(e, "取消失败");
                            }
                        });
            }
        });
    }

    @Override
    public void toAccept(final ApplyPartBean partBean, Context context) {
        // A new DeliveryDialog is made for every call, unlike the reused cancel dialog.
        new DeliveryDialog(context).show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessoryHelper.todelivery(partBean.getWarehouseApplyId() + "", new RestApiCallBack<String>() {
                    @Override
                    public void call(String s) {
                        ToastUtil.INSTANCE.show(s);
                        // The "receive" event is posted before the reload, so other EventBus
                        // subscribers can update their own lists.
                        EventData eventData = new EventData();
                        eventData.setAction("receive");
                        EventBus.getDefault().post(eventData);
                        loadApplyingPartList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.showToastAccessNetWorkException(e, "确认收货失败！");
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is still in flight, so pulls never stack requests.
        if (!isRefreshing) {
            isRefreshing = true;
            loadApplyingPartList();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
