/*
 * Shows one appraisal order, chosen by the "id" extra, and lets the worker accept, start, complete
 * or cancel it, or open route planning to its address. Every onResume reloads the detail through
 * GetIdentifyDetailTask, which stores it in identifyBean; pullData then fills the text and picks
 * which action buttons are visible from the status string. Accept, complete and cancel each run
 * their own AsyncTask with token and identifyId, but only from a BaseDialog confirmation callback.
 * After each call the task reads the static HttpUtil.httpStatusCode: on 200 it calls
 * CommonUtil.UpdateOrder and sets button visibility directly, and any other code goes to
 * HttpCodeDealUtil.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.callback.BaseDialogCallBack;
import com.zalvovio.weixiuhui.http.bean.IdentifyBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.activity.RoutePlanActivity;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.CommonUtil;
import com.zalvovio.weixiuhui.util.HttpCodeDealUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class IdentifyActivityOld extends BaseActivityOld implements View.OnClickListener {
    private TextView fa_map_marker, fa_clock_o, fa_toggle_right, fa_check, fa_bars;
    private TextView order_contact_address, expect_appraise_time, record_number, order_done_number, order_done_require;
    private Button order_taking, order_start, order_done, order_cancel;
    /**
     * Taken from the "id" extra. It is sent with every request and passed on as "appraiseId" when
     * starting the appraisal.
     */
    private String identifyId;
    /**
     * Null until the first successful load. The accept task and the navigation click both read it.
     */
    private IdentifyBean identifyBean;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // initData has to set identifyId and token before onResume starts the first load.
        // initViews also has to run before initEvent, which attaches listeners to the views it
        // finds.
        initData();
        initViews();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail reloads on every resume, so coming back from IdentifyDetailActivity refreshes
        // the progress count and buttons.
        GetIdentifyDetailTask getIdentifyDetailTask = new GetIdentifyDetailTask();
        getIdentifyDetailTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_clk:
                finish();
                break;
            case R.id.order_taking:
                new BaseDialog(this, "提示", "确认接单？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        // The request runs only from the dialog callback, so closing the dialog
                        // any other way sends nothing.
                        new AcceptTask().execute();
                    }
                });
                break;
            case R.id.order_start://开始验证
                // Starting an appraisal needs no confirmation; it only opens the detail screen
                // with the same id.
                Intent identiIntent = new Intent(this, IdentifyDetailActivity.class);
                identiIntent.putExtra("appraiseId", identifyId);
                startActivity(identiIntent);
                break;
            case R.id.order_done://完工
                new BaseDialog(this, "提示", "确认完工？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        new CompleteTask().execute();
                    }
                });
                break;
            case R.id.order_cancel://取消工单
                new BaseDialog(this, "提示", "确认取消工单？", new BaseDialogCallBack() {
                    @Override
                    public void callBack() {
                        new CancelTask().execute();
                    }
                });
                break;
            case R.id.order_contact_address://联系地址
                //Map路线规划
                Map<String, String> event = new HashMap<>();
                event.put("page", "Page_Order");
                event.put("button", "Btn_navigation");
                MobclickAgent.onEvent(this, "PageTap", event);
                Intent map_intent = new Intent(this, RoutePlanActivity.class);
                Bundle bundle = new Bundle();
                // The whole loaded bean is passed as a Serializable under "identifyOrderInfo"; if
                // the detail has not loaded yet, the extra holds null.
                bundle.putSerializable("identifyOrderInfo", identifyBean);
                map_intent.putExtras(bundle);
                startActivity(map_intent);
                break;
            default:
                break;
        }
    }

    private void initData() {
        identifyId = getIntent().getStringExtra("id");
        // Stored in the inherited token field, which every task sends with its request.
        token = UserManager.getToken();
    }

    private void initViews() {
        findView();
        fillIcon();
        SetView();
    }

    private void findView() {
        //title
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        //content
        order_contact_address = (TextView) findViewById(R.id.order_contact_address);
        expect_appraise_time = (TextView) findViewById(R.id.expect_appraise_time);
        record_number = (TextView) findViewById(R.id.record_number);
        order_done_number = (TextView) findViewById(R.id.order_done_number);
        order_done_require = (TextView) findViewById(R.id.order_done_require);
        fa_map_marker = (TextView) findViewById(R.id.fa_map_marker);
        fa_clock_o = (TextView) findViewById(R.id.fa_clock_o);
        fa_toggle_right = (TextView) findViewById(R.id.fa_toggle_right);
        fa_check = (TextView) findViewById(R.id.fa_check);
        fa_bars = (TextView) findViewById(R.id.fa_bars);
        //button
        order_taking = (Button) findViewById(R.id.order_taking);
        order_start = (Button) findViewById(R.id.order_start);
        order_done = (Button) findViewById(R.id.order_done);
        order_cancel = (Button) findViewById(R.id.order_cancel);
    }

    private void fillIcon() {
        fa_map_marker.setTypeface(typeface);
        fa_clock_o.setTypeface(typeface);
        fa_toggle_right.setTypeface(typeface);
        fa_check.setTypeface(typeface);
        fa_bars.setTypeface(typeface);
    }

    private void SetView() {
        // All four action buttons start hidden, so nothing can be acted on until pullData has seen
        // a status.
        order_done.setVisibility(View.GONE);
        order_taking.setVisibility(View.GONE);
        order_start.setVisibility(View.GONE);
        order_cancel.setVisibility(View.GONE);
        title_middle_tv.setText("鉴定单详情");
    }

    private void pullData() {
        order_contact_address.setText(identifyBean.getAddress());
        expect_appraise_time.setText("鉴定时间：" + identifyBean.getExpectAppraiseDatetime());
        record_number.setText("工单号：" + identifyBean.getRecordNumber());
        // A zero count reads as not started; for example, a count of 3 shows "目前进度：已完成3台".
        if (identifyBean.getAppraiseAmount() == 0) {
            order_done_number.setText("目前进度：尚未开始");
        } else {
            order_done_number.setText("目前进度：已完成" + identifyBean.getAppraiseAmount() + "台");
        }
        order_done_require.setText("要求：" + identifyBean.getRemark());
        // For "派工中", only accept and complete are set. Start and cancel keep whatever visibility
        // they already had.
        if ("派工中".equals(identifyBean.getStatus())) {
            order_taking.setVisibility(View.VISIBLE);
            order_done.setVisibility(View.GONE);
        } else if ("进行中".equals(identifyBean.getStatus())) {
            order_taking.setVisibility(View.GONE);
            order_start.setVisibility(View.VISIBLE);
            order_cancel.setVisibility(View.VISIBLE);
            if (identifyBean.getAppraiseAmount() == 0) {
                order_done.setVisibility(View.GONE);
            } else {
                order_done.setVisibility(View.VISIBLE);
            }
        } else if ("已完工".equals(identifyBean.getStatus())) {
            order_taking.setVisibility(View.GONE);
            order_start.setVisibility(View.GONE);
            order_done.setVisibility(View.GONE);
            order_cancel.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        order_taking.setOnClickListener(this);
        order_start.setOnClickListener(this);
        order_done.setOnClickListener(this);
        order_cancel.setOnClickListener(this);
        title_left_clk.setOnClickListener(this);
        order_contact_address.setOnClickListener(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.identify_layout;
    }


    /**
     * 点击接单的异步任务
     */
    private class AcceptTask extends AsyncTask<Void, Void, Void> {
        private String result_str;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("接单中，请稍后……");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The request goes out with an empty parameter map; the order is named by token and
            // identifyId alone.
            result_str = GetData.acceptIdentifyOrderBussnise(new HashMap<>(), token, identifyId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            if (200 == HttpUtil.httpStatusCode) {
                // On success the buttons are set locally to match the "进行中" branch of pullData
                // instead of reloading. The complete button follows the count from the last load,
                // and the server's reply text is shown as a toast.
                CommonUtil.UpdateOrder();
                order_taking.setVisibility(View.GONE);
                order_start.setVisibility(View.VISIBLE);
                order_cancel.setVisibility(View.VISIBLE);
                if (identifyBean.getAppraiseAmount() == 0) {
                    order_done.setVisibility(View.GONE);
                } else {
                    order_done.setVisibility(View.VISIBLE);
                }
                ToastUtil.INSTANCE.show(result_str);
            } else {
                HttpCodeDealUtil.getInstance().dealCode(IdentifyActivityOld.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
        }
    }

    class GetIdentifyDetailTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("正在加载数据…");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The result is assigned to the shared field on the background thread; onPostExecute
            // reads it only after this returns.
            identifyBean = GetData.getIdentifyDetailTaskBussnise(identifyId, token);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A 200 response with a null bean leaves the screen unchanged. The loading dialog is
            // dismissed after either outcome.
            if (200 == HttpUtil.httpStatusCode) {
                if (identifyBean != null) {
                    pullData();
                }
            } else {
                HttpCodeDealUtil.getInstance().dealCode(IdentifyActivityOld.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
            dismissProgressDialog();
        }
    }

    /**
     * 点击完工的异步任务
     */
    private class CompleteTask extends AsyncTask<Void, Void, Void> {
        private String result_str;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("正在验证完工");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result_str = GetData.completeIdentifyOrderBussnise(new HashMap<>(), token, identifyId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success all four actions are hidden, the same as the "已完工" state in pullData.
            if (200 == HttpUtil.httpStatusCode) {
                CommonUtil.UpdateOrder();
                order_taking.setVisibility(View.GONE);
                order_start.setVisibility(View.GONE);
                order_done.setVisibility(View.GONE);
                order_cancel.setVisibility(View.GONE);
                ToastUtil.INSTANCE.show(result_str);
            } else {
                HttpCodeDealUtil.getInstance().dealCode(IdentifyActivityOld.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
            dismissProgressDialog();
        }
    }

    /**
     * 点击取消工单的异步任务
     */
    private class CancelTask extends AsyncTask<Void, Void, Void> {
        private String result_str;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("正在为您取消工单");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            result_str = GetData.cancelIdentifyOrderBussnise(new HashMap<>(), token, identifyId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            // On success the order goes back to an acceptable state, with accept shown and the
            // rest hidden.
            if (200 == HttpUtil.httpStatusCode) {
                CommonUtil.UpdateOrder();
                order_taking.setVisibility(View.VISIBLE);
                order_start.setVisibility(View.GONE);
                order_cancel.setVisibility(View.GONE);
                order_done.setVisibility(View.GONE);
                ToastUtil.INSTANCE.show(result_str);
                dismissProgressDialog();
                // A reload follows the local change, so pullData settles the buttons and text from
                // the status the server now reports.
                new GetIdentifyDetailTask().execute();
            } else {
                HttpCodeDealUtil.getInstance().dealCode(IdentifyActivityOld.this, HttpUtil.httpStatusCode, HttpUtil.error_tip);
            }
        }
    }
}
