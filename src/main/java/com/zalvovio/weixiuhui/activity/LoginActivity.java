/*
 * Runs the sign-in screen: it restores a saved server address, shows a user count, and either
 * skips to the order pool when a token is already saved or signs in in the background. A manual
 * sign-in runs two chained tasks: GetSecretAsyncTask trades the typed username and password for an
 * app secret, then LoginTask trades that secret for a token. Both results are committed to the
 * shared preferences before the order pool opens. The back key asks before exiting, and the menu
 * key opens a dialog that changes the server address.
 */
package com.zalvovio.weixiuhui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.application.AppContext;
import com.zalvovio.weixiuhui.bean.LoginBussniseBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.listener.EndTextWatcher;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.RegularUtil;

import java.util.HashMap;

public class LoginActivity extends BaseInstrumentedActivity implements View.OnClickListener{
	private Button login_btn;

	private Intent intent;
	private HashMap<String, String> get_secret_map=null;
	private EditText user_edit,password_edit;
	private String up_Username="",up_Password="";
	private String appSecret,number_result;
	private TextView register,reset_password_tv,login_user_number;
	/**
	 * True while login_btn has this activity as its click listener, so the watchers only reset the
	 * button when it was enabled.
	 */
	private boolean canLogin=false;
	
	private LoginBussniseBean loginBussniseBean=new LoginBussniseBean();
	private AlertDialog.Builder  exit_dialog;
	
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	
	public static boolean isForeground = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// Registered before initData, which may call finish(), so the receiver is registered by
		// the time onDestroy unregisters it.
		registerMessageReceiver();
		initData();// 初始化本界面的数据
		initViews();// 初始化界面上显示数据的控件
		initMonitor();// 初始化界面上控件的监听器
	}
	
	@Override
	public void onStart()
	{
		
		super.onStart();
		
		
		
	}

	protected void initData() {
		get_secret_map = new HashMap<String, String>();
		// A saved server address replaces the default only when it is non-empty. The REST base is
		// that address with /STS/rest appended.
		if(user_sp.getString("PARTURL", null)!=null){
			if(!"".equals(user_sp.getString("PARTURL", null))){
				CommonData.PARTURL=user_sp.getString("PARTURL", null);
				CommonData.SERVERURL=CommonData.PARTURL+"/STS/rest";
				
			}
		}
		// There are three start cases. With no saved secret, only the user count is loaded. With a
		// saved secret and token, the order pool opens and this screen finishes. With a saved
		// secret but no token, LoginTask signs in again and the count is loaded.
		if("".equals(user_sp.getString("appsecret", ""))){
			new GetNumberTask().execute();
		}else {
			if(!"".equals(user_sp.getString("token", ""))){
				intent = new Intent(this, OrderPoolActivity.class);
				// REORDER_TO_FRONT brings an existing order pool screen forward instead of
				// stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}else {
				new LoginTask().execute();
				new GetNumberTask().execute();
			}
			
		}
	}

	protected void initViews() {
		login_btn = (Button) findViewById(R.id.login_btn);
		user_edit=(EditText) findViewById(R.id.user_edit);
		password_edit=(EditText) findViewById(R.id.password_edit);
		title_middle_tv=(TextView) findViewById(R.id.title_middle_tv);
		title_left_clk=(LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("登录");
		initDialog();
		
		login_user_number=(TextView) findViewById(R.id.login_user_number);
		reset_password_tv=(TextView) findViewById(R.id.reset_password_tv);
		register=(TextView) findViewById(R.id.register);
		
	}
	private void initDialog(){
		// The builder is kept rather than the created dialog, so each exit_dialog.show() builds
		// and shows a new dialog from it. Confirming calls the app-wide exit, and cancelling only
		// closes the dialog.
		exit_dialog=new AlertDialog.Builder(this);
		exit_dialog.setTitle("退出程序?")
		.setMessage("退出"+getResources().getString(R.string.app_name)+"?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppContext.getInstance().exit();				
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
	}

	protected void initMonitor() {
		// login_btn gets no listener here; the text watchers attach and detach it.
		title_left_clk.setOnClickListener(this);
		register.setOnClickListener(this);
		reset_password_tv.setOnClickListener(this);
		user_edit.addTextChangedListener(new EndTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The button turns on when the username passes the mobile-number check and the
				// password has at least six characters; a five-character password, for example,
				// keeps it off. It turns off only when it was on. The password watcher below
				// applies the same rule, so an edit in either field re-checks both.
				if(RegularUtil.isMobileNO(user_edit.getText().toString(), null)&&(password_edit.getText().toString().length()>=6)){
					login_btn.setBackgroundResource(R.drawable.can_login_btn);
					canLogin=true;
					login_btn.setOnClickListener(LoginActivity.this);
				}else if(canLogin==true){
					
					login_btn.setBackgroundResource(R.drawable.login_btn);
					canLogin=false;
					login_btn.setOnClickListener(null);
				}
			}
		});
		password_edit.addTextChangedListener(new EndTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(RegularUtil.isMobileNO(user_edit.getText().toString(), null)&&(password_edit.getText().toString().length()>=6)){
					login_btn.setBackgroundResource(R.drawable.can_login_btn);
					canLogin=true;
					login_btn.setOnClickListener(LoginActivity.this);
				}else if(canLogin==true){
					canLogin=false;
					login_btn.setBackgroundResource(R.drawable.login_btn);
					login_btn.setOnClickListener(null);
				}
			}
		});
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			exit_dialog.show();
			break;
			
		case R.id.login_btn:
			// Only the username is trimmed; the password is sent exactly as typed.
			up_Username = user_edit.getText().toString().trim();
			up_Password = password_edit.getText().toString();
			if (!"".equals(up_Username) && !"".equals(up_Password)) {
				Log.e("up_Username==",up_Username);
				new GetSecretAsyncTask().execute();
			} else {
				Toast.makeText(LoginActivity.this, "账号或者密码不能为空", Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case R.id.register:
			intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.reset_password_tv:
			intent = new Intent(LoginActivity.this, ConfirmPhoneActivity.class);
			startActivity(intent);
			break;
			

		default:
			break;
		}

	}


	class GetSecretAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog(getResources().getString(R.string.login_loading));
				// The map is filled on the UI thread before the request, so the background step
				// only sends it. On success, the progress dialog opened here stays open through
				// LoginTask.
				get_secret_map.put("username", up_Username);
				get_secret_map.put("password", up_Password);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			appSecret = GetData.getSecretBussnise(get_secret_map);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The shared HttpUtil status is read when onPostExecute runs, while the other tasks
			// copy it inside doInBackground. On 200, the username and secret are committed before
			// LoginTask starts, and closing the dialog is left to LoginTask.
			switch (HttpUtil.httpStatusCode) {
			case 200:

				user_spe.putString("username", up_Username);
				user_spe.putString("appsecret", appSecret);
				user_spe.commit();
				new LoginTask().execute();
				break;
			default:
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, HttpUtil.error_tip,
						Toast.LENGTH_SHORT).show();

				break;
			}
		}

	}

	public class LoginTask extends AsyncTask<Void, Void, Void> {
		private int statusCode;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			token = GetData.loginBussnise(appSecret);
			// The status is copied on the background thread right after the call, so onPostExecute
			// acts on this request's code.
			statusCode = HttpUtil.httpStatusCode;

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On 200 the token is committed and the order pool opens with this screen finished;
			// any other code shows the error tip.
			switch (statusCode) {
			case 200:
				user_spe.putString("token", token);
				user_spe.commit();
				Intent intent = new Intent(LoginActivity.this,
						OrderPoolActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
				break;
			default:
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, HttpUtil.error_tip,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Runs after the switch for both outcomes, so the failure branch closes the dialog
			// twice.
			dismissProgressDialog();
		}

	}
	
	public class GetNumberTask extends AsyncTask<Void, Void, Void> {
		private  int number_int;
		private int statusCode;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			number_result=GetData.getNumberBussnise();
			statusCode = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (statusCode) {
			case 200:
				// The server count is shown plus 5000; for example, a reply of 120 displays 5120.
				// On failure the reply text itself is used as the toast.
				number_int=Integer.valueOf(number_result).intValue()+5000;
				login_user_number.setText(number_int+"");
				break;
			default:
				Toast.makeText(LoginActivity.this, number_result,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		// Back always opens the exit confirmation and is consumed, so it never closes the screen
		// directly.
		case KeyEvent.KEYCODE_BACK:
			exit_dialog.show();
			return true;

		case KeyEvent.KEYCODE_MENU:
			final EditText editText = new EditText(this);
			// The editor is prefilled with the current server address. On confirm, the new value
			// becomes PARTURL and is committed, and the REST base is rebuilt as that value plus
			// /STS/rest. An empty value is still saved, but initData ignores it on the next start.
			editText.setText(CommonData.PARTURL);
			AlertDialog dialog=new AlertDialog.Builder(this).setTitle("配置域名").setView(editText)
			.setNegativeButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				   CommonData.PARTURL=editText.getText().toString();
				   user_spe.putString("PARTURL", CommonData.PARTURL);
				   CommonData.SERVERURL=CommonData.PARTURL+"/STS/rest";
				   Log.e("CommonData.PARTURL==",CommonData.PARTURL);
				   user_spe.commit();

					}
				}).create();
			dialog.show();
			break;

		default:
			break;
		}
    	
        // The menu key still reaches the default handling after its dialog is shown.
        return super.onKeyDown(keyCode, event);
    }
	
	
	//for JPush 
	
	@Override
	protected void onDestroy() {
		
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts with MESSAGE_RECEIVED_ACTION are read. The message, and the extras
			// when they are not empty, are put into a text block.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!RegularUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority places this receiver ahead of lower-priority receivers for ordered
		// broadcasts of this action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	private MessageReceiver mMessageReceiver;

	

	 
}
