/*
 * Lets the user set a new password for a mobile number and verification code passed in the
 * launching intent, and sends the change to the server off the main thread. initData fills the
 * request map from the intent before the views are bound, and this activity handles every click.
 * The confirm button adds the typed password to that same map and starts ResetPasswordTask. The
 * task judges the outcome by HttpUtil's static status code and error text rather than by its own
 * return value. An eye icon toggles the field between masked and visible input.
 */
package com.zalvovio.weixiuhui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity {

    //声明view
    private TextView fa_eye;
    /**
     * Password field whose input type the eye icon switches between visible and masked.
     */
    private EditText reset_edit;
    private Button confirm_reset_btn;
    //声明CODE
    private String code;
    private String mobile;
    /**
     * Request parameters: mobile and code are set once in initData, and newpassword is overwritten
     * on each confirm tap.
     */
    private HashMap<String, String> reset_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        initData();
        initViews();
        initMonitor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fa_eye:
                // The icon's current glyph is the toggle state: showing fa_eye means the text is
                // masked, so this branch unmasks it and swaps to the slashed eye.
                if (fa_eye.getText().toString().equals(getResources().getString(R.string.fa_eye))) {
                    fa_eye.setText(getResources().getString(R.string.fa_eye_slash));
                    reset_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    fa_eye.setText(getResources().getString(R.string.fa_eye));
                    reset_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.confirm_reset_btn:
                // put replaces any earlier value, so a repeated tap sends the latest text exactly
                // as typed, including an empty string.
                reset_map.put("newpassword", reset_edit.getText().toString());
                // An AsyncTask instance can execute only once, so each tap needs a new task.
                new ResetPasswordTask().execute();
                break;
            case R.id.title_left_clk:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        reset_map = new HashMap<>();
        intent=getIntent();
        mobile = intent.getStringExtra("mobile");
        code = intent.getStringExtra("code");
        // Without a mobile extra, neither mobile nor code is added, and the request carries only
        // newpassword.
        if (mobile!=null){
            reset_map.put("mobile",mobile);
            reset_map.put("code",code);
        }
    }

    @Override
    protected void initViews() {
        title_left_clk=(LinearLayout) findViewById(R.id.title_left_clk);
        title_middle_tv=(TextView) findViewById(R.id.title_middle_tv);
        title_middle_tv.setText("重置密码");
        //初始化view
        confirm_reset_btn=(Button) findViewById(R.id.confirm_reset_btn);
        reset_edit=(EditText) findViewById(R.id.reset_edit);
        fa_eye=(TextView) findViewById(R.id.fa_eye) ;
        //设置icon
        Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        fa_eye.setTypeface(typeface);
    }

    @Override
    protected void initMonitor() {
        title_left_clk.setOnClickListener(this);
        confirm_reset_btn.setOnClickListener(this);
        fa_eye.setOnClickListener(this);
    }

    class ResetPasswordTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written on the worker thread in doInBackground and read on the UI thread in
         * onPostExecute.
         */
        private String result_str;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingProgressDialog(default_load_string);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The GetData call also sets HttpUtil's static status fields, which onPostExecute
            // reads once this returns.
            result_str = GetData.resetPassWordBussnise(reset_map);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On HTTP 200 the screen closes and the server's reply text is shown; any other code
            // shows HttpUtil's error text and keeps the screen open.
            switch (HttpUtil.httpStatusCode) {
                case HttpURLConnection.HTTP_OK:
                    finish();
                    Toast.makeText(ResetPasswordActivity.this, result_str, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(ResetPasswordActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
                    break;
            }
            // The dialog is dismissed after either branch, so a failure never leaves the spinner
            // up.
            dismissProgressDialog();
        }
    }
}
