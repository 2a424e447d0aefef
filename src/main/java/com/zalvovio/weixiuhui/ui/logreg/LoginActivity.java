/*
 * Lets a user sign in with a phone-number account and a password, then opens OldMainActivity. The
 * two text watchers keep canLogin, the button's background and its click listener in step, so the
 * button reacts only while the username passes RegularUtil.isMobileNO and the password has at
 * least six characters. toLogin makes two chained requests on an IO thread: it exchanges the
 * credentials for a secret, then the secret for a TokenBean, and handles the results on the main
 * thread. The username and the secret are kept in the private tempLoginSp preferences, and Back
 * asks for confirmation before finishing.
 */
package com.zalvovio.weixiuhui.ui.logreg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.TokenBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpException;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.ui.main.old.OldMainActivity;
import com.zalvovio.weixiuhui.util.RegularUtil;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivityOld implements View.OnClickListener {
    private EditText user_edit;
    private EditText password_edit;
    /**
     * Kept as a builder, so each show() call in onKeyDown builds and shows a fresh dialog from it.
     */
    private AlertDialog.Builder exit_dialog;
    private Button login_btn;
    /**
     * True while both inputs are valid and the button's click listener is attached; it lets the
     * watchers skip resetting a button that is already disabled.
     */
    private boolean canLogin = false;
    /**
     * Private preferences that receive the trimmed username on every login attempt and the secret
     * after a successful login.
     */
    private SharedPreferences tempLoginSp;

    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // Opened before initEvent, since a login started from the button or the editor action
        // writes to it.
        tempLoginSp = getSharedPreferences("tempLoginSp", Context.MODE_PRIVATE);
        initViews();
        initEvent();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void initViews() {
        login_btn = (Button) findViewById(R.id.login_btn);
        user_edit = (EditText) findViewById(R.id.user_edit);
        String text = user_edit.getText().toString();
        user_edit.setSelection(text.length());
        password_edit = (EditText) findViewById(R.id.password_edit);
        initDialog();
        // Prefills the username saved under "username" in UserManager's preferences and moves the
        // cursor to the end; an empty or absent value leaves the field as the layout defines it.
        if (!StringUtils.isEmpty(UserManager.getUserPreference().getString("username", ""))) {
            user_edit.setText(UserManager.getUserPreference().getString("username", ""));
            user_edit.setSelection(user_edit.getText().length());
        }
    }

    private void initDialog() {
        exit_dialog = new AlertDialog.Builder(this);
        // The positive button finishes the activity and the negative one does nothing, so the
        // dialog just closes; the dialog returned by create() is not kept, only the builder.
        exit_dialog.setTitle("提示").setMessage("退出" + getResources().getString(R.string.app_name) + "？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
    }

    protected void initEvent() {
        user_edit.addTextChangedListener(new EndTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with a username that passes the mobile check, the password "12345"
                // keeps the button gray, and typing a sixth character turns it green and attaches
                // the listener. The else branch runs only when canLogin was true, so the button is
                // reset once, on the switch from valid to invalid.
                if (RegularUtil.isMobileNO(user_edit.getText().toString(), null) && password_edit.getText().toString().length() >= 6) {
                    login_btn.setBackgroundResource(R.drawable.green_solid__stroke);
                    canLogin = true;
                    login_btn.setOnClickListener(LoginActivity.this);
                } else if (canLogin) {
                    login_btn.setBackgroundResource(R.drawable.gray_solid_corner);
                    canLogin = false;
                    login_btn.setOnClickListener(null);
                }
            }
        });
        password_edit.addTextChangedListener(new EndTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the username watcher, so editing either field re-checks both
                // values.
                if (RegularUtil.isMobileNO(user_edit.getText().toString(), null) && password_edit.getText().toString().length() >= 6) {
                    login_btn.setBackgroundResource(R.drawable.green_solid__stroke);
                    canLogin = true;
                    login_btn.setOnClickListener(LoginActivity.this);
                } else if (canLogin) {
                    canLogin = false;
                    login_btn.setBackgroundResource(R.drawable.gray_solid_corner);
                    login_btn.setOnClickListener(null);
                }
            }
        });
        // Any editor action on the password field, such as the keyboard's done key, calls toLogin
        // directly whatever canLogin holds, so only the empty-field check in toLogin applies then.
        password_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                toLogin();
                return true;
            }
        });

    }

    /**
     * Records a tap event for analytics, then validates the fields and starts the two-step login.
     */
    private void toLogin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "Page_Login");
        map.put("button", "Btn_login");
        MobclickAgent.onEvent(this, "PageTap", map);

        String username = user_edit.getText()
                .toString().trim();
        final String password = password_edit.getText().toString();
        // The username is trimmed before the check but the password is not, so a password of
        // spaces passes while a username of spaces is rejected with a toast.
        if (!"".equals(username) && !"".equals(password)) {
            showLoadingDialog(getResources().getString(R.string.login_loading));
            // Saved before the request is sent, so the username is kept even when login fails.
            tempLoginSp.edit().putString("username", username).apply();
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            // The first request sends the username and password and yields a secret string after
            // HttpFunc1; the work runs on Schedulers.io and the callbacks run on the main thread,
            // where the dialog and toasts are touched.
            RestApi.getStringService().getSecret(params)
                    .map(new HttpFunc1<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( // 订阅
                            new Action1<String>() {
                                @Override
                                public void call(final String secret) {
                                    // The second request is nested so that it starts only after
                                    // the secret arrives; it exchanges the secret for a TokenBean.
                                    RestApi.getGsonService().login(secret)
                                            .map(new HttpFunc1<>())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe( // 订阅
                                                    new Action1<TokenBean>() {
                                                        @Override
                                                        public void call(TokenBean result) {
                                                            // On success the loading dialog closes, the secret
                                                            // is written to tempLoginSp under "appsceret",
                                                            // UserManager stores the token together with the
                                                            // secret, and the main screen opens; this activity
                                                            // is not finished here.
                                                            dismissProgressDialog();
                                                            tempLoginSp.edit().putString("appsceret", secret).apply();
                                                            UserManager.saveUserInfo(result, secret);
                                                            Intent intent = new Intent(LoginActivity.this, OldMainActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }, // onError
                                                    new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable e) {
                                                            dismissProgressDialog();
                                                            // An HttpException shows its own message, and any
                                                            // other error shows a generic "login failed, check
                                                            // the network" toast; the first request's error
                                                            // handler below behaves the same way.
                                                            if (e instanceof HttpException) {
                                                                String message = ((HttpException) e).getMessage();
                                                                ToastUtil.INSTANCE.show(message);
                                                            } else {
                                                                ToastUtil.INSTANCE.show("登录失败，请检查网络");
                                                            }
                                                        }
                                                    });
                                }
                            }, // onError
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    dismissProgressDialog();
                                    if (e instanceof HttpException) {
                                        String message = ((HttpException) e).getMessage();
                                        ToastUtil.INSTANCE.show(message);
                                    } else {
                                        ToastUtil.INSTANCE.show("登录失败，请检查网络");
                                    }
                                }
                            });


        } else {
            Toast.makeText(this, "账号或者密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No-op TextWatcher, so the watchers above override only onTextChanged.
     */
    class EndTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Reached only while canLogin holds, since the listener is removed otherwise.
            case R.id.login_btn:
                toLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the exit confirmation instead of closing the activity; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit_dialog.show();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.login_layout2;
    }
}
