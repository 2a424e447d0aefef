/*
 * Asks where an order's parts come from, the technician's own stock or the depot, and returns the
 * chosen list to the calling screen. The order arrives as the "orderInfo" extra. Its product,
 * category, brand and guarantee fields go to SelectAccessoryActivity for own parts, and the whole
 * order goes to PartDepotActivity. onActivityResult forwards whatever list comes back under a key
 * that names its source, and putState closes the page.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.common.constant.CommonData;

import java.util.ArrayList;

public class PartOriginActivity extends BaseActivity {
	/**
	 * Request codes that let onActivityResult tell the own-parts screen from the depot screen.
	 */
	private static final int SELF_PART_CODE = 1;
	private static final int DEPOT_PART_CODE = 2;
	private String order_type;
	private TextView fa_wrench;
	private TextView fa_database;
	private ArrayList<PartItemBean> self_part_list;
	private ArrayList<PartItemBean> depot_part_list;
	private ArrayList<PartItemBean> apply_part_list;
	private OrderBean orderBean;
	private long productId,categoryid,brandid;
	//配件来源
	private LinearLayout part_self_ll;
	private LinearLayout part_depot_ll;
	private TextView self_able_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.part_origin_layout);
		initData();
		initViews();
		initMonitor();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			putState("", new ArrayList<PartItemBean>());
			finish();
			break;
		case R.id.part_self_ll:
			// In-guarantee orders ("Y") cannot use the technician's own parts; the toast duration
			// 0 is Toast.LENGTH_SHORT.
			if ("Y".equals(order_type)) {
				Toast.makeText(this, "保内工单不可用使用自备配件", 0).show();
				return;
			}
			intent = new Intent(PartOriginActivity.this, SelectAccessoryActivity.class);
			intent.putExtra("productId", productId);
			intent.putExtra("categoryid", categoryid);
			intent.putExtra("brandid", brandid);
			intent.putExtra("order_type", order_type);
			startActivityForResult(intent, SELF_PART_CODE);
			break;
			
		case R.id.part_depot_ll:

			intent = new Intent(this, PartDepotActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", orderBean);
			intent.putExtras(bundle);
			startActivityForResult(intent, DEPOT_PART_CODE);
			break;
		}
	}

	@Override
	protected void initData() {
		intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");
		// Long.parseLong throws NumberFormatException if the product id is null or not a whole
		// number.
		productId = Long.parseLong(orderBean.getLianbao_product_id());
		categoryid = orderBean.getCategory_id();
		brandid = orderBean.getLianbao_brand_id();
		order_type = orderBean.getIn_guarantee_period();
		self_part_list = new ArrayList<PartItemBean>();
		apply_part_list = new ArrayList<PartItemBean>();
		depot_part_list = new ArrayList<PartItemBean>();
	}

	@Override
	protected void initViews() {
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText("配件来源");
		
		part_self_ll = (LinearLayout) findViewById(R.id.part_self_ll);
		part_depot_ll = (LinearLayout) findViewById(R.id.part_depot_ll);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_database = (TextView) findViewById(R.id.fa_database);
		self_able_tv = (TextView) findViewById(R.id.self_able_tv);
		Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
		fa_wrench.setTypeface(typeface);
		fa_database.setTypeface(typeface);
		
		
		// The hint that own parts are not allowed is shown only for in-guarantee orders, matching
		// the check in onClick.
		if ("Y".equals(order_type)) {
			self_able_tv.setVisibility(View.VISIBLE);
		} else {
			self_able_tv.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		part_self_ll.setOnClickListener(this);
		part_depot_ll.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELF_PART_CODE:
			if (!"".equals(data.getStringExtra("data"))) {
				// "part_list" from the own-parts screen is sent on as "self_part_list".
				self_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("part_list");
				putState("self_part_list", self_part_list);
			}
			break;
		case DEPOT_PART_CODE:
			if (!"".equals(data.getStringExtra("data"))) {
				// 保修申请的配件
				apply_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("apply_part_list");
				// 仓库的配件
				depot_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("depot_part_list");
				// The applied-part list wins if both are present; if neither is, putState is not
				// called and this page stays open.
				if (apply_part_list != null) {
					putState("apply_part_list", apply_part_list);
				} else if (depot_part_list != null) {
					putState("depot_part_list", depot_part_list);
				}
			}
			break;
		default:
			break;
		}
	}

	// 将配件数据放入返回结果并关闭页面
	private void putState(String bundle_name, ArrayList<PartItemBean> data_list) {
		intent = new Intent();
		// An empty list is sent only as the "data" = "" marker, so callers check that marker
		// before reading a list key.
		if (data_list.size() != 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(bundle_name, data_list);
			intent.putExtras(bundle);
		} else {
			intent.putExtra("data", "");
		}
		setResult(-1, intent);
		finish();
	}
	// 监听返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back is treated like the title's left button: an empty result, then the page
				// closes.
				putState("", new ArrayList<PartItemBean>());
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
}
