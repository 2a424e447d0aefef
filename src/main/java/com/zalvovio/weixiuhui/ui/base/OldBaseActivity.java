/*
 * Base activity that, during onCreate, records the screen size, removes the window title, caches
 * the default loading text and registers itself with the shared ActivityManager. It pins every
 * resumed screen to portrait and reports resume and pause to the analytics agent. A lazily created
 * spinner ProgressDialog serves as the wait indicator. onDestroy cancels OkHttp requests tagged
 * with this activity, closes the dialog and removes the activity from the stack. Subclasses call
 * initTitleBar after setting their layout.
 */
package com.zalvovio.weixiuhui.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ActivityManager;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OldBaseActivity extends AppCompatActivity implements
        View.OnClickListener {

	protected String token;

	/**
	 * Display size in pixels, read once during creation and not refreshed afterwards.
	 */
	protected int width;
	protected int height;

	protected LinearLayout title_left_clk;
	protected TextView title_middle_tv;
	protected TextView title_right_tv;
	protected LinearLayout title_right_clk;
	protected TextView title_right_icon;
	protected LinearLayout title_right_background;

	protected String default_load_string;

	protected Intent intent;

	/** 等待Dialog **/
	private ProgressDialog progressDialog;

	protected ActivityManager activityManager;

	/** 网络请求 **/
	private List<AsyncTask<Void, Void, Void>> taskList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDefault();
	}

	/**** onCreate Methods ****/
	/**
	 * 初始化一些属性
	 */
	private void initDefault() {

		taskList = new ArrayList<AsyncTask<Void, Void, Void>>();

		WindowManager wm = getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// 设为无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 正在加载
		default_load_string = getResources().getString(R.string.default_loading);
		activityManager = ActivityManager.getInstance();
		activityManager.addActivity(this);

	}

	/** 初始化标题AllActivity **/
	protected void initTitleBar(String middle_tv_text, String right_tv_text) {
		// All six ids must exist in the current layout, so this needs setContentView to have run
		// with a layout that includes the shared title bar; otherwise the setText calls below
		// throw NullPointerException.
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_right_icon= (TextView) findViewById(R.id.title_right_icon);
		title_right_background= (LinearLayout) findViewById(R.id.title_right_background);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);

		title_middle_tv.setText(middle_tv_text);
		title_right_tv.setText(right_tv_text);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume, so any orientation a screen set earlier is reset to portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		/* 友盟统计 begin */
		MobclickAgent.onResume(this);
		/* 友盟统计 end */
	}

	/**
	 * 显示加载进度对话框
	 * 
	 * @param message
	 *            提示文字
	 */
	public void showLoadingProgressDialog(String message) {
		showProgressDialog(message);
	}

	public void showProgressDialog(CharSequence message) {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
		}

		// isFinishing is checked again because showing a dialog on a finishing activity's window
		// can fail; a dialog already on screen keeps its old message.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	protected void showErroToast(Exception exception) {

		// Only JSON parse failures produce a toast; every other exception is ignored here.
		if (exception instanceof JsonParseException) {
			ToastUtil.INSTANCE.show("数据解析出错");
		}
	}

	/**
	 * 关闭加载进度对话框
	 */
	public void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**************************** 请求分界线 *****************************/
	private void cancelOkHttpTask() {
		// Cancels pending calls whose tag is this activity; requests with other tags keep running.
		OkHttpManager.getInstance().getOkHttpClient().cancel(this);

	}

	public void addTask(AsyncTask<Void, Void, Void> task) {
		taskList.add(task);
	}

	@Override
	protected void onDestroy() {
		// Teardown runs before super.onDestroy: tagged requests are cancelled, the dialog is
		// closed while its window still exists, and the activity leaves the manager's stack.
		cancelOkHttpTask();
		dismissProgressDialog();
		activityManager.removeFromStack(this);
		super.onDestroy();

	}

	/**************************** 子类实现的方法分界线 *****************************/
	protected abstract void initViews();// 实例化布局控件

	protected abstract void initData();// 初始化

	protected abstract void initEvent();// 初始化覆写事件监听

}
