/*
 * Shows an XListView backed by an AccessoryListAdapter created with a null second argument, under
 * a title bar with a back area and a right-hand menu icon. Back closes the screen, and the menu
 * icon closes it and brings OrderPoolActivity forward.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.AccessoryListAdapter;
import com.zalvovio.weixiuhui.widget.listview.XListView;

public class AccessoryListActivity extends BaseActivity {
	private XListView accessory_lv;// lv
	private AccessoryListAdapter accessoryListAdapter;// adapter

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accessory_list);
		initData();
		initViews();
		initMonitor();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		accessory_lv = (XListView) findViewById(R.id.accessory_lv);
		accessoryListAdapter = new AccessoryListAdapter(this, null);
		accessory_lv.setAdapter(accessoryListAdapter);
		
		
		
		
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText("唯修汇");
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
		title_right_iv.setImageResource(R.drawable.main);
		title_right_iv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initMonitor() {
		title_right_clk.setOnClickListener(this);
		title_left_clk.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.title_right_clk:
			// finish only marks this activity to close, so the following startActivity still runs
			// from it; FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing OrderPoolActivity to the
			// top instead of creating a second one.
			finish();
			intent  = new Intent(this,OrderPoolActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
