/*
 * Base fragment for pager screens that loads data lazily: each time the visibility hint turns true
 * it calls the subclass's lazyLoad, and when it turns false it calls onInvisible. On creation it
 * opens the private "user" preferences with an editor, registers the host activity with the shared
 * ActivityManager and caches the default loading text. A lazily created LoadingDialog gives
 * subclasses a reusable wait indicator.
 */
package com.zalvovio.weixiuhui.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.widget.LoadingDialog;

public abstract class BaseLazyFragment extends Fragment {
    protected ActivityManager activityManager;
    public String token;
    protected LinearLayout title_left_clk;
    protected TextView title_middle_tv;
    protected TextView title_right_tv;
    protected LinearLayout title_right_clk;
    protected SharedPreferences user_sp;
    protected SharedPreferences.Editor user_spe;
    protected String default_load_string;
    /**
     * Holds the latest visibility hint and is set before onVisible or onInvisible runs, so those
     * callbacks can read it.
     */
    protected boolean isVisible;
    /**
     * 等待Dialog
     */
    private LoadingDialog loadingDialog;
    protected Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSp already stores the preferences and prepares user_spe, so this assignment stores
        // the same instance again.
        setUser_sp(getSp());// 获取sp
        activityManager = ActivityManager.getInstance();
        activityManager.addActivity(getActivity());
        default_load_string = getActivity().getResources().getString(
                R.string.default_loading);
    }

    /**
     * Each call reopens the preferences and replaces user_spe with a new editor, so uncommitted
     * edits on an older editor are not carried over.
     */
    public SharedPreferences getSp() {
        setUser_sp(getActivity().getSharedPreferences("user", Context.MODE_PRIVATE));
        user_spe = getUser_sp().edit();
        return getUser_sp();
    }

    protected abstract void initEvent();// 初始化覆写事件监听

    protected abstract void initViews(View view);// 实例化布局控件

    protected abstract void initData();// 初始化

    protected abstract void lazyLoad();// 懒加载数据

    public void showLoadingProgressDialog(String message) {
        showProgressDialog(message);
    }

    public void showProgressDialog(CharSequence message) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // The cast requires a String at runtime; any other CharSequence throws ClassCastException.
        loadingDialog.setMessage((String) message);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog is reused, so a second call while it is visible only updates the message.
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        try {
            // A detached fragment makes getActivity() null; the resulting exception is caught and
            // printed instead of thrown.
            if (loadingDialog != null && !getActivity().isFinishing()) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        activityManager.finishAllActivity();
    }

    public SharedPreferences getUser_sp() {
        return user_sp;
    }

    public void setUser_sp(SharedPreferences user_sp) {
        this.user_sp = user_sp;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers call this on every page switch, so lazyLoad runs on each appearance, not only the
        // first.
        if (getUserVisibleHint()) {//判断Fragment是否显示
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当Fragment对用户可见时回调该方法,这里进行数据的懒加载
     */

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 当Fragment对用户不可见时回调该方法,这里可以不执行任何操作
     */

    protected void onInvisible() {
    }

}
