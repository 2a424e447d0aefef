/*
 * Shows the work orders that the current user may request parts for, and returns the one the
 * worker picks to the calling screen. onActivityCreate sets up the list, the empty image and the
 * back button, then starts the load. The response callback parses the "list" array from the JSON
 * body with Gson and drops orders whose self-management flag is "Y". It then either shows the
 * empty image or binds the remaining orders to the adapter. Tapping a row puts the chosen
 * OrderBean into the result intent and finishes with RESULT_OK.
 */
package com.zalvovio.weixiuhui.ui.accessory.siteworker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrivio.library.utils.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.SelectOrderAdapter;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 站点工人端配件申请
 */
public class SelectOrderActivity extends BaseActivityOld implements View.OnClickListener {
    /**
     * Shown when no selectable order is left after filtering; nothing here hides it again.
     */
    private    ImageView       ivEmptyView;
    private    ListView        mListView;
    private    SelectOrderAdapter mAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.activity_selectorder;
    }

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // Views must exist before initData, because the response callback writes to mAdapter and
        // ivEmptyView.
        initViews();
        initEvent();
        initData();
    }

    private void initData() {
        // The token is read just before the request so the query uses the current login.
        token = UserManager.getToken();
        getOrderListCanApply();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_middle_tv)).setText("选择工单");

        mListView = findViewById(R.id.listview_orderselect);
        mAdapter = new SelectOrderAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // getItem can return null for a position with no bean, so the tap is ignored in
                // that case.
                OrderBean orderBeans = (OrderBean) mAdapter.getItem(position);
                if (orderBeans != null) {
                    // A "Y" row is refused with a toast and the screen stays open; the loaded list
                    // already excludes such orders, so this is a second check.
                    if ("Y".equals(orderBeans.getOrder_site_self_management())) {
                        ToastUtil.INSTANCE.show("自营工单暂不支持申请配件");
                        return;
                    }
                    Intent intent = new Intent();
                    // The extra key is the class's simple name, "OrderBean", so the caller must
                    // read the result with that same key.
                    intent.putExtra(OrderBean.class.getSimpleName(), orderBeans);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        ivEmptyView = findViewById(R.id.search_nolist_iv);
    }

    private void initEvent() {
        findViewById(R.id.title_left_clk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_clk) {
            finish();
        }
    }

    /**
     * 获取所有可选择的工单
     */
    private void getOrderListCanApply() {
        // The dialog is dismissed on both the error and the response paths.
        showProgressDialog("正在加载工单...");
        GetData.getOrderListCanApply(token, this, new OkHttpManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String s, Response response) {
                dismissProgressDialog();
                // A non-successful status or an empty body leaves the list unchanged and the empty
                // image hidden.
                if (response.isSuccessful()) {
                    if (StringUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws when "list" is absent; the catch below swallows it and
                        // nothing is shown.
                        String reqList = jsonObject.getString("list");
                        List<OrderBean> beans = new Gson().fromJson(reqList, new TypeToken<List<OrderBean>>() {
                        }.getType());
                        if (EmptyUtils.isNotEmpty(beans)) {
                            // Example: orders with flags "Y", "N" and null keep only the last two,
                            // since "Y".equals(null) is false.
                            List<OrderBean> orderBeans = new ArrayList<>();
                            for (OrderBean orderBean : beans) {
                                if (!"Y".equals(orderBean.getOrder_site_self_management())) {
                                    orderBeans.add(orderBean);
                                }
                            }
                            beans = orderBeans;
                        }
                        // Reached both when parsing gave nothing and when every order was filtered
                        // out.
                        if (EmptyUtils.isEmpty(beans)) {
                            ivEmptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        mAdapter.bind(beans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
