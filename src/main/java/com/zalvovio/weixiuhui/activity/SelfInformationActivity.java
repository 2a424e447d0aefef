/*
 * Shows the full profile of the worker whose bean SelfActivity passes in, and offers a logout
 * button. initData must run before initViews, because initViews ends by calling fillView, which
 * reads the bean taken from the intent. Each label is built by putting a fixed Chinese caption in
 * front of a bean value. Three TextViews draw icon glyphs from a bundled FontAwesome font. Back
 * closes the screen, and logout hands over to getLoginOutTask with the success message.
 */
package com.zalvovio.weixiuhui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.SelfInforBean;

public class SelfInformationActivity extends BaseActivity {
	private TextView maintain_worker_name, maintain_site_address_text,
			maintain_worker_phone, maintain_site_name, maintain_worker_code,
			handling_order_count, maintain_worker_level_text, fa_map_marker,
			fa_phone, fa_user;
	private SelfInforBean selfInforBean;
	private Button logout_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_infor_layout);
		initData();
		initViews();
		initMonitor();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.logout_btn:
			getLoginOutTask(SelfInformationActivity.this, "登出成功");
			break;
		default:
			break;
		}
	}

	protected void initData() {
		token = user_sp.getString("token", "");
		intent = getIntent();
		// Reads the extra that SelfActivity stores under "selfInforBean".
		selfInforBean = (SelfInforBean) intent
				.getSerializableExtra("selfInforBean");
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("个人信息");
		maintain_worker_name = (TextView) findViewById(R.id.maintain_worker_name);
		maintain_site_address_text = (TextView) findViewById(R.id.maintain_site_address_text);
		maintain_worker_phone = (TextView) findViewById(R.id.maintain_worker_phone);
		maintain_site_name = (TextView) findViewById(R.id.maintain_site_name);
		maintain_worker_code = (TextView) findViewById(R.id.maintain_worker_code);
		maintain_worker_level_text = (TextView) findViewById(R.id.maintain_worker_level_text);
		handling_order_count = (TextView) findViewById(R.id.handling_order_count);
		fa_map_marker = (TextView) findViewById(R.id.fa_map_marker);
		fa_phone = (TextView) findViewById(R.id.fa_phone);
		fa_user = (TextView) findViewById(R.id.fa_user);
		// Loads the icon font from assets. The text of these three views is drawn as FontAwesome
		// glyphs rather than as letters.
		Typeface iconFont = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf");
		fa_map_marker.setTypeface(iconFont);
		fa_phone.setTypeface(iconFont);
		fa_user.setTypeface(iconFont);
		logout_btn = (Button) findViewById(R.id.logout_btn);
		fillView();
	}

	private void fillView(){
		// A null name is taken to mean no profile data, and then every field keeps its layout
		// text.
		if(selfInforBean.getMaintain_worker_name() != null){
			maintain_worker_name.setText(selfInforBean
					.getMaintain_worker_name());
			maintain_worker_phone.setText(selfInforBean
					.getMaintain_worker_phone());
			maintain_site_address_text.setText(selfInforBean
					.getMaintain_site_address_text());
			maintain_site_name.setText("所属网点："
					+ selfInforBean.getMaintain_site_name());
			maintain_worker_code.setText("师傅编号：" + selfInforBean.getMaintain_worker_code());
			// A null level shows the caption with 暂无等级 in its place.
			if(selfInforBean.getMaintain_worker_level_text() != null){
				maintain_worker_level_text.setText("师傅等级："
						+ selfInforBean.getMaintain_worker_level_text());
			} else {
				maintain_worker_level_text.setText("师傅等级：暂无等级");
			}
			// A count of 3 gives 当前状态：3个工单正在处理. Zero or a negative count shows the idle prompt
			// instead.
			if(selfInforBean.getHandlingOrderCount() > 0){
				handling_order_count.setText("当前状态："
						+ selfInforBean.getHandlingOrderCount()
						+ "个工单正在处理");
			}else{
				handling_order_count.setText("当前状态：空闲中，快去接单吧");
			}
		}
	}
	
	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		logout_btn.setOnClickListener(this);
	}
}
