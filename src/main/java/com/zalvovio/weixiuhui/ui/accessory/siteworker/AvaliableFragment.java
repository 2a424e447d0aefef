/*
 * Shows a site's available parts in a pull-to-refresh list with an empty image. It follows the
 * same load, bind and count pattern as the in-progress list, but GetData.getAvaliable hands back
 * an already typed AvaliablePartBean list. The token is read from user_sp on every load.
 * isRefreshing blocks overlapping pull-to-refresh loads and is cleared by stopRefresh when a
 * response or error arrives. Item counts go to an optional PartItemCountListener as strings.
 */
package com.zalvovio.weixiuhui.ui.accessory.siteworker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.AvaliablePartAdapter;
import com.zalvovio.weixiuhui.common.callback.PartItemCountListener;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.AvaliablePartBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.BaseFragmentOld;
import com.zalvovio.weixiuhui.util.DateUtil;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.List;

public class AvaliableFragment extends BaseFragmentOld implements XListView.IXListViewListener {

    private XListView mListView;
    private AvaliablePartAdapter mAdapter;
    private boolean isRefreshing;
    private PartItemCountListener mListener;
    private ImageView iv_searchempty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avaliable, container, false);
        initViews(view);
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initData() {
        loadAvaliablePartList();
    }

    @Override
    protected void initViews(View view) {
        mListView = (XListView) view.findViewById(R.id.listview_avaliable);
        // Load-more is turned off; the whole list comes from one request, so onLoadMore does
        // nothing.
        mListView.setPullLoadEnable(false);
        View footerview = View.inflate(getContext(), R.layout.footer_sitepart, null);
        // The footer is disabled so it does not act like a part row.
        footerview.setEnabled(false);
        mListView.addFooterView(footerview);
        mListView.setRefreshTime(DateUtil.getDate("MM-dd HH:mm"));
        mAdapter = new AvaliablePartAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && mAdapter.getCount() == position - 1) {
                }
            }
        });

        iv_searchempty = (ImageView) view.findViewById(R.id.iv_searchempty);
    }

    @Override
    protected void initEvent() {
        // Set after initViews has created the list; pulls then reach onRefresh.
        mListView.setXListViewListener(this);
    }

    public void loadAvaliablePartList() {
        // The token is read fresh on every call, so a changed token applies from the next refresh.
        GetData.getAvaliable(user_sp.getString("token", ""), getContext(), new OkHttpManager.ResultCallback<List<AvaliablePartBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only the refresh indicator stops; rows, empty image and count keep
                // their previous state.
                stopRefresh();
            }

            @Override
            public void onResponse(List<AvaliablePartBean> response, Response response1) {
                stopRefresh();
                // A non-2xx reply changes nothing beyond stopping the refresh.
                if (response1.isSuccessful()) {
                    mAdapter.bind(response);
                    // A null or empty response shows the empty image and reports "0"; for example,
                    // 4 parts hide it and report "4".
                    if (response != null && response.size() > 0) {
                        iv_searchempty.setVisibility(View.INVISIBLE);
                        // The count is reported as a string; an empty result reports zero.
                        if (mListener != null) mListener.itemCount("" + response.size());
                    } else {
                        iv_searchempty.setVisibility(View.VISIBLE);
                        if (mListener != null) mListener.itemCount("0");
                    }
                }
            }
        });
    }

    public void setPartItemCountListener(PartItemCountListener listener) {
        mListener = listener;
    }

    private void stopRefresh() {
        // isRefreshing becomes true only through onRefresh, which the list fires after initViews
        // has set mListView.
        if (isRefreshing) {
            mListView.stopRefresh();
            isRefreshing = false;
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running refresh is dropped rather than queued.
        if (!isRefreshing) {
            isRefreshing = true;
            loadAvaliablePartList();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
