/*
 * Lets a worker prove a phone number before resetting a password: the first button asks the server
 * to send a code to the number, and the second sends the number and code for checking, then opens
 * ResetPasswordActivity on success. onClick fills one of two parameter maps and starts an
 * AsyncTask, and each task judges the result by reading the static HttpUtil.httpStatusCode after
 * its call. Requesting a code starts a 60-second ResendCount that detaches the send button's
 * listener until the timer finishes. The text watchers only recolor the buttons, and onDestroy
 * cancels any running timer.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.OldBaseActivity;
import com.zalvovio.weixiuhui.ui.logreg.ResetPasswordActivity;
import com.zalvovio.weixiuhui.util.HttpCodeDealUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.RegularUtil;

import java.util.HashMap;

public class ConfirmPhoneActivity extends OldBaseActivity {
    private Button confirm_phone_btn;//验证手机号码
    private Button code_confirm;//发送验证码
    private EditText user_edit;
    private EditText code_edit;
    private String mobile_str;
    private String confrim_code_str;
    /**
     * Parameters for checking a code; the same map is reused on every click, so each key is
     * overwritten rather than added.
     */
    private HashMap<String,String> check_map;
    /**
     * Parameters for requesting a code, filled in onClick just before ConfirmTask starts.
     */
    private HashMap<String,String> confirm_map;
    /**
     * The countdown from the latest code request; it stays null until the first request, hence the
     * null check in onDestroy.
     */
    private ResendCount resendCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_phone_layout);
        // The order matters: the maps must exist before any click, and initEvent attaches
        // listeners to views that initViews has to find first.
        initData();
        initViews();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Without this, a countdown still running after the screen closes would keep calling
        // onTick and onFinish on the finished activity's button.
        if(resendCount != null){
            resendCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_clk:
                this.finish();
                break;
            case R.id.code_confirm://获取验证码
                mobile_str=user_edit.getText().toString();
                // Only a number that passes isMobileNO starts a request; otherwise nothing is sent
                // and the map keeps its old values.
                if(RegularUtil.isMobileNO(mobile_str,this)){
                    confirm_map.put("mobile", mobile_str);
                    // Both requests send the same validCodeType value, workerResetPassword, so the
                    // code is requested and checked under one type.
                    confirm_map.put("validCodeType","workerResetPassword");
                    ConfirmTask confirmTask = new ConfirmTask();
                    confirmTask.execute();
                    addTask(confirmTask);
                }
                break;
            case R.id.confirm_phone_btn://重置密码
                mobile_str=user_edit.getText().toString();
                confrim_code_str=code_edit.getText().toString();
                // The map is filled before validation, so even rejected input overwrites the
                // previous values; only input that passes both checks starts CheckTask.
                check_map.put("mobile",mobile_str);
                check_map.put("code",confrim_code_str);
                check_map.put("validCodeType","workerResetPassword");
                if(RegularUtil.isMobileNO(mobile_str,this)&&RegularUtil.isNumberNo(confrim_code_str,this)){
                    CheckTask checkTask = new CheckTask();
                    checkTask.execute();
                    addTask(checkTask);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        check_map = new HashMap<>();
        confirm_map = new HashMap<>();
    }

    @Override
    protected void initViews() {
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_middle_tv.setText("验证手机");
        confirm_phone_btn = (Button) findViewById(R.id.confirm_phone_btn);
        code_confirm = (Button) findViewById(R.id.code_confirm);
        user_edit = (EditText) findViewById(R.id.user_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);

    }

    @Override
    protected void initEvent() {
        title_left_clk.setOnClickListener(this);
        confirm_phone_btn.setOnClickListener(this);
        code_confirm.setOnClickListener(this);
        user_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs on every keystroke and changes only the color: primary when the number
                // passes isMobileNO, gray otherwise. The button stays clickable either way.
                if(RegularUtil.isMobileNO(user_edit.getText().toString(),null)){
                    code_confirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    code_confirm.setBackgroundColor(getResources().getColor(R.color.gray_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm button turns primary only when the number passes and the code field
                // is not empty. This watcher is on code_edit, so editing only the number does not
                // refresh this color.
                if(RegularUtil.isMobileNO(user_edit.getText().toString(),null)&&!"".equals(
                        code_edit.getText().toString())){
                    confirm_phone_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                }else{
                    confirm_phone_btn.setBackgroundColor(getResources().getColor(R.color.gray_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 重置密码
     */
    class CheckTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingProgressDialog(default_load_string);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetData.checkResetCodeBussnise(check_map);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            // Success is read from the shared static status code rather than from a return value.
            // On 200, the number and code go on as the "mobile" and "code" extras, and this screen
            // stays open beneath the next one.
            if(200 == HttpUtil.httpStatusCode){
                intent = new Intent(ConfirmPhoneActivity.this,ResetPasswordActivity.class);
                intent.putExtra("mobile",mobile_str);
                intent.putExtra("code",confrim_code_str);
                startActivity(intent);
            }else{
                HttpCodeDealUtil.getInstance().dealCode(ConfirmPhoneActivity.this,HttpUtil.httpStatusCode,HttpUtil.error_tip);
            }
        }
    }
    /**
     * 获取验证码
     */
    class ConfirmTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These steps run before the request is sent, so the button is grayed and detached,
            // and the countdown starts, whether or not the request later succeeds.
            code_confirm.setBackgroundColor(getResources().getColor(R.color.gray_color));
            code_confirm.setOnClickListener(null);
            // The timer runs 60000 ms in total and ticks every 1000 ms.
            resendCount = new ResendCount(60000,1000);
            resendCount.start();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetData.getResetCodeBussnise(confirm_map);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failure is only reported. The countdown keeps running, so the user still waits for
            // it to end before asking again.
            if(200 != HttpUtil.httpStatusCode){
                HttpCodeDealUtil.getInstance().dealCode(ConfirmPhoneActivity.this,HttpUtil.httpStatusCode,HttpUtil.error_tip);
            }
        }
    }
    /**
     * 验证码重发计时
     */
    class ResendCount extends CountDownTimer {

        public ResendCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            code_confirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            code_confirm.setText("重发");
            // Reattaching the activity as listener is the only step that makes the send button
            // clickable again after a request.
            code_confirm.setOnClickListener(ConfirmPhoneActivity.this);
        }

        @Override
        public void onTick(long l) {
            // The remaining milliseconds become whole seconds by integer division; for example,
            // 42500 ms left shows "重发(42)".
            code_confirm.setText("重发("+l/1000+")");
        }
    }
}
