/*
 * Verifies the user's mobile number with an SMS code before a password reset. The user enters a
 * number and taps code_confirm, which sends ConfirmTask to request a code. That tap also disables
 * the button for a 60-second ResendCount countdown, after which the button is re-armed as a resend
 * button. confirm_phone_btn checks the number and code together through CheckTask. On success it
 * opens ResetPasswordActivity with both values. Text watchers recolour the two buttons as the
 * input becomes valid or invalid, but the buttons keep their click listeners either way.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.RegularUtil;

import java.util.HashMap;

public class ConfirmPhoneActivity extends BaseActivity {
	private EditText user_edit,code_edit;
	private Button confirm_phone_btn,code_confirm;
	private String mobile_str,confrim_code_str;
	/**
	 * check_map carries mobile and code for the check request. confirm_map carries only the mobile
	 * for the code request.
	 */
	private HashMap<String,String> check_map,confirm_map;
	/**
	 * The countdown that runs while a code request is pending resend. It is non-null only from the
	 * first code request until onDestroy.
	 */
	private ResendCount resendCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_phone_layout);

		initData();
		initViews();
		initMonitor();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first, so onTick and onFinish cannot touch this activity's views
		// after it is destroyed.
		if (resendCount != null) {
			resendCount.cancel();
			resendCount = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
			
		case R.id.confirm_phone_btn:
			mobile_str = user_edit.getText().toString();
			confrim_code_str = code_edit.getText().toString();
			// Both values go into check_map before validation. The request only starts if the
			// mobile passes isMobileNO and the code passes isNumberNo.
			check_map.put("mobile", mobile_str);
			check_map.put("code", confrim_code_str);
			if (RegularUtil.isMobileNO(mobile_str,ConfirmPhoneActivity.this)
					&&RegularUtil.isNumberNo(confrim_code_str,this)) {
				new CheckTask().execute();
			}
			
			break;
		case R.id.code_confirm:
			mobile_str = user_edit.getText().toString();
			if (RegularUtil.isMobileNO(mobile_str,this)) {
				
				confirm_map.put("mobile", mobile_str);
				new ConfirmTask().execute();
				}
			
			
			break;
		}
	}
	
	
	@Override
	protected void initData() {
		check_map = new HashMap<>();
		confirm_map = new HashMap<>();
		
	}

	@Override
	protected void initViews() {
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText("验证手机");
		confirm_phone_btn = (Button) findViewById(R.id.confirm_phone_btn);
		code_confirm = (Button) findViewById(R.id.code_confirm);
		user_edit = (EditText) findViewById(R.id.user_edit);
		code_edit = (EditText) findViewById(R.id.code_edit);
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		confirm_phone_btn.setOnClickListener(this);
		code_confirm.setOnClickListener(this);
		user_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// This only changes the colour to hint whether the number is valid. The button
				// stays clickable, and the click handler repeats the check. The validator is given
				// null here instead of this activity.
				if (RegularUtil.isMobileNO(user_edit.getText().toString(),null)) {
					code_confirm.setBackgroundColor(getResources().getColor(R.color.color_title));
				}else {
					code_confirm.setBackgroundColor(getResources().getColor(R.color.gray_color));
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
		code_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The check button turns the title colour only when the number is valid and the
				// code field is non-empty.
				if (RegularUtil.isMobileNO(user_edit.getText().toString(),null)&&!"".equals(code_edit.getText().toString())) {
					confirm_phone_btn.setBackgroundColor(getResources().getColor(R.color.color_title));
				}else {
					confirm_phone_btn.setBackgroundColor(getResources().getColor(R.color.gray_color));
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
	}
	class ConfirmTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Removing the listener stops repeat requests during the countdown.
			// ResendCount.onFinish gives the listener back. The timer starts before the request is
			// sent, so the countdown runs even if the request fails.
			code_confirm.setBackgroundColor(getResources().getColor(R.color.gray_color));
			code_confirm.setOnClickListener(null);
			// The timer runs for 60000 ms with a tick every 1000 ms, so the label counts down from
			// about 59 to 0.
			resendCount = new ResendCount(60000, 1000);
			resendCount.start();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The reply body is not used. The outcome is read only from HttpUtil.httpStatusCode
			// afterwards.
			GetData.getResetCodeBussnise(confirm_map);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				break;
			default:
				Toast.makeText(ConfirmPhoneActivity.this, HttpUtil.error_tip, 0).show();
				break;
			}
		}
	}
	class CheckTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgressDialog(default_load_string);

		}

		@Override
		protected Void doInBackground(Void... params) {
			GetData.checkResetCodeBussnise(check_map);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// A 200 status means the server accepted the code. The mobile and code are passed
				// on, and ResetPasswordActivity reads them as "mobile" and "code".
				intent = new Intent(ConfirmPhoneActivity.this,
						ResetPasswordActivity.class);
				intent.putExtra("mobile", mobile_str);
				intent.putExtra("code", confrim_code_str);
				startActivity(intent);
				break;
			default:
				Toast.makeText(ConfirmPhoneActivity.this,HttpUtil.error_tip, 0).show();
				break;
			}
			// The loading dialog shown in onPreExecute is dismissed on both the success and
			// failure paths.
			dismissProgressDialog();
		}
	}
	class ResendCount extends CountDownTimer {    
        /**
         * @param millisInFuture  
         *      总时间（millis） 
	     * @param countDownInterval 
	     *      间隔时间（millis） 
	     */  
		public ResendCount(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);  
		}  
		  
		@Override  
		public void onFinish() { 
			
			
			code_confirm.setBackgroundColor(getResources().getColor(R.color.color_title));
			code_confirm.setText("重发");
			code_confirm.setOnClickListener(ConfirmPhoneActivity.this);
		}  
		  
		@Override  
		public void onTick(long millisUntilFinished) {  
			// Integer division floors the remaining time. For example, 59400 ms shows "重发(59)" and
			// 400 ms shows "重发(0)".
			code_confirm.setText("重发("+(millisUntilFinished/1000)+")");
		}  
	}  
}
