/*
 * Abstract base for the app's screens. Before subclasses run their initData, initViews and
 * initMonitor hooks, it records the screen size, registers each activity with AppContext, opens a
 * DBService and binds the private "user" SharedPreferences. Subclasses share its title bar fields,
 * token, intent field and one lazily created progress dialog. It also offers image loader setup, a
 * network check, resource lookup by name and a logout flow. In that flow an AsyncTask calls the
 * server; on HTTP 200 it clears the stored preferences, opens LoginActivity and finishes the
 * calling screen.
 */
package com.zalvovio.weixiuhui.activity;

import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.application.AppContext;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.database.DBService;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends Activity implements View.OnClickListener{
	public static final int RESULT_SUCCESS = 1;//请求结果返回成功,取得数据
	public static final int CODE_ERROR = 2;//请求结果返回失败
	public static final int OTHER_ERROR = 0;//服务器错误或者断网
	public static final int POPUP_MESSAGE = 3;//弹出对话框显示请求消息
	protected SharedPreferences user_sp;
	protected SharedPreferences.Editor user_spe;
	protected LinearLayout title_left_clk,title_right_clk;//左侧按钮区域，跳转回话面，右侧菜单区域
	protected TextView title_middle_tv,title_right_tv,title_right_icon;//标题及右侧菜单两个不同的按钮
	protected ImageView title_right_iv;//右侧可以修改状态的图片
	protected LinearLayout title_right_background;//右侧背景可以改变颜色显示小红点
	protected Intent intent;//跳转
	protected String default_load_string;//加载状态提示
	public String token;//请求地址中的必须参数
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	protected int width;//宽
	protected int height;//高
	public DBService dbService;
	private ProgressDialog progressDialog;
	private Context context;
	private List<Activity> activityList = new LinkedList<Activity>();
	boolean isCheckLogin = true;
	protected LinearLayout button_main,button_self;//底部菜单 主页面及我的页面
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = getWindowManager();
		// Width and height are the display size in pixels at creation and are assigned only here.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		context = this;
		AppContext.getInstance().addActivity(this);
		// requestWindowFeature must run before any setContentView, which is why subclasses call
		// super.onCreate before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		dbService = new DBService(this);
		// getSp binds both user_sp and its editor user_spe, so both are ready before any subclass
		// initData reads the token.
		setUser_sp(getSp());
		default_load_string = getResources().getString(R.string.default_loading);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	public void setImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Subclasses must call this before using imageLoader or options, which stay null until
		// then; the rounded displayer clips images to a corner radius of 20 pixels.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.no_page) // resource or drawable
		.showImageForEmptyUri(R.drawable.no_page) // resource or drawable
		.showImageOnFail(R.drawable.error) // resource or drawable
		.cacheInMemory(true) //缓存内存
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	}
	//获得user_sp
	public SharedPreferences getSp(){
		setUser_sp(getSharedPreferences("user", MODE_PRIVATE));
		user_spe = getUser_sp().edit();
		return getUser_sp();
	}
	
	protected abstract void initData();

	protected abstract void initViews();

	protected abstract void initMonitor();
	
	public void showLoadingProgressDialog(String msg) {
		showProgressDialog(msg);
	}
	public void showProgressDialog(CharSequence message) {
		// The dialog is created once per activity and reused, so later calls only change its
		// message; show is skipped while it is already visible.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);//如果为 true 则显示为不明确的无穷级动画 如果为 false 则显示之前的模糊动画
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Does nothing if no dialog was ever created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	// 判断当前网络是否存在
	public boolean isNetworkConnected() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network; a network that is still
			// connecting counts as connected.
			return ni != null && ni.isConnectedOrConnecting();
	}
	
	/*
	 * 将每个打开的Activity保存到list中
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
		WindowManager.LayoutParams p = activity.getWindow().getAttributes();
		activity.getWindow().setAttributes(p);

	}

	// 遍历所有Activity并finish
	public void exit() {
		// Only activities passed to this instance's addActivity are finished, because the list is
		// a field of each activity object and not shared between screens.
		for (Activity activity : activityList) {
			Log.i("Mark", activity.getLocalClassName());
			activity.finish();
		}
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 * @param msg
	 */
	public void loginout(Context context, String msg) {
		// clear removes every key in the "user" preferences, including the token, and commit
		// writes the change synchronously before LoginActivity starts.
		user_spe.clear();
		user_spe.commit();
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		((Activity) context).finish();
	}

	/**
	 * 退出登录
	 */

	public void getLoginOutTask(Context context, String msg) {
		new LoginOutTask(context, msg).execute();
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and show and then dismiss the shared
	 * progress dialog; only the server call runs in the background.
	 */
	private class LoginOutTask extends AsyncTask<Void, Void, Void> {

		private Context context;
		private String msg, result_data;

		public LoginOutTask(Context context, String msg) {
			super();
			this.context = context;
			this.msg = msg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgressDialog("正在登出");
		}

		@Override
		protected Void doInBackground(Void... params) {
			result_data = GetData.loginOutBussnise(user_sp.getString("token", ""));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The status is read from HttpUtil after the background call; any code other than 200
			// and 401 shows the server's reply text as a toast.
			switch (HttpUtil.httpStatusCode) {
			case HttpURLConnection.HTTP_OK:
				// 退出
				loginout(context, msg);
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				break;
			default:
				Toast.makeText(context, result_data, Toast.LENGTH_SHORT).show();
				break;
			}
			dismissProgressDialog();
		}
	}

	public String changeNullString(String oldString) {
		String newString = "";
		// Both the literal text "null" and a real null map to an empty string; any other value,
		// including an empty one, is returned unchanged.
		if ("null".equals(oldString) || oldString == null) {
			newString = "";
		} else {
			newString = oldString;
		}
		return newString;
	}
	
	public SharedPreferences getUser_sp() {
		return user_sp;
	}

	public void setUser_sp(SharedPreferences user_sp) {
		this.user_sp = user_sp;
	}
	
	/**
     * 根据资源名称获取resource id
     *
     * @param context     上下文
     * @param name        要获取的资源名称
     * @param defType     要获取的资源类型
     * @param packageName 资源所在的包名
     * @return 资源id，0表示未找到
     */
    public int getResourceId(Context context, String name, String defType,
                             String packageName) {
        // Stays 0 when the package is not found, and getIdentifier also returns 0 for an unknown
        // name, so 0 covers both misses.
        int resId = 0;
        PackageManager pm = context.getPackageManager();
        try {
            Resources res = pm.getResourcesForApplication(packageName);
            //resource id
            resId = res.getIdentifier(name, defType, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resId;
    }
}
