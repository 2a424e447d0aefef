/*
 * Lets the user pick a product model for an order and sends the choice back to the calling screen.
 * On creation it reads the order from the intent, builds the list with a footer row and wires the
 * listeners. It then requests the models for the order's category and brand. The response fills
 * result_data, the full set, and productModelBeans, the list the adapter shows. Typing in the
 * search box rebuilds productModelBeans from result_data by substring match. Picking a row or
 * typing a custom model stores it in the "model" preferences and ends the activity with an OK
 * result carrying the name and id.
 */
package com.zalvovio.weixiuhui.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.valrivio.library.utils.EmptyUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.ModelAdapter;
import com.zalvovio.weixiuhui.common.callback.AfterTextChangeListener;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.ProductModelBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.EditTextUtils;
import com.zalvovio.weixiuhui.util.OkHttpManager;

import java.util.ArrayList;

/**
 * 产品型号界面
 */
public class ProductModelActivity extends BaseActivityOld {

    private ImageView title_left_arrow;

    private ListView product_model_lv;
    private ModelAdapter modelAdapter;
    /**
     * Backing list of modelAdapter; it is changed in place and followed by notifyDataSetChanged so
     * the list view redraws.
     */
    private ArrayList<ProductModelBean> productModelBeans;
    private EditText search_et;
    /**
     * Footer row for entering a model that is not in the list; it is removed while the custom
     * input area is shown.
     */
    private View foot_view;
    private TextView fa_chevron_circle_down;
    /**
     * Full unfiltered response, kept so that clearing the search restores every model.
     */
    private ArrayList<ProductModelBean>  result_data;
    private LinearLayout model_other_ll;
    private EditText model_custom_et;
    private SharedPreferences model_sp;
    private OrderBean orderBean;
    /**
     * Scratch list reused by each search pass before its matches are copied into
     * productModelBeans.
     */
    private ArrayList<ProductModelBean> fitler_beans;

    @OnClick({R.id.title_left_clk,R.id.model_custom_btn})
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_clk:
                finish();
                break;
            case R.id.fa_chevron_circle_down:
                product_model_lv.addFooterView(foot_view);
                model_other_ll.setVisibility(View.GONE);
                break;
            // A typed model has no list id, so the stored id is blanked and 0 is returned as the
            // id.
            case R.id.model_custom_btn:  //点击输入型号按钮
                String model = model_custom_et.getText().toString();
                model_sp.edit().putString("tvProductModel",model).commit();
                model_sp.edit().putString("lianbao_product_id","").commit();
                retunDataBack(model,0);
                break;
        }
    }

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        //一、数据初始化
        initData();
        //二、初始化视图
        initViews();
        //三、监听器初始化
        initEvent();
        //四、网络获取数据
        ModelListTask();
    }

    /**
     * Must run before initViews, because the adapter is built on productModelBeans, and before
     * ModelListTask, which reads orderBean.
     */
    protected void initData() {
        // The intent must carry this order; ModelListTask reads its category id and brand id.
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderInfo");
        model_sp = getSharedPreferences("model",MODE_PRIVATE);
        result_data = new ArrayList<>();
        productModelBeans = new ArrayList<>();
        fitler_beans = new ArrayList<>();
    }

    private void initViews() {
        findViewById(2131297520).setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_middle_tv=(TextView)findViewById(R.id.title_middle_tv);
        title_left_clk=(LinearLayout)findViewById(R.id.title_left_clk);
        title_middle_tv.setText("产品型号");
        title_left_arrow=(ImageView)findViewById(R.id.title_left_arrow);
        product_model_lv = (ListView) findViewById(R.id.product_model_lv);
        fa_chevron_circle_down = (TextView) findViewById(R.id.fa_chevron_circle_down);
        search_et = (EditText) findViewById(R.id.search_et);
        model_custom_et = (EditText) findViewById(R.id.model_custom_et);
        model_other_ll = (LinearLayout) findViewById(R.id.model_other_ll);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        foot_view = getLayoutInflater().inflate(R.layout.model_item, null);
        product_model_lv.addFooterView(foot_view);
        modelAdapter = new ModelAdapter(this, productModelBeans);
        product_model_lv.setAdapter(modelAdapter);
        // Loads the icon font from assets so the chevron TextView renders as an icon glyph.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        fa_chevron_circle_down.setTypeface(iconFont);
    }

    protected void initEvent() {
        product_model_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer clicks arrive here too and are told apart by the view itself. The
                // footer's position is past the end of productModelBeans: with 3 models, it is
                // position 3.
                if (view == foot_view) { //点击了其他按钮
                    product_model_lv.removeFooterView(foot_view);
                    model_other_ll.setVisibility(View.VISIBLE);
                    EditTextUtils.showSoftInputAuto(model_custom_et);
                } else {
                    // position indexes productModelBeans directly, which holds because the list
                    // has no header views.
                    String name = productModelBeans.get(position).getName();
                    long id1 = productModelBeans.get(position).getId();
                    model_sp.edit().putString("tvProductModel",name).commit();
                    model_sp.edit().putString("lianbao_product_id",id1+"").commit();
                    retunDataBack(name,id1);
                }
            }
        });

        search_et.addTextChangedListener(new AfterTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String search = search_et.getText().toString();
                if (EmptyUtils.isNotEmpty(search)) {
                    fitler_beans.clear();
                    for (int i = 0; i < result_data.size(); i++) {
                        String region_name =  result_data.get(i).getName();
                        // A name matches if it contains the query as typed or upper-cased. For
                        // example, the query "ab" matches "XAB-1" through "AB".
                        if (region_name != null && (region_name.contains(search.toUpperCase()) || region_name.contains(search))) {
                            fitler_beans.add(result_data.get(i));
                        }
                    }
                    // The matches are copied into the shown list rather than replacing the
                    // reference, because the adapter was constructed with this list.
                    productModelBeans.clear();
                    productModelBeans.addAll(fitler_beans);
                    modelAdapter.notifyDataSetChanged();
                } else {
                    productModelBeans.clear();
                    productModelBeans.addAll( result_data);
                    modelAdapter.notifyDataSetChanged();
                }
            }
        });
        title_left_arrow.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * 把型号返回退给前一个界面
     * @param name
     */
    private void retunDataBack(String name,long id_int){
        // The caller reads product_mode_name and product_mode_id from this result intent.
        Intent intent=new Intent();
        intent.putExtra("product_mode_name",name);
        intent.putExtra("product_mode_id",id_int);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void ModelListTask() {
        // The dialog is dismissed on error or on a successful response.
        showProgressDialog("加载产品型号...");
        GetData.getModelListBussnise(orderBean.getCategory_id(), orderBean.getLianbao_brand_id(),this, new OkHttpManager.ResultCallback<ArrayList<ProductModelBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(ArrayList<ProductModelBean> response, Response response1) {
                if (response1.isSuccessful()) {
                    dismissProgressDialog();
                    // result_data is filled first so that later searches filter the whole set, and
                    // then the shown list mirrors it.
                    result_data.addAll(response);
                    productModelBeans.addAll(result_data);
                    modelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.product_model_layout;
    }
}
