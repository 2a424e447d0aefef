package com.zalvovio.weixiuhui.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvovio.weixiuhui.app.ActivityManager;

/**
 * Base of the newer screens: registers with ActivityManager, sets the layout from setView(), then
 * runs initView() and initData() in that order, so initData can use the views initView set up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, kept for the callbacks and adapters that need a Context.
     */
    protected Context mContext;

    /**
     * 布局文件
     */
    @LayoutRes
    public abstract int setView();

    /**
     * 初始化控件
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    public void setMContext(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
        setContentView(setView());
        initView();
        initData();
    }

    /**
     * 设置状态栏：true gives a white bar with dark text and icons (for light title bars), false a
     * transparent bar with light text drawn over the content.
     */
    public void setStatusBar(boolean isDarkFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeFromStack(this);
        super.onDestroy();
    }
}
