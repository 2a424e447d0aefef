/*
 * Takes a new password for the account identified by the mobile and code passed in the starting
 * Intent, and submits them through GetData.resetPassWordBussnise. reset_map collects the request
 * fields: mobile and code at creation, and newpassword on each confirm tap. A delayed loading
 * dialog, gated by the isRefreshing flag, covers slow requests, and a successful response closes
 * this screen and brings LoginActivity forward.
 */
package com.zalvovio.weixiuhui.ui.logreg;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.OkHttpManager;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivityOld implements View.OnClickListener {

    private EditText reset_edit;
    private Button confirm_reset_btn;
    private Intent intent;
    private String mobile, code;
    private TextView fa_eye;
    private HashMap<String, String> reset_map;
    /**
     * True from the start of a reset request until its callback runs; the delayed runnable reads
     * it to decide whether to show the loading dialog.
     */
    private boolean isRefreshing = false;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // initData runs first so that reset_map exists before any click can add newpassword to it.
        initData();
        initViews();
        initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_clk:
                finish();
                break;
            case R.id.confirm_reset_btn:
                // Overwrites any earlier newpassword, so a retry sends the current text; the text
                // is sent as typed, with no length or empty check here.
                reset_map.put("newpassword", reset_edit.getText().toString());
                ResetPasswordTask();
                break;
            case R.id.fa_eye:
                // The icon text doubles as the toggle state: showing fa_eye means the password is
                // hidden, so a tap reveals it and swaps to fa_eye_slash, while the other branch
                // hides it again.
                if (fa_eye.getText().toString().equals(getResources().getString(R.string.fa_eye))) {
                    fa_eye.setText(getResources().getString(R.string.fa_eye_slash));
                    reset_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    fa_eye.setText(getResources().getString(R.string.fa_eye));
                    reset_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.reset_password;
    }

    private void initData() {
        reset_map = new HashMap<String, String>();
        intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        code = intent.getStringExtra("code");
        // Without a mobile extra, neither mobile nor code is added, and the request carries only
        // newpassword.
        if (mobile != null) {
            reset_map.put("mobile", mobile);
            reset_map.put("code", code);
        }
    }

    private void initViews() {
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_middle_tv.setText("重置密码");
        confirm_reset_btn = (Button) findViewById(R.id.confirm_reset_btn);
        reset_edit = (EditText) findViewById(R.id.reset_edit);
        fa_eye = (TextView) findViewById(R.id.fa_eye);
        // The eye toggle's text is drawn as an icon by the font loaded from the assets at
        // CommonData.ICON_URL.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
        fa_eye.setTypeface(iconFont);
    }

    private void initEvent() {
        title_left_clk.setOnClickListener(this);
        confirm_reset_btn.setOnClickListener(this);
        fa_eye.setOnClickListener(this);
    }

    private void ResetPasswordTask() {
        isRefreshing = true;
        // Example: a response after 300 ms clears isRefreshing before this 500 ms runnable fires,
        // so no dialog appears; a response after 800 ms finds the dialog already shown and
        // dismisses it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing) {
                    showLoadingDialog(getResources().getString(R.string.default_loading));
                }
            }
        }, 500);
        GetData.resetPassWordBussnise(reset_map, ResetPasswordActivity.this, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                isRefreshing = false;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String object, Response response) {
                isRefreshing = false;
                dismissProgressDialog();
                // Only a successful HTTP response acts: the activity finishes, the response body
                // is toasted, and LoginActivity is started with FLAG_ACTIVITY_REORDER_TO_FRONT,
                // which brings an existing instance in this task to the front instead of creating
                // another.
                if (response.isSuccessful()) {
                    finish();
                    Toast.makeText(ResetPasswordActivity.this, object, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });
    }
}
