/*
 * Lets the user pick parts for an order from the depot's stock, or go on to apply for new parts,
 * and hands the choice back to the calling screen. The order comes in as the "orderInfo" extra,
 * and initData must read it before anything else runs. A background task then loads the order's
 * parts and fills the list shown by the adapter. Confirming turns the selected rows into
 * PartItemBean objects. putState is the one exit path: it sets the result and closes the page. An
 * applied-part list from SelectAccessoryActivity is passed on the same way.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.DepotAccessoryAdapter;
import com.zalvovio.weixiuhui.bean.ListOrderPartBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.util.ArrayList;

public class PartDepotActivity extends BaseActivity {
	/**
	 * Request code for SelectAccessoryActivity; onActivityResult matches on it to pick up the
	 * applied-part list.
	 */
	private static final int APPLY_PART_CODE = 3;
	
	// 申请配件
	private TextView fa_arrow_circle_right;
	private LinearLayout apply_part_ll;
	// 配件仓库
	private ImageView no_part_list;
	private ListView depot_part_lv;

	private ArrayList<ListOrderPartBean> listOrderPartBeans;
	private OrderBean orderBean;
	private ArrayList<PartItemBean> apply_part_list;
	private ArrayList<PartItemBean> depot_part_list;

	/**
	 * True only when the order's in_guarantee_period is exactly "Y"; any other value, null
	 * included, gives false.
	 */
	private boolean guarantee_period_flag;

	private DepotAccessoryAdapter depotAccessoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.part_depot_layout);
		initData();
		initViews();
		initMonitor();

		// Started after initViews so the adapter and list views exist when onPostExecute fills
		// them.
		new getApplyPartTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			// An empty list makes putState return "data" = "", which the caller reads as no
			// selection; putState also finishes the page.
			putState("", new ArrayList<PartItemBean>());
			finish();
			break;
		case R.id.title_right_clk:
			// Selected positions index into listOrderPartBeans, the filtered list the adapter
			// shows. Each row is copied with one price for both the in- and out-of-guarantee
			// fields and with its current number as the quantity.
			for (int i = 0; i < depotAccessoryAdapter.getSelect_position().size(); i++) {
				int position = depotAccessoryAdapter.getSelect_position().get(i);
				PartItemBean partItemBean = new PartItemBean();
				partItemBean.setAccessory_name(listOrderPartBeans.get(position).getAccessoryName());
				partItemBean.setIn_guarantee_price(String.valueOf(listOrderPartBeans.get(position).getPrice()));
				partItemBean.setOut_guarantee_price(String.valueOf(listOrderPartBeans.get(position).getPrice()));
				partItemBean.setPart_number(listOrderPartBeans.get(position).getNumber());
				partItemBean.setAccessory_id(listOrderPartBeans.get(position).getId());
				depot_part_list.add(partItemBean);
			}
			// With no rows selected the list is still empty, so the result carries "data" = ""
			// instead of "depot_part_list".
			putState("depot_part_list", depot_part_list);
			break;
		case R.id.apply_part_ll:
			intent = new Intent(PartDepotActivity.this, SelectAccessoryActivity.class);
			intent.putExtra("productId", orderBean.getLianbao_product_id());
				intent.putExtra("categoryid", orderBean.getCategory_id());
				intent.putExtra("brandid", orderBean.getLianbao_brand_id());
				intent.putExtra("order_type", orderBean.getIn_guarantee_period());
				startActivityForResult(intent, APPLY_PART_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");

		if ("Y".equals(orderBean.getIn_guarantee_period())) {
			guarantee_period_flag = true;
		} else {
			guarantee_period_flag = false;
		}
		token = user_sp.getString("token", "");
		apply_part_list = new ArrayList<PartItemBean>();
		depot_part_list = new ArrayList<PartItemBean>();
		listOrderPartBeans = new ArrayList<ListOrderPartBean>();
	}

	@Override
	protected void initViews() {
		// 标题
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_right_icon = (TextView) findViewById(R.id.title_right_icon);
		title_right_background = (LinearLayout) findViewById(R.id.title_right_background);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);

		// 申请配件
		apply_part_ll = (LinearLayout) findViewById(R.id.apply_part_ll);
		fa_arrow_circle_right = (TextView) findViewById(R.id.fa_arrow_circle_right);
		no_part_list = (ImageView) findViewById(R.id.no_part_list);
		depot_part_lv = (ListView) findViewById(R.id.depot_part_lv);

		title_middle_tv.setText("配件仓库");
		title_right_tv.setText("确定");

		// The adapter is given listOrderPartBeans, which getApplyPartTask fills later before it
		// calls notifyDataSetChanged.
		depotAccessoryAdapter = new DepotAccessoryAdapter(this, listOrderPartBeans);
		depot_part_lv.setAdapter(depotAccessoryAdapter);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
		title_right_icon.setText(getResources().getString(R.string.fa_check));
		title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
		fa_arrow_circle_right.setTypeface(typeface);
		title_right_icon.setTypeface(typeface);
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		title_right_clk.setOnClickListener(this);
		apply_part_ll.setOnClickListener(this);

		// 配件仓库配件列表，点击条目切换Checkbox选中状态
		depot_part_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getChildAt counts only visible rows, so the adapter position is shifted by the
				// first visible one; e.g. position 12 with row 10 at the top gives child 2.
				View position_view = depot_part_lv.getChildAt(position - depot_part_lv.getFirstVisiblePosition());

				// The visible row is bound again through the adapter before its CheckBox is
				// toggled.
				depotAccessoryAdapter.getView(position, position_view,
						depot_part_lv);

				CheckBox part_cb = (CheckBox) position_view.findViewById(R.id.part_cb);
				part_cb.setChecked(!part_cb.isChecked());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case APPLY_PART_CODE:
			// The called screen marks "nothing chosen" with "data" = ""; a missing extra gives
			// null, which is not "", so "part_list" is read in that case.
			if (!"".equals(data.getStringExtra("data"))) {
				apply_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("part_list");
				putState("apply_part_list", apply_part_list);
			}
			break;

		default:
			break;
		}
	}

	// 将配件数据放入返回结果并关闭页面
	private void putState(String bundle_name, ArrayList<PartItemBean> data_list) {
		intent = new Intent();

		// A non-empty list goes under the given key; an empty one is sent only as the "data" = ""
		// marker, so the key name is ignored then.
		if (data_list.size() != 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(bundle_name, data_list);
			intent.putExtras(bundle);
		} else {
			intent.putExtra("data", "");
		}
		// -1 is Activity.RESULT_OK, used even for the "nothing chosen" result.
		setResult(-1, intent);
		finish();
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			putState("", new ArrayList<PartItemBean>());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 获取订单配件
	class getApplyPartTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<ListOrderPartBean> data_list;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; the result is kept in data_list for onPostExecute on the UI
			// thread.
			data_list = GetData.getApplyPartBussnise(orderBean.getCategory_id(), orderBean.getLianbao_brand_id(),
					orderBean.getMaintain_site_id(), orderBean.getOrder_id(), orderBean.getMaintain_worker_id(),
					orderBean.getIn_guarantee_period());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The outcome is read from the static HttpUtil.httpStatusCode that the request sets,
			// not from the task's return value.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// If the server returns rows that all have amount 0, the list stays visible but
				// empty and the placeholder image is not shown.
				if (data_list.size() == 0) {
					depot_part_lv.setVisibility(View.GONE);
					no_part_list.setVisibility(View.VISIBLE);
				} else {
					depot_part_lv.setVisibility(View.VISIBLE);
					for(int i=0;i<data_list.size();i++) {
						// Only parts with stock above zero are listed; amounts 3, 0, 2 give two
						// rows.
						if(data_list.get(i).getAmount()>0) {
							listOrderPartBeans.add(data_list.get(i));
						}
					}
					
					depotAccessoryAdapter.notifyDataSetChanged();
					for (int i = 0; i < listOrderPartBeans.size(); i++) {
						// Each row's number starts at its full amount, so a selected row is
						// returned with its whole stock as part_number.
						listOrderPartBeans.get(i).setNumber(listOrderPartBeans.get(i).getAmount());
					}

				}
				break;

			default:
				Toast.makeText(PartDepotActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}

		}
	}
}
