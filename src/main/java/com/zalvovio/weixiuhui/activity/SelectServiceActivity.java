/*
 * Loads the services for a category and brand, shows them in a list, and returns the services the
 * user confirms. The adapter is given a callback that receives a row position. The callback marks
 * that row in the adapter, redraws the list and stores the position. Tapping a row shows or hides
 * its description. The confirm button maps the stored positions back to ServiceBean items, and
 * putState sends them to the caller as the result.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.SelectServiceAdapter;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class SelectServiceActivity extends BaseActivity {

    private SelectServiceAdapter selectServiceAdapter;
    private ListView select_service_lv;

    /**
     * Backs the adapter; filled once the fetch succeeds.
     */
    private ArrayList<ServiceBean> serviceBeans;
    /**
     * Raw fetch result, assigned on the worker thread and copied into serviceBeans on the UI
     * thread.
     */
    private ArrayList<ServiceBean> result_list;
    /**
     * Services returned to the caller; filled only on confirm.
     */
    private ArrayList<ServiceBean> select_serviceBeans;

    private long categoryid;
    private long brandid;
    private String order_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_service);
        initData();
        initViews();
        initMonitor();
        new GetServiceTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_clk:
                // Going back without confirming returns an empty selection, as the "data" extra.
                putState();
                finish();
                break;
            case R.id.title_right_clk:
                // The adapter's stored positions index serviceBeans, so each one maps to the
                // service shown in that row.
                for (int i = 0; i < selectServiceAdapter.getSelect_position().size(); i++) {
                    select_serviceBeans.add(serviceBeans.get(selectServiceAdapter.getSelect_position().get(i)));
                }
                putState();
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        intent = getIntent();
        categoryid = intent.getLongExtra("categoryid", 0);
        brandid = intent.getLongExtra("brandid", 0);
        order_type = intent.getStringExtra("order_type");
        serviceBeans = new ArrayList<>();
        select_serviceBeans = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
        title_right_icon = (TextView) findViewById(R.id.title_right_icon);
        title_right_background = (LinearLayout) findViewById(R.id.title_right_background);
        title_middle_tv.setText("选择服务");
        title_right_tv.setText("确定");
        select_service_lv = (ListView) findViewById(R.id.select_service_lv);
        // The lambda reads the selectServiceAdapter field when it runs, not when it is created, so
        // the field is already set by the time the adapter calls it after construction.
        selectServiceAdapter = new SelectServiceAdapter(this, serviceBeans, order_type, null, position -> {
            selectServiceAdapter.SelectIndex(position);
            selectServiceAdapter.notifyDataSetChanged();
            selectServiceAdapter.setSelect_position(position);
        });
        select_service_lv.setAdapter(selectServiceAdapter);
        title_right_icon.setText(getResources().getString(R.string.fa_check));
        title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
        //设置icon
        Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        title_right_icon.setTypeface(typeface);
    }

    @Override
    protected void initMonitor() {
        title_left_clk.setOnClickListener(this);
        title_right_clk.setOnClickListener(this);
        select_service_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the list position to an index among visible children, e.g. position 7
                // with first visible 5 gives child 2.
                View positionView = select_service_lv.getChildAt(position - select_service_lv.getFirstVisiblePosition());
                selectServiceAdapter.getView(position, positionView, select_service_lv);
                TextView service_description = (TextView) positionView.findViewById(R.id.service_description);
                // Only GONE and VISIBLE are toggled; a description in any other state is left as
                // it is.
                if (service_description.getVisibility() == View.GONE) {
                    service_description.setVisibility(View.VISIBLE);
                } else if (service_description.getVisibility() == View.VISIBLE) {
                    service_description.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns RESULT_OK with "service_list" when something was confirmed, otherwise an empty
     * "data" extra, and closes the screen itself.
     */
    private void putState() {
        intent = new Intent();
        if (select_serviceBeans.size() != 0) {
            Bundle params = new Bundle();
            params.putSerializable("service_list", select_serviceBeans);
            intent.putExtras(params);
        } else {
            intent.putExtra("data", "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always sends a result before the event reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            putState();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    class GetServiceTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingProgressDialog(getResources().getString(R.string.default_loading));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // categoryid and brandid are 0 when the intent lacked them, and are passed on
            // unchanged.
            result_list = GetData.getServiceListBussnise(categoryid, brandid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            switch (HttpUtil.httpStatusCode) {
                case HttpURLConnection.HTTP_OK:
                    // Appended to serviceBeans, which is still empty because the fetch runs once
                    // in onCreate.
                    serviceBeans.addAll(result_list);
                    selectServiceAdapter.notifyDataSetChanged();
                    break;
                default:
                    // On failure the list stays empty and the shared error text is shown.
                    Toast.makeText(SelectServiceActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Dismissed after either branch.
            dismissProgressDialog();
        }
    }
}
