/*
 * Shows a static about page: the title bar's back area closes the screen, the phone row opens the
 * dialer prefilled with CommonData.OFFICIAL_PHONE, and the link row opens CommonData.OFFICIAL_URL
 * through an ACTION_VIEW intent.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;

public class AboutUsActivty extends BaseActivity {
	private LinearLayout about_us_phone, about_us_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		// The three init calls run after setContentView, so findViewById in initViews can resolve
		// the views and initMonitor finds the fields already set.
		initData();
		initViews();
		initMonitor();
	}


	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		about_us_phone = (LinearLayout) findViewById(R.id.about_us_phone);
		about_us_url = (LinearLayout) findViewById(R.id.about_us_url);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText("关于我们");
	}

	@Override
	protected void initMonitor() {
		about_us_phone.setOnClickListener(this);
		about_us_url.setOnClickListener(this);
		title_left_clk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.about_us_phone:
			// ACTION_DIAL only fills the number into the dialer, and the user still has to press
			// call.
			Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ CommonData.OFFICIAL_PHONE));
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(call);
			break;
		case R.id.about_us_url:
			Uri uri = Uri.parse(CommonData.OFFICIAL_URL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
