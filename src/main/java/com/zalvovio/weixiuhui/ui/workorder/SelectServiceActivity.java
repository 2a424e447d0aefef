/*
 * Shows the services available for an order's product, or for its category and brand, and returns
 * the chosen ones to the caller. Intent extras fill the query map, and GetServiceTask appends the
 * server's list to serviceBeans, which the adapter displays. Tapping a row or its check control
 * selects that index, copies the item into select_serviceBeans and returns at once. putState
 * stamps each chosen service with the passed product count and always sets RESULT_OK, putting
 * "data" "" instead of service_list when nothing was chosen.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.SelectServiceAdapter;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * description ：选择服务
 */
public class SelectServiceActivity extends BaseActivityOld implements View.OnClickListener {
    private ListView select_service_lv;
    private SelectServiceAdapter selectServiceAdapter;
    /**
     * Backing list shared with the adapter; network results are appended here and the adapter is
     * notified.
     */
    private ArrayList<ServiceBean> serviceBeans;
    /**
     * Services handed back to the caller, each with its service_count set to product_count in
     * putState.
     */
    private ArrayList<ServiceBean> select_serviceBeans;
    /**
     * Query parameters for both service endpoints; values can be null when the matching extras are
     * absent.
     */
    private HashMap<String , String > service_map ;
    private String categoryid;
    private String brandid;
    private String order_type;
    private String orderServiceType;
    private String productId;  //工单里产品id
    /**
     * Defaults to 1 when the caller passes no product_count.
     */
    private long product_count ;   //传递过来的产品数量
    private String orderSiteSelfManagement;
    private String maintain_site_id;
    private boolean isRefreshing = false ;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // initData must run first because the adapter is built from serviceBeans and order_type;
        // the fetch runs last since its callbacks notify the adapter.
        initData();
        initViews();
        initEvent();
        GetServiceTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_clk:
                // The title back button returns whatever has been chosen so far, usually nothing,
                // which yields the "data" "" result.
                putState();
                finish();
                break;
            case R.id.title_right_clk:
                // Copies the item at each position the adapter reports as selected, although
                // initViews hides this button.
                for (int i = 0; i < selectServiceAdapter.getSelect_position().size(); i++) {
                    select_serviceBeans.add(serviceBeans.get(selectServiceAdapter.getSelect_position().get(i)));
                }
                putState();
                finish();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        categoryid = intent.getStringExtra("categoryid");
        brandid = intent.getStringExtra("brandid");
        order_type=intent.getStringExtra("order_type") ;
        orderServiceType = intent.getStringExtra("orderServiceType");
        orderSiteSelfManagement = intent.getStringExtra("order_site_self_management");
        maintain_site_id = intent.getStringExtra("maintain_site_id");
        productId=intent.getStringExtra("product_id") ;
        product_count=intent.getLongExtra("product_count" , 1l) ;
        serviceBeans = new ArrayList<>();
        select_serviceBeans = new ArrayList<>();
        service_map=new HashMap<>() ;
        // Keys are always present; only fromMaintainSiteId depends on the site type.
        service_map.put("inGuaranteePeriodFlag" , order_type) ;
        service_map.put("orderServiceType" ,orderServiceType) ;

        // The maintain site id is sent only for self-managed orders marked "Y".
        if ("Y".equals(orderSiteSelfManagement)) {
            service_map.put("fromMaintainSiteId",maintain_site_id);

        }


    }

    /**
     * 声明控件
     */
    private void initViews() {
        initTitleBar("选择服务", "确定");
        // The confirm button is hidden, so a choice is made by tapping a row or its check control,
        // each of which returns at once.
        title_right_clk.setVisibility(View.INVISIBLE);
        select_service_lv = (ListView) findViewById(R.id.select_service_lv);
        // The adapter holds the same serviceBeans list, so addAll followed by notifyDataSetChanged
        // is enough to show new results.
        selectServiceAdapter = new SelectServiceAdapter(this, serviceBeans,order_type,orderServiceType, new CheckedListener());
        select_service_lv.setAdapter(selectServiceAdapter);
        title_right_icon.setText(getResources().getString(R.string.fa_check));
        title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
        Typeface fontFace = Typeface.createFromAsset(this.getAssets(), CommonData.ICON_URL);
        title_right_icon.setTypeface(fontFace);


    }
    /**
     * 初始化监听
     */
    private void initEvent() {
        title_left_clk.setOnClickListener(this);
        title_right_clk.setOnClickListener(this);
        select_service_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped index, then takes the first entry the adapter reports as
                // selected, adds that service and returns the result right away.
                selectServiceAdapter.SelectIndex(position);
                selectServiceAdapter.notifyDataSetChanged();
                selectServiceAdapter.setSelect_position(position);
                select_serviceBeans.add(serviceBeans.get(selectServiceAdapter.getSelect_position().get(0)));
                putState();
                finish();
            }
        });
    }

    /**
     * Gives the adapter's check control the same behaviour as a row tap: select, take the first
     * reported position, return and close.
     */
    class CheckedListener implements SelectServiceAdapter.CheckedListener {
        @Override
        public void CheckListener(int position) {
            selectServiceAdapter.SelectIndex(position);
            selectServiceAdapter.notifyDataSetChanged();
            selectServiceAdapter.setSelect_position(position);
            select_serviceBeans.add(serviceBeans.get(selectServiceAdapter.getSelect_position().get(0)));
            putState();
            finish();
        }
    }



    /**
     * 从服务器获取数据
     */
    private void GetServiceTask() {
        // If a response arrives within 500 ms the flag is already false and no loading dialog is
        // shown.
        isRefreshing = true ;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing){
                    showLoadingDialog(getResources().getString(R.string.default_loading));
                }
            }
        }, 500);

        // A non-empty product id selects the per-product endpoint; otherwise category and brand
        // ids are used, and both paths send service_map.
        if (!StringUtils.isEmpty(productId)) {
            GetData.getServiceListForProductBussnise(productId, service_map, SelectServiceActivity.this, new OkHttpManager.ResultCallback<ArrayList<ServiceBean>>() {
                @Override
                public void onError(Request request, Exception e) {
                    isRefreshing = false ;
                    dismissProgressDialog();
                    Toast.makeText(SelectServiceActivity.this, "获取服务列表失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(ArrayList<ServiceBean> response, Response rawResponse) {
                    isRefreshing = false ;
                    dismissProgressDialog();
                    // A non-success status or a null body leaves the list empty with no message,
                    // unlike onError, which toasts.
                    if (rawResponse.isSuccessful()){
                        if (response != null) {
                            serviceBeans.addAll(response);
                            selectServiceAdapter.notifyDataSetChanged();
                        }
                    }


                }
            });
        } else {
            GetData.getServiceListBussnise(categoryid, brandid, service_map,SelectServiceActivity.this, new OkHttpManager.ResultCallback<ArrayList<ServiceBean>>() {
                @Override
                public void onError(Request request, Exception e) {
                    isRefreshing = false ;
                    dismissProgressDialog();
                    Toast.makeText(SelectServiceActivity.this, "获取服务列表失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(ArrayList<ServiceBean> response, Response rawResponse) {
                    isRefreshing = false ;
                    dismissProgressDialog();

                    if (rawResponse.isSuccessful()){
                        if (response != null) {
                            serviceBeans.addAll(response);
                            selectServiceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

    }
    /**
     * 回传数据
     */
    private void putState() {
        Intent data = new Intent();
        // With nothing chosen the result carries only "data" "", so the caller can tell the cases
        // apart by whether service_list is present.
        if (select_serviceBeans.size() != 0) {

            for (ServiceBean serviceBean :select_serviceBeans){
                // Changes the service beans in place, e.g. a product_count of 3 gives each
                // selected service a count of 3.
                serviceBean.setService_count(product_count);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("service_list", select_serviceBeans);
            data.putExtras(bundle);
        } else {
            data.putExtra("data", "");
        }
        // The result code is RESULT_OK whether or not a service was chosen.
        this.setResult(Activity.RESULT_OK, data);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the result before the default key handling, so pressing back still returns the
        // current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            putState();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public int getLayoutID() {
        return R.layout.select_service;
    }
}
