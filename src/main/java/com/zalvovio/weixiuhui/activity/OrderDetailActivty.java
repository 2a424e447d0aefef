/*
 * Shows one repair work order: contact data, fault pictures, warranty facts, a progress bar,
 * after-sale maintenance records and a cost breakdown. The OrderBean passed in the launching
 * intent fills the static parts once in onCreate. Every onResume fetches the order detail with
 * getOrderDetailTask, and its result sets the progress steps and the showFee flag. When showFee is
 * true, the part-list and service-list tasks run next. The service task's handler sorts the loaded
 * parts by source into three lists and sums parts and services into the total. A separate task
 * downloads the QR-code bitmap, and only after that does the title's right button open it in a
 * dialog.
 */
package com.zalvovio.weixiuhui.activity;

import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellDetailActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.MaintainListAdapter;
import com.zalvovio.weixiuhui.adapter.PartDetailAdapter;
import com.zalvovio.weixiuhui.adapter.ServiceDetailAdapter;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.OrderDetailBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.BitmapUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.view.ExpandableLayout;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;
import com.zalvovio.weixiuhui.widget.QrCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailActivty extends BaseActivity {
	/**
	 * post_sell_list is bound to maintainListAdapter and service_list to serviceDetailAdapter. The
	 * last three lists show the parts split by source: own, to be applied for, and from storage.
	 */
	private ListViewForScrollView post_sell_list, service_list, self_accseeory_lv,
			apply_accseeory_lv, depot_accseeory_lv;
	private MaintainListAdapter maintainListAdapter;
	private ServiceDetailAdapter serviceDetailAdapter;
	private PartDetailAdapter self_accseeory_adapter, apply_accseeory_adapter,
			depot_accseeory_adapter;

	/**
	 * post_sell_el is shown only when maintenance records exist. cost_detail_el is shown only when
	 * the service list loads with status 200.
	 */
	private ExpandableLayout post_sell_el, cost_detail_el, order_quality_et;

	private TextView order_contact_name, order_contact_phone, order_number,
			order_contact_address, order_detail_allcount, order_create_time,
			order_product_name, order_service_type, order_service_content,
			guarantee_explain,

			lianbao_product_model, quality_type, product_serial_no,
			product_produce_date, product_sell_date,

			order_no_pictrue, quality_no_image, self_part_type_tv,
			apply_part_type_tv, depot_part_type_tv;
	private LinearLayout order_image_ll, quality_image_ll, service_list_ll,
			part_list_ll, quality_no_ll, quality_has_ll, payde_request_ll;

	/**
	 * Filled in initViews in id order: order_status0 to order_status4, and line_view1 to
	 * line_view8. setActiveStep addresses both lists by position, so that order must hold.
	 */
	private ArrayList<TextView> status_textviews;
	private ArrayList<View> line_views;
	private View self_part_type_top, apply_part_type_top, depot_part_type_top;

	/**
	 * Holds the single entry withMaintainInfo=true, which is passed with every detail request.
	 */
	private HashMap<String, String> detail_map;
	private OrderDetailBean orderDetailBean;
	private OrderBean orderBean;
	/**
	 * Raw parts from the part-list task. The three select lists are the subsets shown by the part
	 * adapters. The adapters keep these exact list instances, so the lists are cleared and
	 * refilled, never replaced.
	 */
	private ArrayList<PartDetailBean> partDetailBeans;
	private ArrayList<ServiceDetailBean> serviceDetailBeans;
	private ArrayList<PartDetailBean> select_self_part_list;
	private ArrayList<PartDetailBean> select_apply_part_list;
	private ArrayList<PartDetailBean> select_depot_part_list;
	/**
	 * Backs maintainListAdapter, and the item-click handler reads the clicked record from it by
	 * position.
	 */
	private ArrayList<PostSellBean> postSellBeans;

	private QrCodeDialog qrCodeDialog;
	/**
	 * QR image downloaded by GetNetPictrueTask and shown in QrCodeDialog; recycled in onDestroy.
	 */
	private Bitmap bitmap;

	/**
	 * Set by baseFlagChangeView once progress reaches MAINTAIN_FINISHED, PAYED or DONE. Nothing in
	 * this class resets it, so it stays true for later refreshes.
	 */
	private boolean showFee;
	/**
	 * Derived from the order's operation codes in initData and forwarded unchanged to
	 * PostSellDetailActivity.
	 */
	private boolean operateMaintain, cancelMaintain;
	
	private ImageView order_image1, order_image2, order_image3, quality_image1,
			quality_image2, quality_image3;
	/**
	 * Icon labels; fillIcon gives each of them the icon font.
	 */
	private TextView fa_map_marker,// 地址
			fa_phone,// 电话
			fa_user,// 联系人
			fa_clock_o,// 时间
			fa_toggle_right,// 费用明细
			fa_money,// 费用
			fa_shield,// 质保信息
			fa_file_text_o,// 故障配图
			fa_server,// 服务内容
			fa_exclamation_circle,// 厂商信息
			fa_wrench,// 工单操作
			fa_headphones;// 客服工单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. initData creates orderBean and the backing lists that initViews hands
		// to adapters and that fillView reads. initMonitor needs the views found by initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_layout);
		initData();
		initViews();
		initMonitor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Token and detail are reloaded on every resume, including a return from
		// PostSellDetailActivity, so the records and progress reflect any change made there.
		token = user_sp.getString("token", "");
		new getOrderDetailTask().execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_clk:// 左返回
			finish();
			break;
		// Reachable only after GetNetPictrueTask has registered this listener, which it does only
		// for a non-null bitmap. Each click builds a new dialog.
		case R.id.title_right_clk:// 二维码
			qrCodeDialog = new QrCodeDialog(this,
					bitmap);
			qrCodeDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		// The order bean must come in the intent under "orderInfo". initData and fillView both
		// read its canOperateTypes array.
		intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");
		detail_map = new HashMap<String, String>();
		postSellBeans = new ArrayList<PostSellBean>();
		detail_map.put("withMaintainInfo", "true");
		line_views = new ArrayList<View>();
		status_textviews = new ArrayList<TextView>();
		serviceDetailBeans = new ArrayList<ServiceDetailBean>();
		partDetailBeans = new ArrayList<PartDetailBean>();
		select_depot_part_list = new ArrayList<PartDetailBean>();
		select_apply_part_list = new ArrayList<PartDetailBean>();
		select_self_part_list = new ArrayList<PartDetailBean>();

		// Each code sets at most one flag. A repeated code just sets the same flag again, and
		// unknown codes are ignored.
		for (int i = 0; i < orderBean.getCanOperateTypes().length; i++) {
			if ("operateMaintain".equals(orderBean.getCanOperateTypes()[i])) {
				operateMaintain = true;
			} else if ("cancelMaintain".equals(orderBean.getCanOperateTypes()[i])) {
				cancelMaintain = true;
			}
		}
	}

	/**
	 * 控件初始化
	 */
	@Override
	protected void initViews() {
		// Must run before fillView, which calls imageLoader.displayImage for the fault and
		// warranty pictures.
		setImageLoader();

		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);

		title_middle_tv.setText("工单详情");
		title_right_tv.setText(getResources().getString(R.string.fa_qrcode));

		// The same layout is inflated three times because a view can have only one parent, and
		// each copy becomes the header of a different part list.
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

		service_list_ll = (LinearLayout) findViewById(R.id.service_list_ll);
		part_list_ll = (LinearLayout) findViewById(R.id.part_list_ll);

		order_contact_name = (TextView) findViewById(R.id.order_contact_name);
		order_contact_phone = (TextView) findViewById(R.id.order_contact_phone);
		order_number = (TextView) findViewById(R.id.order_number);
		order_contact_address = (TextView) findViewById(R.id.order_contact_address);

		post_sell_el = (ExpandableLayout) findViewById(R.id.post_sell_el);
		cost_detail_el = (ExpandableLayout) findViewById(R.id.cost_detail_el);
		order_quality_et = (ExpandableLayout) findViewById(R.id.order_quality_et);
		order_detail_allcount = (TextView) findViewById(R.id.order_detail_allcount);

		order_create_time = (TextView) findViewById(R.id.order_create_time);
		order_product_name = (TextView) findViewById(R.id.order_product_name);
		order_service_type = (TextView) findViewById(R.id.order_service_type);
		order_service_content = (TextView) findViewById(R.id.order_service_content);

		order_no_pictrue = (TextView) findViewById(R.id.order_no_pictrue);
		quality_no_image = (TextView) findViewById(R.id.quality_no_image);
		
		// 质保信息
		lianbao_product_model = (TextView) findViewById(R.id.lianbao_product_model);
		quality_type = (TextView) findViewById(R.id.quality_type);
		product_serial_no = (TextView) findViewById(R.id.product_serial_no);
		product_produce_date = (TextView) findViewById(R.id.product_produce_date);

		product_sell_date = (TextView) findViewById(R.id.product_sell_date);
		guarantee_explain = (TextView) findViewById(R.id.guarantee_explain);

		order_image1 = (ImageView) findViewById(R.id.order_image1);
		order_image2 = (ImageView) findViewById(R.id.order_image2);
		order_image3 = (ImageView) findViewById(R.id.order_image3);

		quality_image1 = (ImageView) findViewById(R.id.quality_image1);
		quality_image2 = (ImageView) findViewById(R.id.quality_image2);
		quality_image3 = (ImageView) findViewById(R.id.quality_image3);
		
		fa_map_marker = (TextView) findViewById(R.id.fa_map_marker);
		fa_phone = (TextView) findViewById(R.id.fa_phone);
		fa_user = (TextView) findViewById(R.id.fa_user);
		fa_clock_o = (TextView) findViewById(R.id.fa_clock_o);
		fa_money = (TextView) findViewById(R.id.fa_money);
		fa_shield = (TextView) findViewById(R.id.fa_shield);
		fa_file_text_o = (TextView) findViewById(R.id.fa_file_text_o);
		fa_server = (TextView) findViewById(R.id.fa_server);
		fa_exclamation_circle = (TextView) findViewById(R.id.fa_exclamation_circle);
		fa_toggle_right = (TextView) findViewById(R.id.fa_toggle_right);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_headphones  = (TextView) findViewById(R.id.fa_headphones);
		
		quality_image_ll = (LinearLayout) findViewById(R.id.quality_image_ll);
		order_image_ll = (LinearLayout) findViewById(R.id.order_image_ll);
		quality_no_ll = (LinearLayout) findViewById(R.id.quality_no_ll);
		quality_has_ll = (LinearLayout) findViewById(R.id.quality_has_ll);
		payde_request_ll = (LinearLayout) findViewById(R.id.payde_request_ll);

		// Each adapter gets a list instance from initData. The tasks later change those lists in
		// place and call notifyDataSetChanged.
		maintainListAdapter = new MaintainListAdapter(this, postSellBeans);
		serviceDetailAdapter = new ServiceDetailAdapter(this, serviceDetailBeans);
		self_accseeory_adapter = new PartDetailAdapter(this,
				select_self_part_list);
		apply_accseeory_adapter = new PartDetailAdapter(this,
				select_apply_part_list);
		depot_accseeory_adapter = new PartDetailAdapter(this,
				select_depot_part_list);

		// Only the first two lists get adapters here. Each part list gets its adapter later, right
		// after its header is added, since addHeaderView must precede setAdapter on older Android
		// versions.
		post_sell_list = (ListViewForScrollView) findViewById(R.id.expand_list);
		service_list = (ListViewForScrollView) findViewById(R.id.expand_list2);
		self_accseeory_lv = (ListViewForScrollView) findViewById(R.id.self_accseeory_lv);
		apply_accseeory_lv = (ListViewForScrollView) findViewById(R.id.apply_accseeory_lv);
		depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);

		post_sell_list.setAdapter(maintainListAdapter);
		service_list.setAdapter(serviceDetailAdapter);

		// Looks up ids by name. For example, i=0 gives "line_view1" and i=7 gives "line_view8",
		// while the status loop yields order_status0 to order_status4.
		for (int i = 0; i < 8; i++) {
			View view = (View) findViewById(getResourceId(this, "line_view"
					+ (i + 1), "id", getPackageName()));
			line_views.add(view);
		}

		for (int i = 0; i < 5; i++) {
			TextView status = (TextView) findViewById(getResourceId(this,
					"order_status" + (i), "id", getPackageName()));
			status_textviews.add(status);
		}
		
		// Both calls rely on the views looked up above.
		fillIcon();

		fillView();
	}

	private void fillIcon() {
		// title_right_tv holds the fa_qrcode string, so with this font it renders as a QR icon.
		Typeface	iconfont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		fa_wrench.setTypeface(iconfont);
		fa_headphones.setTypeface(iconfont);
		fa_map_marker.setTypeface(iconfont);
		fa_phone.setTypeface(iconfont);
		fa_user.setTypeface(iconfont);
		fa_clock_o.setTypeface(iconfont);
		fa_toggle_right.setTypeface(iconfont);
		fa_file_text_o.setTypeface(iconfont);
		fa_server.setTypeface(iconfont);
		fa_money.setTypeface(iconfont);
		fa_shield.setTypeface(iconfont);
		fa_exclamation_circle.setTypeface(iconfont);
		
		title_right_tv.setTextSize(23);
		title_right_tv.setTextColor(Color.WHITE);
		title_right_tv.setTypeface(iconfont);
	}

	private void fillView() {
		// These flags are local to this method and affect only how the contact is shown.
		boolean isAccept = false, isReceive = false;
		for (int i = 0; i < orderBean.getCanOperateTypes().length; i++) {
			if ("workerAccept".equals(orderBean.getCanOperateTypes()[i])) {
				isAccept = true;
			} else if ("workerReceive".equals(orderBean.getCanOperateTypes()[i])) {
				isReceive = true;
			}
		}

		// If all three paths are null, the picture row is hidden. Otherwise only the non-null
		// paths are loaded. For example, with only path1 set, order_image1 loads and the other two
		// ImageViews stay unchanged.
		if (orderBean.getUpload_image_path1() == null && orderBean.getUpload_image_path2() == null
				&& orderBean.getUpload_image_path3() == null) {
			order_image_ll.setVisibility(View.GONE);
			order_no_pictrue.setText("故障配图：暂无配图");
		} else {
			if (orderBean.getUpload_image_path1() != null) {
				imageLoader.displayImage(CommonData.PARTURL + orderBean.getUpload_image_path1(),
						order_image1);
			}
			if (orderBean.getUpload_image_path2() != null) {
				imageLoader.displayImage(CommonData.PARTURL + orderBean.getUpload_image_path2(),
						order_image2);
			}
			if (orderBean.getUpload_image_path3() != null) {
				imageLoader.displayImage(CommonData.PARTURL + orderBean.getUpload_image_path3(),
						order_image3);
			}
			order_no_pictrue.setText("故障配图：");
			order_image_ll.setVisibility(View.VISIBLE);
		}


		// While the order still offers workerAccept or workerReceive, the contact is masked. If
		// both codes are present, the accept text wins because it is checked first.
		if (isAccept) {// 前端用户手机号显示
			order_contact_name.setText("受理后可见");
			order_contact_phone.setText("受理后可见");
			order_contact_name.setTextColor(Color.parseColor("#EC7569"));
			order_contact_phone.setTextColor(Color.parseColor("#EC7569"));
		} else if (isReceive) {// 服务商用户手机号显示
			order_contact_name.setText("接单后可见");
			order_contact_phone.setText("接单后可见");
			order_contact_name.setTextColor(Color.parseColor("#EC7569"));
			order_contact_phone.setTextColor(Color.parseColor("#EC7569"));
		} else {
			order_contact_name.setText(orderBean.getOrder_contact_name());
			order_contact_phone.setText(orderBean.getOrder_contact_phone());
		}

		// The QR download starts only when a URL exists; without one, the title's right button
		// never gets a listener.
		if (orderBean.getQrcode_url() != null) {
			new GetNetPictrueTask().execute();
		}

		// Only the exact value "Y" hides the paid-request row. Any other value, including null,
		// shows it.
		if ("Y".equals(orderBean.getIn_guarantee_period())) {
			payde_request_ll.setVisibility(View.GONE);
		} else {
			payde_request_ll.setVisibility(View.VISIBLE);
		}

		// String concatenation turns a null field into the text "null". For example, a missing
		// address shows 联系地址：null.
		order_contact_address.setText("联系地址："
				+ orderBean.getOrder_contact_address_detail());
		order_create_time.setText(orderBean.getCreate_datetime());
		order_number.setText("工单号：" + orderBean.getOrder_number());
		order_product_name
				.setText("产        品：" + orderBean.getLianbao_brand_name()
						+ orderBean.getCategory_name());
		order_service_type.setText("服        务："
				+ orderBean.getOrder_service_type());
		order_service_content
				.setText("故障描述：" + orderBean.getService_content());

		// A non-null product model decides whether the warranty details or the no-warranty block
		// is shown.
		if (orderBean.getLianbao_product_model() != null) {
			quality_no_ll.setVisibility(View.GONE);
			quality_has_ll.setVisibility(View.VISIBLE);
			lianbao_product_model.setText("产品型号："
					+ orderBean.getLianbao_product_model());
			// Uses the same "Y" test as the paid-request row, so the label and that row always
			// agree.
			quality_type.setText("质保信息：" + ("Y".equals(orderBean.getIn_guarantee_period()) ? "保修期内" : "保修期外"));
			product_serial_no.setText("机身编码："
					+ orderBean
							.getLianbao_brand_name() + orderBean.getCategory_name());
			product_produce_date
					.setText("生产日期："
					+ orderBean.getProduct_produce_date());
			product_sell_date
					.setText("销售日期："
					+ orderBean.getProduct_sell_date());
			guarantee_explain.setText("保修说明：" + orderBean.getGuarantee_explain());
			// Same rule as the fault pictures: hide the row only when all three warranty paths are
			// null, and otherwise load each present path after the PARTURL prefix.
			if (orderBean.getGuarantee_image_path1() == null
					&& orderBean.getGuarantee_image_path2() == null
					&& orderBean.getGuarantee_image_path3() == null) {
				quality_image_ll.setVisibility(View.GONE);
				quality_no_image.setText("保修配图：暂无配图");
			} else {
				if (orderBean.getGuarantee_image_path1() != null) {
					imageLoader.displayImage(CommonData.PARTURL + orderBean.getGuarantee_image_path1(),
							quality_image1);
				}
				if (orderBean.getGuarantee_image_path2() != null) {
					imageLoader.displayImage(CommonData.PARTURL + orderBean.getGuarantee_image_path2(),
							quality_image2);
				}
				if (orderBean.getGuarantee_image_path3() != null) {
					imageLoader.displayImage(CommonData.PARTURL + orderBean.getGuarantee_image_path3(),
							quality_image3);
				}
				quality_no_image.setText("保修配图：");
				quality_image_ll.setVisibility(View.VISIBLE);
			}

		} else {
			quality_no_ll.setVisibility(View.VISIBLE);
			quality_has_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击事项监听
	 */
	@Override
	protected void initMonitor() {
		// The title's right button is not wired here; GetNetPictrueTask wires it once the bitmap
		// exists.
		title_left_clk.setOnClickListener(this);
		post_sell_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reuses the inherited intent field. It passes the clicked record's order and
				// maintenance ids together with the two permission flags.
				intent = new Intent(OrderDetailActivty.this,
						PostSellDetailActivity.class);
				intent.putExtra("order_id", postSellBeans.get(position).getOrder_id());
				intent.putExtra("maintain_id", postSellBeans.get(position).getOrder_maintain_id());
				intent.putExtra("operateMaintain", operateMaintain);
				intent.putExtra("cancelMaintain", cancelMaintain);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap's pixel memory when the screen is destroyed. The field is nulled so
		// nothing later touches the recycled bitmap.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * 获取工单详情
	 */
	class getOrderDetailTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgressDialog("加载中");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and stores the result in a field. The status code is read
			// later, in onPostExecute, from the shared static HttpUtil.httpStatusCode.
			orderDetailBean = GetData.getOrderDetailBussnise(
					orderBean.getOrder_id(), token, detail_map);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only status 200 updates the screen. For any status, the loading dialog is dismissed
			// below.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// An empty record list hides the section. Otherwise the backing list is refilled
				// in place and the adapter is notified.
				if (orderDetailBean.getMaintainInfos().size() == 0) {
					post_sell_el.setVisibility(View.GONE);
				} else {
					postSellBeans.clear();
					post_sell_el.setVisibility(View.VISIBLE);
					postSellBeans.addAll(orderDetailBean.getMaintainInfos());
					maintainListAdapter.notifyDataSetChanged();
				}

				// Must run before the showFee check, because it is what sets showFee.
				baseFlagChangeView(orderDetailBean.getOrder_progress());

				// Both fee tasks start together. The service task's handler also builds the parts
				// display and total from partDetailBeans, which the part task fills.
				if (showFee) {
					new getAllPartListTask().execute();
					new getAllServiceListTask().execute();
				} else {
					cost_detail_el.setVisibility(View.GONE);
				}
				break;
			}
			dismissProgressDialog();
		}

		/**
		 * Maps the progress string to a step. The three early states give 0, accepted or
		 * maintaining gives 1, finished or paid gives 2 or 3, and DONE gives 4. Any other string
		 * changes nothing and leaves showFee as it was.
		 */
		private void baseFlagChangeView(String process) {
			if ("CUSTOMER_SERVICE_ACCEPTED".equals(process)
					|| "ALLOCATED_SITE".equals(process)
					|| "ALLOCATED_WORKER".equals(process)) {
				setActiveStep(0);
			} else if ("DOING_ACCEPTED".equals(process)
					|| "DOING_MAINTAINING".equals(process)) {
				setActiveStep(1);
			} else if ("MAINTAIN_FINISHED".equals(process)
					|| "PAYED".equals(process)) {
				// For example, MAINTAIN_FINISHED with a zero out-of-warranty fee shows step 3 as
				// if paid. With a fee of 50 it shows step 2, and PAYED always shows step 3.
				if (orderDetailBean.getOut_guarantee_period_fee() == 0
						|| "PAYED".equals(process)) {
					setActiveStep(3);
				} else {
					setActiveStep(2);
				}
				showFee = true;
			} else if ("DONE".equals(process)) {
				setActiveStep(4);
				showFee = true;
			}
		}

		/**
		 * 点亮步骤
		 * 
		 * @param number
		 *            点亮几个，从0开始
		 */
		private void setActiveStep(int number) {
			switch (number) {
			case 0:
				for (int i = 0; i < line_views.size(); i++) {
					if (i < 1) {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#5293C4"));
					} else {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#CED1D6"));
					}
				}
				// At step 0 the first label becomes 待受理, and the first two labels get the detail
				// grey colour.
				status_textviews.get(0).setText("待受理");
				status_textviews.get(0).setTextColor(getResources().getColor(R.color.detail_gray_color));
				status_textviews.get(1).setTextColor(getResources().getColor(R.color.detail_gray_color));
				break;
			case 1:
				for (int i = 0; i < line_views.size(); i++) {
					if (i < 3) {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#5293C4"));
					} else {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#CED1D6"));
					}
				}
				break;
			case 2:
				for (int i = 0; i < line_views.size(); i++) {
					if (i < 5) {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#5293C4"));
					} else {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#CED1D6"));
					}
				}
				status_textviews.get(1).setText("已服务");
				break;
			case 3:
				for (int i = 0; i < line_views.size(); i++) {
					if (i < 7) {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#5293C4"));
					} else {
						line_views.get(i).setBackgroundColor(
								Color.parseColor("#CED1D6"));
					}
				}
				status_textviews.get(1).setText("已服务");
				status_textviews.get(2).setText("已付款");
				status_textviews.get(2).setTextColor(Color.BLACK);
				break;
			case 4:
				for (int i = 0; i < line_views.size(); i++) {
					line_views.get(i).setBackgroundColor(
							Color.parseColor("#5293C4"));
				}
				status_textviews.get(1).setText("已服务");
				status_textviews.get(2).setText("已付款");
				status_textviews.get(2).setTextColor(Color.BLACK);
				status_textviews.get(3).setText("已确认");
				status_textviews.get(3).setTextColor(Color.BLACK);
				status_textviews.get(4).setText("已完成");
				status_textviews.get(4).setTextColor(Color.BLACK);
				break;
			}
		}
	}

	/**
	 * 获取零配件列表
	 */
	class getAllPartListTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The status code is copied on the background thread right after this task's own request,
		 * so onPostExecute checks this request's status.
		 */
		private ArrayList<PartDetailBean> result_list;
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			result_list = GetData.getAllPartListBussnise(orderBean.getOrder_id(),
					token);
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// Only stores the parts. Sorting, headers and the total are done in the service
				// task's handler.
				partDetailBeans.clear();
				partDetailBeans.addAll(result_list);
				break;
			}
		}
	}

	/**
	 * 获取服务项列表
	 */
	class getAllServiceListTask extends AsyncTask<Void, Void, Void> {

		private ArrayList<ServiceDetailBean> result_list;
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			result_list = GetData.getAllServiceListBussnise(orderBean.getOrder_id(),
					token);
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// A successful service response alone makes the whole cost section visible.
				cost_detail_el.setVisibility(View.VISIBLE);
				serviceDetailBeans.clear();
				if (result_list.size() != 0) {
					service_list_ll.setVisibility(View.VISIBLE);
					serviceDetailBeans.addAll(result_list);
					serviceDetailAdapter.notifyDataSetChanged();
				} else {
					service_list_ll.setVisibility(View.GONE);
				}

				// The total starts at zero and adds each part's price times count, then each
				// service's price times count.
				double count = 0;
				select_depot_part_list.clear();
				select_apply_part_list.clear();
				select_self_part_list.clear();
				// Parts go to lists by source: STORAGE to depot, APPLY to apply, OWN to self. A
				// part with any other source is still counted in the total but appears in no list.
				if (partDetailBeans.size() != 0) {
					part_list_ll.setVisibility(View.VISIBLE);
					for (int i = 0; i < partDetailBeans.size(); i++) {
						if ("STORAGE".equals(partDetailBeans.get(i).getMaintain_accessory_source())) {
							select_depot_part_list.add(partDetailBeans.get(i));
						}
						if ("APPLY".equals(partDetailBeans.get(i).getMaintain_accessory_source())) {
							select_apply_part_list.add(partDetailBeans.get(i));
						}
						if ("OWN".equals(partDetailBeans.get(i).getMaintain_accessory_source())) {
							select_self_part_list.add(partDetailBeans.get(i));
						}

						// The first time a list gets a part, its header is added and its adapter
						// attached. The header-count test keeps this to once per list, because
						// these views persist across reloads in onResume. The self header keeps
						// its layout's default text.
						if (self_accseeory_lv.getHeaderViewsCount() <= 0
								&& select_self_part_list.size() > 0) {
							self_accseeory_lv.addHeaderView(self_part_type_top);
							self_accseeory_lv
									.setAdapter(self_accseeory_adapter);
							self_accseeory_adapter.notifyDataSetChanged();
						}

						if (apply_accseeory_lv.getHeaderViewsCount() <= 0
								&& select_apply_part_list.size() > 0) {
							apply_accseeory_lv.addHeaderView(apply_part_type_top);
							apply_part_type_tv.setText("需申请");
							apply_part_type_tv.setTextColor(-1480613);
							apply_accseeory_lv
									.setAdapter(apply_accseeory_adapter);
							apply_accseeory_adapter.notifyDataSetChanged();
						}

						if (depot_accseeory_lv.getHeaderViewsCount() <= 0
								&& select_depot_part_list.size() > 0) {
							depot_accseeory_lv.addHeaderView(depot_part_type_top);
							depot_part_type_tv.setText("仓库件");
							depot_part_type_tv.setTextColor(-14057287);
							depot_accseeory_lv
									.setAdapter(depot_accseeory_adapter);
							depot_accseeory_adapter.notifyDataSetChanged();
						}
					}
				} else {
					part_list_ll.setVisibility(View.GONE);
				}
				// Notifies all three adapters after sorting. This also refreshes lists whose
				// adapters were attached in an earlier reload, which the once-only blocks above
				// skip.
				self_accseeory_adapter.notifyDataSetChanged();
				apply_accseeory_adapter.notifyDataSetChanged();
				depot_accseeory_adapter.notifyDataSetChanged();

				// For example, one part at 12.5 times 2 plus one service at 30 times 1 gives 25 +
				// 30 = 55.0.
				for (int i = 0; i < partDetailBeans.size(); i++) {
					count += partDetailBeans.get(i)
							.getMaintain_accessory_price()
							* partDetailBeans.get(i)
									.getMaintain_accessory_count();
				}

				for (int i = 0; i < serviceDetailBeans.size(); i++) {
					count += serviceDetailBeans.get(i).getMaintain_service_price()
							* serviceDetailBeans.get(i).getMaintain_service_count();
				}

				// Concatenating a double gives its default text, so 55 shows as "55.0".
				order_detail_allcount.setText(count + "");
				break;
			}
		}
	}

	/**
	 * Downloads the order's QR image and, on success, enables the title's right button.
	 */
	class GetNetPictrueTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Writes the activity's bitmap field from the background thread; onPostExecute then
			// reads it on the main thread.
			bitmap = BitmapUtil.getBitmapFast(orderBean.getQrcode_url(), OrderDetailActivty.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The click listener is set only for a non-null bitmap, so onClick never builds a
			// dialog before the image exists.
			if (bitmap != null) {
				title_right_clk.setOnClickListener(OrderDetailActivty.this);
			}

		}
	}

}
