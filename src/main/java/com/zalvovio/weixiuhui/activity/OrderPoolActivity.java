/*
 * Lists orders for the signed-in worker and opens the order flow for a tapped order. Each time the
 * screen resumes, the token is reread and PoolTask fetches the pool orders. On success PoolTask
 * chains ListTask, which appends the first page of orders in the chosen statuses, so pool orders
 * come first. Both tasks share order_list with the adapter and use one progress dialog, and a 401
 * status logs the user out. A placeholder footer is shown when the list ends up empty.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.OrderPoolAdapter;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.bean.OrderListBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.util.DateUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OrderPoolActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private XListView order_listview;
	
	private String result_data;
	private ArrayList<OrderBean> order_list;
	private OrderPoolAdapter orderListAdapter;
	private HashMap<String, String> get_order_map;
	private OrderListBean orderListBean;
	private Intent intent;
	private View order_no_list;
	
	
	private boolean isForeground=false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pool_layout);
		
		initData();
		initViews();
		initMonitor();
	}
	@Override
	protected void onResume() {
		super.onResume();
		isForeground=true;
		// The token is reread on every resume, so a token saved while this screen was away is used
		// on the next fetch.
		token=user_sp.getString("token", "");
		new PoolTask().execute();
	}
	
	

	@Override
	protected void initData() {
		intent = getIntent();
		order_list = new ArrayList<OrderBean>();
		get_order_map = new HashMap<String, String>();
		// Only page 1 with eight orders is requested, and onLoadMore does nothing, so later pages
		// are not loaded.
		get_order_map.put("statusRangeTypes", "WORKER_SERVING,MAINTAIN_FINISHED,CUSTOMER_PAYED");
		get_order_map.put("pageNumber", "1");
		get_order_map.put("pageSize", "8");
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("唯修汇");
		
		order_listview = (XListView) findViewById(R.id.order_listview);
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		order_no_list=getLayoutInflater().inflate(R.layout.no_data_layout, null);
		// The empty-list footer is added before setAdapter; ListTask shows it or collapses it.
		order_listview.addFooterView(order_no_list);
		orderListAdapter = new OrderPoolAdapter(this, order_list);
		order_listview.setAdapter(orderListAdapter);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
		title_right_iv.setImageResource(R.drawable.main_self_btn);
		title_right_iv.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		title_right_clk.setOnClickListener(this);
		order_listview.setXListViewListener(this);
		order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int last_position=order_listview.getLastVisiblePosition();
				// Position 0 is skipped and the position is shifted down by one. With three
				// orders, for example, position 1 opens order_list index 0, and position 4, the
				// footer, does nothing.
				if (position>0&&position<=order_list.size()) {
					intent = new Intent(OrderPoolActivity.this,
							OrderFlowActivity.class);
					intent.putExtra("order_id", order_list.get(position-1).getOrder_id());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.title_right_clk:
			intent = new Intent(this, SelfActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	// XListView events
	@Override
	public void onRefresh() {
		if (order_list != null) {
			// Clearing and notifying empties the shown list at once. onLoad then stops the refresh
			// header without waiting for the tasks, while the progress dialog covers the fetch.
			order_list.clear();
			orderListAdapter.notifyDataSetChanged();
		}
		new PoolTask().execute();
		onLoad();

	}

	@Override
	public void onLoadMore() {
	}

	private void onLoad() {
		order_listview.stopRefresh();
		order_listview.stopLoadMore();
		order_listview.setRefreshTime(DateUtil.formatDateTime(new Date()));
	}

	// 订单池Task
	class PoolTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<OrderBean> result_list;
		private int status_code;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgressDialog(getResources().getString(R.string.default_loading));
		}
		@Override
		protected Void doInBackground(Void... params) {
			result_list = GetData.getOrderPoolBussnise(token);
			status_code = HttpUtil.httpStatusCode;
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// On 200 the pool result replaces the list and the dialog stays open for ListTask.
				// Other codes close it here because no second task runs.
				order_list.clear();
				order_list.addAll(result_list);
				new ListTask().execute();
				break;
			case 401:
				loginout(OrderPoolActivity.this, HttpUtil.error_tip);
				dismissProgressDialog();
				break;
			default:
				Toast.makeText(OrderPoolActivity.this, HttpUtil.error_tip,
						Toast.LENGTH_SHORT).show();
				dismissProgressDialog();
				break;
			}
		}
	}

	class ListTask extends AsyncTask<Void, Void, Void> {
		private int status_code;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			orderListBean = GetData.getOrderListBussnise(token,
					get_order_map);
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// These orders are appended after the pool orders and do not replace them.
				order_list.addAll(orderListBean.getList());
				orderListAdapter.notifyDataSetChanged();

				if (order_list.size() != 0) {
					order_no_list.setVisibility(View.GONE);
					//如果在下拉刷新后，list不满一页，需要空白list显示padding的位置进行调整，
					//若只调整order_no_list显示为GONE或者从隐藏状态转化为显示状态，控件显示效果不达预期
					if (order_no_list.getPaddingTop()==0) {
						// A top padding of minus the footer height pulls the footer out of view.
						// The zero check applies this only once, until an empty result resets the
						// padding to zero.
						order_no_list.setPadding(0, -order_no_list.getHeight(), 0, 0);
					}
					orderListAdapter.notifyDataSetChanged();
				
				} else {
					order_no_list.setPadding(0, 0, 0, 0);
					order_no_list.setVisibility(View.VISIBLE);
				}

				break;
			case 401:
				loginout(OrderPoolActivity.this, HttpUtil.error_tip);
				break;
			default:
				Toast.makeText(OrderPoolActivity.this, HttpUtil.error_tip,
						Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog opened by PoolTask is closed here for every status.
			dismissProgressDialog();
		}
	}
}
