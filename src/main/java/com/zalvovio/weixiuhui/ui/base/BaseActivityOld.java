/*
 * Abstract base for activities whose onCreate fixes the status bar look, prepares an Rx
 * subscription set, a main-thread Handler and an icon font, registers the activity with
 * ActivityManager, inflates getLayoutID, binds ButterKnife views and only then calls
 * onActivityCreate. Subclasses set up the title bar through the two initTitleBar overloads and
 * show a loading dialog either at once or after a 500 ms delay that dismissProgressDialog can
 * cancel. onResume forces portrait, and pause and resume both report to MobclickAgent. onDestroy
 * unsubscribes Rx work, cancels OkHttp calls tagged with this activity and removes it from
 * ActivityManager.
 */
package com.zalvovio.weixiuhui.ui.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valrivio.library.utils.EmptyUtils;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.widget.LoadingDialog;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivityOld extends AppCompatActivity{

    /** 标题栏左功能键*/
    protected LinearLayout title_left_clk;

    /** 标题栏右功能键*/
    protected LinearLayout title_right_clk;
    /**
     * 标题栏右图标
     */
    protected TextView title_right_icon;

    /**
     * Right icon image, looked up only by the int overload of initTitleBar when icon is non-zero.
     */
    protected ImageView title_right_iv;

    protected LinearLayout title_right_background;

    /** 标题栏右侧文字*/
    protected TextView title_right_tv;
    /**
     * 标题栏的标题
     */
    protected TextView title_middle_tv;

    /** 加载对话框*/
    protected LoadingDialog loadingDialog;

    /**
     * Collects Rx subscriptions so that onDestroy can unsubscribe them together.
     */
    protected CompositeSubscription subscriptionMap;

    protected String token;

    public abstract @LayoutRes int getLayoutID();

    /**
     * Posts the delayed dialog on the main looper.
     */
    private Handler mHandler;

    /**
     * Set by showProgressDialog and cleared by dismissProgressDialog; the delayed runnable shows
     * the dialog only if the flag is still true.
     */
    private boolean needShowProgress = false;

    /**
     * typeface
     */
    protected Typeface typeface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setStatusBar();
        subscriptionMap = new CompositeSubscription();
        mHandler = new Handler(Looper.getMainLooper());
        // Icon font loaded from assets each time an activity is created, for subclasses to use on
        // icon text.
        typeface = Typeface.createFromAsset(getAssets(),
                "fontawesome-webfont.ttf");
        ActivityManager.getInstance().addActivity(this);

        // The layout is set and bound before onActivityCreate so that subclasses can use the bound
        // views there.
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        onActivityCreate(savedInstanceState);

    }

    public abstract void onActivityCreate(@Nullable Bundle savedInstanceState);


    /**
     * 隐藏状态栏
     */
    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // A fullscreen layout lets content draw behind the now transparent status bar; on
            // KitKat the translucent flag gives a similar effect.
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
            // Runs after hideStatusBar and replaces its flags, so on API 23+ content still lays
            // out under the status bar while LAYOUT_STABLE is dropped and the status bar icons
            // turn dark.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //深色状态栏字体
            getWindow().getDecorView().setSystemUiVisibility(option);

        }
    }

    /**
     * 初始化标题
     * @param title_title 标题
     * @param title_right_string 右功能键的显示内容（空""不显示）
     */
    protected void initTitleBar(String title_title,String title_right_string) {
        // Right-side views are looked up only when the text is non-empty; otherwise those fields
        // keep their previous values, null unless set elsewhere, and subclasses must not touch
        // them.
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
     * 初始化标题
     * @param title_title 标题
     * @param icon 右功能键的显示内容
     */
    protected void initTitleBar(String title_title,int icon) {
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);

        title_middle_tv.setText(title_title);

        //判断是否设置了右侧图标
        if(icon!=0)
        {
            // An icon of 0 means no resource, so the right side is left alone; a non-zero id also
            // makes the image view visible.
            title_right_background = (LinearLayout) findViewById(R.id.title_right_background);
            title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
            title_right_tv = (TextView) findViewById(R.id.title_right_tv);
            title_right_icon = (TextView) findViewById(R.id.title_right_icon);
            title_right_iv = (ImageView) findViewById(R.id.title_right_iv);

            title_right_iv.setVisibility(View.VISIBLE);
            title_right_iv.setImageResource(icon);

        }
    }

    /**
     * 显示对话框
     * @param loadtring 提示语
     */
    public void showLoadingDialog(String loadtring) {

        // A finishing activity cannot show a dialog, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        // The dialog is created on first use and then reused; if it is already showing, its
        // message is left unchanged.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseActivityOld.this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(loadtring);
            loadingDialog.show();
        }
    }

    public void showProgressDialog(final String progressString) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseActivityOld.this);
        }
        //延迟500ms显示，期间已取消则不再弹出
        needShowProgress = true;
        // For example, a show at 0 ms followed by a dismiss at 300 ms leaves the flag false, so
        // the runnable does nothing at 500 ms; a dismiss after 500 ms lets the dialog appear and
        // then closes it. isFinishing is checked again because the activity may start finishing
        // during the delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(needShowProgress && (!loadingDialog.isShowing()) && (!isFinishing())) {
                    loadingDialog.setMessage(progressString);
                    loadingDialog.show();
                }
            }
        }, 500);
    }

    /**
     * 隐藏对话框
     */
    public void dismissProgressDialog(){
        // Exceptions from dismiss are caught and printed, so callers never fail here.
        try {
            //取消尚未弹出的延迟对话框
            needShowProgress = false;
            if(loadingDialog!=null)
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait on every resume, and requests it only when the current orientation
        // differs.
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
        super.onDestroy();

        if (!subscriptionMap.isUnsubscribed()){
            subscriptionMap.unsubscribe();
            subscriptionMap = null;
        }
        // Stops in-flight OkHttp requests tagged with this activity.
        OkHttpManager.getInstance().getOkHttpClient().cancel(this);
        ActivityManager.getInstance().removeFromStack(this);
    }
}
