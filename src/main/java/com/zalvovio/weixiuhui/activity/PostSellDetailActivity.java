/*
 * Shows one after-sales maintenance record and lets the user cancel it. onCreate reads the order
 * and maintain ids from the launching intent, binds views and adapters, then starts a background
 * task that fetches the record. On success that task fills the service list, sorts accessories
 * into three source lists, writes price totals and calls fillView for the images and the cancel
 * bar. The cancel button opens a dialog whose callback stores the reason in cancel_map and runs a
 * second task that sends it. Both tasks branch on the static HttpUtil.httpStatusCode after their
 * call returns.
 */
package com.zalvovio.weixiuhui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.PartDetailAdapter;
import com.zalvovio.weixiuhui.adapter.ServiceDetailAdapter;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.CancelMaintainDialog;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Uses fields and helpers it does not declare (intent, token, user_sp, imageLoader, width, title
 * views, dismissProgressDialog), so they come from BaseActivity or its ancestors.
 */
public class PostSellDetailActivity extends BaseActivity {

	/**
	 * One list for services and one per accessory source; the three accessory lists each get a
	 * type header only when their subset has rows.
	 */
	private ListViewForScrollView service_lv, self_accseeory_lv,
			apply_accseeory_lv, depot_accseeory_lv;
	private PostSellBean postSellBean;
	private ArrayList<ServiceDetailBean> serviceDetailBeans;
	/**
	 * partDetailBeans holds every accessory from the response; the three select lists are the OWN,
	 * APPLY and STORAGE subsets that back the three part adapters. All are created once in
	 * initData and afterwards only appended to.
	 */
	private ArrayList<PartDetailBean> partDetailBeans, select_self_part_list,
			select_apply_part_list, select_depot_part_list;
	private TextView service_top_icon, accseeory_top_icon, part_foot_title,
			part_foot_count, service_foot_title, service_foot_count,
			self_part_type_tv, apply_part_type_tv, depot_part_type_tv,
			service_post_top_tip;
	/**
	 * Icon font loaded from assets in initViews; also applied to the empty-state icons when a list
	 * has no rows or the fetch fails.
	 */
	private Typeface typeface;
	// 服务配图
	private LinearLayout service_image_ll;
	private TextView fa_wrench, fa_headphones, maintain_explain,
			service_no_image, appointment_datetime;
	private ImageView service_image1, service_image2, service_image3;

	private ServiceDetailAdapter serviceDetailAdapter;
	private PartDetailAdapter self_accseeory_adapter, apply_accseeory_adapter,
			depot_accseeory_adapter;
	/**
	 * Inflated views that are not part of the activity layout; they only appear once added as list
	 * headers or footers.
	 */
	private View service_foot_view, self_part_type_top, apply_part_type_top,
			depot_part_type_top, service_top_view;
	private LinearLayout accessory_top_ll, accessory_bottom_ll;
	// 当前订单id
	private long order_id;
	// 当前维修id
	private long maintain_id;
	private boolean operateMaintain;
	private LinearLayout cancel_ll;
	private Button cancel_post_btn;
	/**
	 * The cancel bar is shown only when this extra is true and the fetched record's cancel flag is
	 * "N".
	 */
	private boolean cancelMaintain;
	/**
	 * Request parameters for the cancel call; the dialog callback puts "cancel_reason" here just
	 * before the cancel task starts.
	 */
	private HashMap<String, String> cancel_map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initData creates the lists the adapters receive in initViews, initMonitor
		// needs the views found there, and the fetch task runs last so its result finds everything
		// bound.
		setContentView(R.layout.post_sell_detail);
		initData();
		initViews();
		initMonitor();
		new getMaintainDetailTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.cancel_post_btn:
			CancelMaintainDialog cancelMaintainDialog = new CancelMaintainDialog(
					PostSellDetailActivity.this,
					new CancelMaintainDialog.OnCancelNegativeListener() {

						@Override
						public void onNegativeClick(String rejectReason) {
							// The reason is stored before execute() so the worker thread reads it
							// from cancel_map in doInBackground.
							cancel_map.put("cancel_reason", rejectReason);
							new cancelMaintainTask().execute();
						}
					});
			cancelMaintainDialog.show();
			// The width is changed after show() and written back with setAttributes, so the dialog
			// takes the width value from the base class.
			WindowManager.LayoutParams params = cancelMaintainDialog.getWindow()
					.getAttributes();
			params.width = width;
			cancelMaintainDialog.getWindow().setAttributes(params);
			break;
		}
	}

	@Override
	protected void initData() {
		intent = getIntent();
		// Missing extras default to id 0 and false flags.
		order_id = intent.getLongExtra("order_id", 0);
		maintain_id = intent.getLongExtra("maintain_id", 0);
		operateMaintain = intent.getBooleanExtra("operateMaintain", false);
		cancelMaintain = intent.getBooleanExtra("cancelMaintain", false);
		token = user_sp.getString("token", "");
		postSellBean = new PostSellBean();
		serviceDetailBeans = new ArrayList<ServiceDetailBean>();
		partDetailBeans = new ArrayList<PartDetailBean>();
		select_depot_part_list = new ArrayList<PartDetailBean>();
		select_apply_part_list = new ArrayList<PartDetailBean>();
		select_self_part_list = new ArrayList<PartDetailBean>();
		cancel_map = new HashMap<String, String>();
	}

	@Override
	protected void initViews() {
		setImageLoader();
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText("售后记录详情");
		// Inflated with a null parent so they can later be attached as list header or footer
		// views.
		service_foot_view = getLayoutInflater().inflate(
				R.layout.post_sell_bottom, null);
		self_part_type_top = getLayoutInflater().inflate(
				R.layout.part_type_top, null);
		apply_part_type_top = getLayoutInflater().inflate(
				R.layout.part_type_top, null);
		depot_part_type_top = getLayoutInflater().inflate(
				R.layout.part_type_top, null);
		self_part_type_tv = (TextView) self_part_type_top
				.findViewById(R.id.part_type_tv);
		apply_part_type_tv = (TextView) apply_part_type_top
				.findViewById(R.id.part_type_tv);
		depot_part_type_tv = (TextView) depot_part_type_top
				.findViewById(R.id.part_type_tv);
		accessory_top_ll = (LinearLayout) findViewById(R.id.accessory_top_ll);
		accessory_bottom_ll = (LinearLayout) findViewById(R.id.accessory_bottom_ll);
		service_top_view = getLayoutInflater().inflate(
				R.layout.post_sell_top_layout, null);
		service_top_icon = (TextView) service_top_view
				.findViewById(R.id.list_top_icon);
		service_post_top_tip = (TextView) service_top_view
				.findViewById(R.id.post_top_tip);
		// Same id as service_top_icon, but looked up in the activity layout rather than in the
		// service header, so it is a different view.
		accseeory_top_icon = (TextView) findViewById(R.id.list_top_icon);
		service_lv = (ListViewForScrollView) findViewById(R.id.detail_service_lv);
		self_accseeory_lv = (ListViewForScrollView) findViewById(R.id.self_accseeory_lv);
		apply_accseeory_lv = (ListViewForScrollView) findViewById(R.id.apply_accseeory_lv);
		depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);
		appointment_datetime = (TextView) findViewById(R.id.appointment_datetime);
		maintain_explain = (TextView) findViewById(R.id.maintain_explain);
		service_no_image = (TextView) findViewById(R.id.service_no_image);
		service_image1 = (ImageView) findViewById(R.id.service_image1);
		service_image2 = (ImageView) findViewById(R.id.service_image2);
		service_image3 = (ImageView) findViewById(R.id.service_image3);
		service_image_ll = (LinearLayout) findViewById(R.id.service_image_ll);
		cancel_ll = (LinearLayout) findViewById(R.id.cancel_ll);
		serviceDetailAdapter = new ServiceDetailAdapter(PostSellDetailActivity.this,
				serviceDetailBeans);
		self_accseeory_adapter = new PartDetailAdapter(
				PostSellDetailActivity.this, select_self_part_list);
		apply_accseeory_adapter = new PartDetailAdapter(
				PostSellDetailActivity.this, select_apply_part_list);
		depot_accseeory_adapter = new PartDetailAdapter(
				PostSellDetailActivity.this, select_depot_part_list);
		// The header with the "no service selected" tip stays until the fetch finds at least one
		// service.
		service_lv.addHeaderView(service_top_view);
		service_lv.setAdapter(serviceDetailAdapter);
		part_foot_title = (TextView) findViewById(R.id.foot_title_tv);
		part_foot_count = (TextView) findViewById(R.id.all_count);
		service_foot_title = (TextView) service_foot_view
				.findViewById(R.id.foot_title_tv);
		service_foot_count = (TextView) service_foot_view
				.findViewById(R.id.all_count);
		cancel_post_btn = (Button) findViewById(R.id.cancel_post_btn);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_headphones = (TextView) findViewById(R.id.fa_headphones);
		typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
		fa_wrench.setTypeface(typeface);
		fa_headphones.setTypeface(typeface);
		service_post_top_tip.setText("暂未选择服务");
	}

	// 填充View
	private void fillView() {
		// Both conditions must hold; otherwise cancel_ll keeps its layout visibility.
		if (cancelMaintain) {
			if ("N".equals(postSellBean.getMaintain_cancel_flag())) {
				cancel_ll.setVisibility(View.VISIBLE);
			}
		}
		// The image row is hidden only when all three paths are null. Otherwise each non-null path
		// is loaded with CommonData.PARTURL prefixed, and a slot whose path is null is left
		// untouched.
		if (postSellBean.getUpload_image_path1() == null
				&& postSellBean.getUpload_image_path2() == null
				&& postSellBean.getUpload_image_path3() == null) {
			service_image_ll.setVisibility(View.GONE);
			service_no_image.setText("服务配图：暂无配图");
		} else {
			service_no_image.setText("服务配图：");
			service_image_ll.setVisibility(View.VISIBLE);
			if (postSellBean.getUpload_image_path1() != null) {
				imageLoader.displayImage(CommonData.PARTURL
						+ postSellBean.getUpload_image_path1(), service_image1);
			}
			if (postSellBean.getUpload_image_path2() != null) {
				imageLoader.displayImage(CommonData.PARTURL
						+ postSellBean.getUpload_image_path2(), service_image2);
			}
			if (postSellBean.getUpload_image_path3() != null) {
				imageLoader.displayImage(CommonData.PARTURL
						+ postSellBean.getUpload_image_path3(), service_image3);
			}
		}
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		cancel_post_btn.setOnClickListener(this);
	}

	class getMaintainDetailTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Replaces postSellBean on the worker thread; onPostExecute reads the new object on
			// the main thread.
			postSellBean = GetData.getMaintainDetailBussnise(order_id,
					maintain_id, token);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The outcome comes from the static status code, not from the returned bean; any code
			// other than 200 leaves every list empty and only applies the icon font.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				serviceDetailBeans.addAll(postSellBean.getServiceInfos());
				partDetailBeans.addAll(postSellBean.getAccessoryInfos());
				// 如果有服务，展示服务项目列表
				if (serviceDetailBeans.size() != 0) {
					// With services present, the empty-state header is swapped for the footer that
					// holds the total.
					service_lv.removeHeaderView(service_top_view);
					service_lv.addFooterView(service_foot_view);
					service_foot_title.setText("总计：");
					// Sum of price times count over all services. For example, 30.0 × 2 plus 15.5
					// × 1 gives 75.5, shown as "¥75.50".
					double service_count = 0;
					for (int i = 0; i < postSellBean.getServiceInfos().size(); i++) {
						service_count += postSellBean.getServiceInfos().get(i)
								.getMaintain_service_price()
								* postSellBean.getServiceInfos().get(i)
										.getMaintain_service_count();
					}
					service_foot_count.setText("¥"
							+ String.format(Locale.US, "%.2f", service_count));
				} else {
					service_top_icon.setTypeface(typeface);
				}
				// （self_accseeory_lv,apply_accseeory_lv,depot_accseeory_lv)
				// 如果有配件信息
				if (partDetailBeans.size() != 0) {
					// Each accessory goes to the list matching its source; one with any other
					// source lands in no list but still counts in the total below, which iterates
					// getAccessoryInfos directly.
					for (int i = 0; i < partDetailBeans.size(); i++) {
						if ("STORAGE".equals(partDetailBeans.get(i)
								.getMaintain_accessory_source())) {
							select_depot_part_list.add(partDetailBeans.get(i));
						}
						if ("APPLY".equals(partDetailBeans.get(i)
								.getMaintain_accessory_source())) {
							select_apply_part_list.add(partDetailBeans.get(i));
						}
						if ("OWN".equals(partDetailBeans.get(i)
								.getMaintain_accessory_source())) {
							select_self_part_list.add(partDetailBeans.get(i));
						}
					}
					// A header is added only if the list has none yet and its subset is non-empty,
					// and it is added before setAdapter, the order older ListView versions
					// require. An empty subset leaves that list without an adapter.
					if (self_accseeory_lv.getHeaderViewsCount() <= 0) {
						if (select_self_part_list.size() > 0) {
							self_accseeory_lv
									.addHeaderView(self_part_type_top);
							self_accseeory_lv
									.setAdapter(self_accseeory_adapter);
						}
					}
					if (apply_accseeory_lv.getHeaderViewsCount() <= 0) {
						if (select_apply_part_list.size() > 0) {
							apply_accseeory_lv
									.addHeaderView(apply_part_type_top);
							// The self-part header keeps the layout's default text; only the apply
							// and depot headers get a label and an ARGB colour here.
							apply_part_type_tv.setText("需申请");
							apply_part_type_tv.setTextColor(0xffe9685b);
							apply_accseeory_lv
									.setAdapter(apply_accseeory_adapter);
						}
					}
					if (depot_accseeory_lv.getHeaderViewsCount() <= 0) {
						if (select_depot_part_list.size() > 0) {
							depot_accseeory_lv
									.addHeaderView(depot_part_type_top);
							depot_part_type_tv.setText("仓库件");
							depot_part_type_tv.setTextColor(0xff2980b9);
							depot_accseeory_lv
									.setAdapter(depot_accseeory_adapter);
						}
					}
					// Any accessory swaps the placeholder section for the bottom section with the
					// total.
					accessory_bottom_ll.setVisibility(View.VISIBLE);
					accessory_top_ll.setVisibility(View.GONE);
					part_foot_title.setText("总计：");
					// For example, 12.0 × 3 plus 8.5 × 2 gives 53.0, shown as "¥53.00".
					double part_count = 0;
					for (int i = 0; i < postSellBean.getAccessoryInfos().size(); i++) {
						part_count += postSellBean.getAccessoryInfos().get(i)
								.getMaintain_accessory_price()
								* postSellBean.getAccessoryInfos().get(i)
										.getMaintain_accessory_count();
					}
					part_foot_count.setText("¥"
							+ String.format(Locale.US, "%.2f", part_count));
				} else {
					accseeory_top_icon.setTypeface(typeface);
				}
				// All four adapters are refreshed, including ones whose lists stayed empty.
				serviceDetailAdapter.notifyDataSetChanged();
				apply_accseeory_adapter.notifyDataSetChanged();
				depot_accseeory_adapter.notifyDataSetChanged();
				self_accseeory_adapter.notifyDataSetChanged();
				// 设置服务描述
				appointment_datetime.setText("预约时间："
						+ postSellBean.getAppointment_datetime());
				maintain_explain.setText("服务描述："
						+ postSellBean.getMaintain_explain());
				// Runs last because it needs the fetched image paths and cancel flag.
				fillView();
				break;
			default:
				// On failure both empty-state icons get the icon font and the lists stay empty.
				service_top_icon.setTypeface(typeface);
				accseeory_top_icon.setTypeface(typeface);
				break;
			}
		}
	}

	// 取消维修
	class cancelMaintainTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Message returned by the cancel call; shown as a toast on success.
		 */
		private String result_str;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			result_str = GetData.cancelMaintainBussnise(cancel_map, token,
					order_id, maintain_id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Same static status check as the fetch task.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// On success the message is shown and the screen closes.
				ToastUtil.show(PostSellDetailActivity.this, result_str);
				finish();
				break;
			default:
				// On failure the shared error tip is shown, the screen stays open, and the base
				// class progress dialog is dismissed.
				ToastUtil.show(PostSellDetailActivity.this,
						HttpUtil.error_tip);
				dismissProgressDialog();
				break;
			}
		}
	}
}
