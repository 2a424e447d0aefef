/*
 * Abstract base for fragment-hosting activities that follows the same onCreate order as
 * BaseActivityOld: status bar styling, registration with ActivityManager, layout inflation from
 * getLayoutID, ButterKnife binding and then onActivityCreate. It offers a title bar helper and a
 * spinner ProgressDialog created on first use. onResume forces portrait and reports to
 * MobclickAgent, and onPause reports the pause. onDestroy cancels OkHttp calls tagged with this
 * activity, leaves ActivityManager and dismisses a showing dialog before calling super.
 */
package com.zalvovio.weixiuhui.ui.base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valrivio.library.utils.EmptyUtils;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.util.OkHttpManager;

/**
 * 基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity{


    /**
     * 标题栏左功能键
     */
    protected LinearLayout title_left_clk;

    /**
     * 标题栏右功能键
     */
    protected LinearLayout title_right_clk;
    /**
     * 标题栏右图标
     */
    protected TextView title_right_icon;


    /**
     * Right title container; like the other right-side fields, it is assigned only when
     * initTitleBar receives non-empty text.
     */
    protected LinearLayout title_right_background;

    /**
     * 标题栏右侧文字
     */
    protected TextView title_right_tv;
    /**
     * 标题栏的标题
     */
    protected TextView title_middle_tv;

    /**
     * Created by the first showProgressDialog call and reused until onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setStatusBar();

        ActivityManager.getInstance().addActivity(this);

        // Content is set and bound before onActivityCreate so that subclass setup can use the
        // views.
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        onActivityCreate(savedInstanceState);
        // Logs only whether a token exists and hides its value.
        Log.e("onCreate: ", "token " + (UserManager.getToken() != null ? "***" : "null"));
    }

    public abstract void onActivityCreate(@Nullable Bundle savedInstanceState);

    public abstract @LayoutRes int getLayoutID();

    /**
     * 初始化标题
     * @param title_title 标题
     * @param title_right_string 右功能键的显示内容（空""不显示）
     */
    protected void initTitleBar(String title_title,String title_right_string) {
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);

        title_middle_tv.setText(title_title);

        //判断title_right_string是否是空字符串
        if(EmptyUtils.isNotEmpty(title_right_string))
        {
            title_right_background = (LinearLayout) findViewById(R.id.title_right_background);
            title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
            title_right_tv = (TextView) findViewById(R.id.title_right_tv);
            title_right_icon = (TextView) findViewById(R.id.title_right_icon);

            title_right_tv.setText(title_right_string);

        }
    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0状态栏字体颜色修改
            // Overrides the flags that hideStatusBar set, keeping the fullscreen layout and
            // switching to dark status bar icons on API 23+.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //深色状态栏字体
            getWindow().getDecorView().setSystemUiVisibility(option);

        }
    }

    /**
     * 显示加载进度对话框
     * @param loadingProgressString 提示语
     */
    public void showLoadingProgressDialog(final String loadingProgressString) {
        // Delegates unchanged to showProgressDialog.
        showProgressDialog(loadingProgressString);
    }

    public void showProgressDialog(CharSequence message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        // If the dialog is already up, the call returns without changing its message, so a second
        // call with new text has no visible effect.
        if (progressDialog.isShowing() || isFinishing()) {
            return;
        }

        // Style, message and modality are set again on each show, just before the dialog is
        // displayed.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels OkHttp requests tagged with this activity.
        OkHttpManager.getInstance().getOkHttpClient().cancel(this);
        ActivityManager.getInstance().removeFromStack(this);
        // A dialog still showing when its window is destroyed would leak that window, so it is
        // dismissed before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
