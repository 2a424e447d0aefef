/*
 * Runs the quick-registration screen: the user enters a mobile number, requests a verification
 * code, then submits both. Text watchers on the two fields recolour the buttons and attach or
 * detach the register button's listener, so that button reacts only once the mobile passes
 * RegularUtil.isMobileNO and the code field is non-empty. ConfirmTask sends the code request and
 * starts a 60-second ResendCount, which alone re-enables the code button. RegisterTask submits the
 * number and code, and on status 200 saves the number and opens RegisterFillOutActivity.
 * GetNumberTask runs once from onCreate to show the user count, and each task reads the shared
 * HttpUtil.httpStatusCode right after its request.
 */
package com.zalvovio.weixiuhui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.listener.EndTextWatcher;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.RegularUtil;
import com.zalvovio.weixiuhui.widget.LawItemDialog;

import java.util.HashMap;

/********函数功能：快速入驻********/
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button register_confirm, register_btn;
	private EditText mobile_edit, confrim_code_edit;
	private LawItemDialog customDialog;
	private TextView register_read_tv,register_user_number;
	private SharedPreferences register_sp;
	/**
	 * Last values read from the fields on a click; RegisterTask saves mobile_str once registration
	 * succeeds.
	 */
	private String confrim_code_str, mobile_str;
	/**
	 * Request parameters reused across taps; each put overwrites the previous mobile and code.
	 */
	private HashMap<String,String> confirm_map,register_map;
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer resend_count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initData();
		initViews();
		initMonitor();
		// Fetches the user count as soon as the screen opens.
		new GetNumberTask().execute();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
		// register_confirm after the activity is gone.
		if (resend_count != null) {
			resend_count.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_confirm:
			mobile_str = mobile_edit.getText().toString();
			// A code request is sent only for a number that passes the check; here the Activity
			// context is passed, while the text watchers pass null.
			if (RegularUtil.isMobileNO(mobile_str, RegisterActivity.this)) {
				confirm_map.put("mobile", mobile_str);
				new ConfirmTask().execute();
			}
			break;
		case R.id.register_btn:
			mobile_str = mobile_edit.getText().toString();
			confrim_code_str = confrim_code_edit.getText().toString();
			// Both fields are checked again at tap time, with isNumberNo applied to the code, even
			// though the watchers attach this listener only when the fields look complete.
			if (RegularUtil.isMobileNO(mobile_str, RegisterActivity.this)
					&& RegularUtil.isNumberNo(confrim_code_str, RegisterActivity.this)) {
				register_map.put("mobile", mobile_str);
				register_map.put("code", confrim_code_str);
				new RegisterTask().execute();
			}
			break;
		case R.id.title_left_clk:
			finish();
			break;	
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		register_sp = getSharedPreferences("register_sp", Activity.MODE_PRIVATE);
		confirm_map = new HashMap<String, String>();
		register_map = new HashMap<String, String>();
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("快速入驻");
		register_user_number = (TextView) findViewById(R.id.register_user_number);
		register_read_tv = (TextView) findViewById(R.id.register_read_tv);
		register_confirm = (Button) findViewById(R.id.register_confirm);
		register_btn = (Button) findViewById(R.id.register_btn);
		mobile_edit = (EditText) findViewById(R.id.mobile_edit);
		confrim_code_edit = (EditText) findViewById(R.id.confrim_code_edit);
		SpannableString read_string = new SpannableString(
				"点击”快速入驻“即代表我本人已阅读并同意法律声明和隐私政策的全部内容。");
		// Characters 0 to 18 are bold, because the end index 19 is exclusive.
		read_string.setSpan(new StyleSpan(Typeface.BOLD), 0, 19,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Tapping characters 20 to 28 builds a LawItemDialog whose negative action dismisses it;
		// the LinkMovementMethod set below is what lets this span receive taps.
		read_string.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				customDialog = new LawItemDialog(RegisterActivity.this, new LawItemDialog.OnNegativeListener() {
					
					@Override
					public void onNegativeClick() {
						if (customDialog != null) {
							customDialog.dismiss();
						}
					}
				});
			}
		}, 20, 29, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		register_read_tv.setText(read_string);
		register_read_tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void initMonitor() {
		register_confirm.setOnClickListener(this);
		// register_btn gets no listener here; only the text watchers attach it.
		title_left_clk.setOnClickListener(this);
		
		mobile_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit of the mobile field: a valid number lights the code button,
				// and also enables registration when a code is already typed.
				if (RegularUtil.isMobileNO(mobile_edit.getText().toString(),
						null)) {
					register_confirm.setBackgroundColor(getResources()
							.getColor(R.color.color_title));
					if (!"".equals(confrim_code_edit.getText().toString())) {
						register_btn.setBackgroundColor(getResources()
								.getColor(R.color.color_title));
						register_btn.setOnClickListener(RegisterActivity.this);
					}
				} else {
					register_confirm.setBackgroundColor(getResources()
							.getColor(R.color.gray_color));
					// An invalid number disables registration whatever the code field holds.
					register_btn.setOnClickListener(null);
					register_btn.setBackgroundColor(getResources().getColor(
							R.color.gray_color));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		confrim_code_edit.addTextChangedListener(new EndTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rule as the mobile watcher, seen from the code field: registration needs
				// both a valid mobile and a non-empty code.
				if (RegularUtil.isMobileNO(mobile_edit.getText().toString(),
						null)
						&& !"".equals(confrim_code_edit.getText().toString())) {
					register_btn.setBackgroundColor(getResources().getColor(
							R.color.color_title));
					register_btn.setOnClickListener(RegisterActivity.this);
				} else {
					register_btn.setBackgroundColor(getResources().getColor(
							R.color.gray_color));
					register_btn.setOnClickListener(null);
				}
			}
		});
	}
	
	class ConfirmTask extends AsyncTask<Void,Void,Void>{
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The code button is disabled before the request and re-enabled only by
			// ResendCount.onFinish, whatever the server answers.
			register_confirm.setBackgroundColor(getResources().getColor(R.color.gray_color));
			register_confirm.setOnClickListener(null);
			// 60000 ms in total with 1000 ms ticks counts the label down from about 59 to 0.
			resend_count = new ResendCount(60000, 1000).start();
		}

		@Override
		protected Void doInBackground(Void... params) {
			GetData.ConfirmBussnise(confirm_map);
			// Copied right after the call so that onPostExecute checks this request's status, even
			// if another request later changes the shared field.
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			// Success shows nothing; the running countdown is the only feedback.
			case 200:
				
				break;

			default:
				Toast.makeText(RegisterActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}
	
	class RegisterTask extends AsyncTask<Void,Void,Void>{
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is dismissed at the end of onPostExecute on both branches.
			showLoadingProgressDialog(default_load_string);
		}

		@Override
		protected Void doInBackground(Void... params) {
			GetData.RegisterBussnise(register_map);
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// The number is stored under mobile in register_sp before moving on; this activity
				// is not finished, so Back returns here.
				register_sp.edit().putString("mobile",mobile_str).commit();
				intent = new Intent(RegisterActivity.this,RegisterFillOutActivity.class);
				startActivity(intent);
				break;

			default:
				Toast.makeText(RegisterActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
			dismissProgressDialog();
		}
		
	}
	//定时重发
	class ResendCount extends CountDownTimer {

		public ResendCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			register_confirm.setBackgroundColor(getResources().getColor(R.color.color_title));
			register_confirm.setText("重发");
			register_confirm.setOnClickListener(RegisterActivity.this);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division of the remaining time, so 42700 ms shows 重发(42).
			register_confirm.setText("重发(" + (millisUntilFinished / 1000) + ")");
		}
	}
	//获取人数task
	public class GetNumberTask extends AsyncTask<Void, Void, Void> {

		private String number_result;
		private int number_int;
		private int status_code;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			number_result = GetData.getNumberBussnise();
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// The response is parsed as a decimal integer and 5000 is added before display, so
				// "1234" shows 6234.
				number_int = Integer.valueOf(number_result);
				number_int+=5000;
				register_user_number.setText(number_int+"");
				break;
			default:
				// On failure the raw response text is toasted rather than HttpUtil.error_tip.
				Toast.makeText(RegisterActivity.this, number_result, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}
}
