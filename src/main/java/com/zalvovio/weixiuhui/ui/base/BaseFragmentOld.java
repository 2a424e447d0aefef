/*
 * Abstract base for fragments whose onCreate captures the host activity, loads the user
 * SharedPreferences with an editor, registers the host with ActivityManager and reads the default
 * loading text. Subclasses supply contentView and the initViews, initData and initEvent steps, and
 * are left to call those steps themselves. Views are found inside contentView, and getContext
 * prefers its context. onPause cancels registered AsyncTasks that are running and OkHttp calls
 * tagged with this fragment, so background work stops whenever the fragment pauses.
 */
package com.zalvovio.weixiuhui.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.util.OkHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类
 */
public abstract class BaseFragmentOld extends Fragment {

    protected Intent intent;
    protected ActivityManager activityManager;
    /**
     * Loading message read from R.string.default_loading in onCreate.
     */
    protected String default_load_string;

    //sp
    protected SharedPreferences user_sp;
    /**
     * Editor for user_sp, replaced with a new one each time getSp runs.
     */
    protected SharedPreferences.Editor user_spe;

    /**
     * 对话框组件
     */
    private ProgressDialog progressDialog;

    /**
     * Root view set by subclasses; findViewById and getContext depend on it.
     */
    protected View contentView;

    private Context context;

    public String token;

    /**
     * AsyncTasks registered through addTask and cancelled in onPause if they are running.
     */
    private List<AsyncTask<Void,Void,Void>> taskList;

    /**
     * 标题栏左功能键
     */
    protected LinearLayout title_left_clk;

    /**
     * 标题栏右功能键
     */
    protected LinearLayout title_right_clk;

    /**
     * 标题栏右imageView
     */
    protected ImageView title_right_iv;

    /**
     * 标题栏右侧文字
     */
    protected TextView title_right_tv;
    /**
     * 标题栏的标题
     */
    protected TextView title_middle_tv;

    // 底部按钮

    /**
     * 更多
     */
    protected LinearLayout button_self;


    /**
     * 主页
     */
    protected LinearLayout button_main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        taskList = new ArrayList<>();
        setUser_sp(getSp());
        activityManager = ActivityManager.getInstance();
        // Registers the host activity, not the fragment, with ActivityManager.
        activityManager.addActivity(getActivity());
        default_load_string = getActivity().getResources().getString(R.string.default_loading);
    }

    protected abstract void initViews(View contentView);
    protected abstract void initData();
    protected abstract void initEvent();

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Opens the host activity's private "user" preferences, stores them in user_sp and a new
     * editor in user_spe; it needs an attached activity.
     */
    public SharedPreferences getSp(){
        setUser_sp(getActivity().getSharedPreferences("user", Context.MODE_PRIVATE));
        user_spe = getUser_sp().edit();
        return getUser_sp();
    }


    /**
     * 显示加载进度对话框
     * @param loadingProgressString 提示語
     */
    public void showLoadingProgressDialog(final String loadingProgressString) {
        showProgressDialog(loadingProgressString);
    }

    /**
     * 顯示對話框
     * @param message 提示語
     */
    public void showProgressDialog(CharSequence message) {
        Context context = getContext();
        // A detached fragment has no context, so the dialog is skipped.
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
        }
        // Message and settings are applied before the showing check, so a second call while the
        // dialog is up updates its text in place.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * 隱藏對話框
     */
    public void dismissProgressDialog(){
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // Uses the context of contentView once it exists and otherwise falls back to the
        // fragment's own context.
        if(contentView!=null)
            return this.contentView.getContext();
        return super.getContext();
    }

    public View findViewById(int id){
        // Searches only within contentView, so contentView must be set before any lookup.
        return contentView.findViewById(id);
    }

    /**
     * 退出方法
     */
    public void exit() {
        activityManager.finishAllActivity();
    }

    public SharedPreferences getUser_sp() {
        return user_sp;
    }

    public void setUser_sp(SharedPreferences user_sp) {
        this.user_sp = user_sp;
    }

    public void addTask(AsyncTask<Void,Void,Void> task){
        taskList.add(task);
    }

    private void cancelTask(){
        if(taskList==null)
            return;
        for(AsyncTask<Void,Void,Void>task:taskList){
            // Only running tasks are cancelled; pending or finished tasks are left as they are,
            // and null entries are skipped.
            if(task!=null && task.getStatus()==AsyncTask.Status.RUNNING){
                task.cancel(true);
            }
        }
    }

    private void cancelOkHttpTask(){
        OkHttpManager.getInstance().getOkHttpClient().cancel(this);
    }

    @Override
    public void onPause() {
        // Work is cancelled on pause rather than on destroy, so a fragment that returns from the
        // background must start its loads again.
        cancelTask();
        cancelOkHttpTask();
        super.onPause();
    }
}
