/*
 * Shows one after-sale maintenance record, built from an OrderBean passed in the intent and from
 * detail that a server request fetches by order and maintain id. onCreate reads the extras and
 * creates the lists, then binds views and adapters, then fills the product section, then starts
 * the request. The request callback fills the service and accessory lists, totals their prices
 * with BigDecimal, shows the description and may reveal the cancel area. The cancel button opens a
 * dialog; its reason goes into cancel_map, which CancelMaintainTask sends before closing the
 * screen on success.
 */
package com.zalvovio.weixiuhui.ui.postsell.sass;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.PartDetailAdapter;
import com.zalvovio.weixiuhui.adapter.ServiceDetailAdapter;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.OldBaseActivity;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.util.PicassoHelper;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.CancelMaintainDialog;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 售后维修服务详情
 */
public class PostSellDetailActivity extends OldBaseActivity {
	private LinearLayout  gone_layout;
	private TextView product_message, product_model, quatily_message, machine_code, production_date, sale_date, service_note,
			  service_no_image;
	private ImageView service_image1, service_image2, service_image3;
	private LinearLayout service_image_ll;
	private LinearLayout cancel_ll;
	private ListViewForScrollView service_lv, self_accseeory_lv, apply_accseeory_lv, depot_accseeory_lv;
	private TextView service_post_top_tip;
	private View service_top_view, service_foot_view;
	private ServiceDetailAdapter serviceDetailAdapter;
	private ArrayList<ServiceDetailBean> serviceDetailBeans;
	private ArrayList<PartDetailBean> partDetailBeans;
	/**
	 * Accessory lists split by source, each backing its own PartDetailAdapter and ListView; the
	 * detail callback adds every accessory to the self list.
	 */
	private ArrayList<PartDetailBean> select_depot_part_list;
	private ArrayList<PartDetailBean> select_apply_part_list;
	private ArrayList<PartDetailBean> select_self_part_list;
	private TextView part_foot_title, part_foot_count, service_foot_title, service_foot_count;
	private PartDetailAdapter self_accseeory_adapter;
	private PartDetailAdapter apply_accseeory_adapter;
	private PartDetailAdapter depot_accseeory_adapter;
	private View self_part_type_top, depot_part_type_top, apply_part_type_top;
	private TextView self_part_type_tv, depot_part_type_tv, apply_part_type_tv;
	private OrderBean orderBean;
	private PostSellBean postSellBean;
	private LinearLayout accessory_top_ll,accessory_bottom_ll;		//是否有配件
	/**
	 * Read from the intent in initData and default to 0 when the extra is absent; both the detail
	 * request and the cancel request send them.
	 */
	private long order_id, maintain_id;
	private Button cancel_post_btn;
	/**
	 * operateMaintain and cancelMaintain default to false; cancelMaintain is one of the two
	 * conditions in fillView for showing the cancel area.
	 */
	private boolean operateMaintain, cancelMaintain;
	/**
	 * Holds the request parameters for cancelling; the dialog callback puts the user's reason
	 * under "cancel_reason" before CancelMaintainTask sends the map.
	 */
	private HashMap<String, String> cancel_map;
	private TextView fa_wrench,fa_headphones;		//icon标签
	private Typeface typeface;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_sell_detail);
		// initData must run first: it creates the lists that initViews hands to the adapters and
		// reads the ids that the request below sends.
		initData();
		initViews();
		initEvent();
		// orderBean is null when the "orderInfo" extra is missing; the product section then keeps
		// its layout defaults.
		if(orderBean != null) setContent();
		// Started last, so the views and adapters it fills already exist when the response
		// arrives.
		GetMaintainDetailTask();
	}





	private void setContent() {
		// Adds a long run of spaces between category and brand so they read as two columns on one
		// line.
		product_message.setText(StringUtils.changeColor("产品信息：", "#4B4C4C", StringUtils.dealEmpty(orderBean.getCategory_name())+"       "+StringUtils.dealEmpty(orderBean.getLianbao_brand_name())));
		// Cleaning ("清洗") orders hide gone_layout and show payment status instead of warranty
		// data. "Y" reads as paid, and any other value, null included, reads as pay on completion.
		if ("清洗".equals(orderBean.getOrder_service_type())) {
			gone_layout.setVisibility(View.GONE);
			if ("Y".equals(orderBean.getIn_guarantee_period())) {
				quatily_message.setText(StringUtils.changeColor("付款方式：", "#78BA00", "用户已支付"));
			} else {
				quatily_message.setText(StringUtils.changeColor("付款方式：", "#E74C3C", "完工后付款"));
			}
		} else {
			product_model.setText(StringUtils.changeColor("产品型号：", "#4B4C4C", StringUtils.dealEmpty(orderBean.getLianbao_product_model())));
			if ("Y".equals(orderBean.getIn_guarantee_period())) {
				quatily_message.setText(StringUtils.changeColor("质保信息：", "#78BA00", "质保期内"));
			} else {
				quatily_message.setText(StringUtils.changeColor("质保信息：", "#E74C3C", "质保期外"));
			}
			machine_code.setText(StringUtils.changeColor("机身编码：", "#4B4C4C", StringUtils.dealEmpty(orderBean.getProduct_serial_no())));
			production_date.setText(StringUtils.changeColor("生产日期：", "#4B4C4C", StringUtils.dealEmpty(orderBean.getProduct_produce_date())));
			sale_date.setText(StringUtils.changeColor("销售日期：", "#4B4C4C", StringUtils.dealEmpty(orderBean.getProduct_sell_date())));
		}

		// The image row is hidden only when all three paths are null; a non-null path, even an
		// empty one, is joined to CommonData.PARTURL and loaded.
		if ((orderBean.getGuarantee_image_path1() == null) && (orderBean.getGuarantee_image_path2() == null) && (orderBean.getGuarantee_image_path3() == null)) {
			service_image_ll.setVisibility(View.GONE);
			service_no_image.setText("服务配图：暂无配图");
		}else{
			service_no_image.setText("服务配图：");
			service_image_ll.setVisibility(View.VISIBLE);
			if (orderBean.getGuarantee_image_path1() != null) {
				PicassoHelper.load(this, CommonData.PARTURL + orderBean.getGuarantee_image_path1(), service_image1);
			}
			if (orderBean.getGuarantee_image_path2() != null) {
				PicassoHelper.load(this, CommonData.PARTURL + orderBean.getGuarantee_image_path2(), service_image2);
			}
			if (orderBean.getGuarantee_image_path3() != null) {
				PicassoHelper.load(this, CommonData.PARTURL + orderBean.getGuarantee_image_path3(), service_image3);
			}
		}
	}






	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.cancel_post_btn: {
				// The listener fires with the typed reason, which is stored before the cancel
				// request is made, so the request always carries the latest reason.
				CancelMaintainDialog cancelMaintainDialog = new CancelMaintainDialog(this, new CancelMaintainDialog.OnCancelNegativeListener() {
					@Override
					public void onNegativeClick(String cancel_reason) {
						cancel_map.put("cancel_reason", cancel_reason);
						CancelMaintainTask();
					}
				});
				cancelMaintainDialog.show();
				// getWindow() is read after show(), and its width is then set to the inherited
				// width value.
				WindowManager.LayoutParams lp = cancelMaintainDialog.getWindow().getAttributes();
				lp.width = width;
				cancelMaintainDialog.getWindow().setAttributes(lp);
			}
			break;
			// The title bar's back area only closes this screen.
			case R.id.title_left_clk:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initData() {
		// intent and token are inherited fields that this method assigns; token is sent with both
		// requests.
		intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");
		order_id = intent.getLongExtra("order_id", 0);
		maintain_id = intent.getLongExtra("maintain_id", 0);
		operateMaintain = intent.getBooleanExtra("operateMaintain", false);
		cancelMaintain = intent.getBooleanExtra("cancelMaintain", false);
		token = UserManager.getToken();
		// An empty PostSellBean lets fillView run safely before the server reply replaces it.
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
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_tv.setText("售后记录详情");
		// These views are inflated with no parent so they can be added later as ListView headers
		// or footers; each part list gets its own header instance, since one view cannot sit in
		// two lists.
		service_foot_view = getLayoutInflater().inflate(R.layout.post_sell_bottom, null);
		self_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		apply_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		depot_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		self_part_type_tv = (TextView) self_part_type_top.findViewById(R.id.part_type_tv);
		apply_part_type_tv = (TextView) apply_part_type_top.findViewById(R.id.part_type_tv);
		depot_part_type_tv = (TextView) depot_part_type_top.findViewById(R.id.part_type_tv);
		accessory_top_ll = (LinearLayout) findViewById(R.id.accessory_top_ll);
		accessory_bottom_ll = (LinearLayout) findViewById(R.id.accessory_bottom_ll);
		gone_layout = (LinearLayout) findViewById(R.id.gone_layout);
		// Placeholder header with the "暂未选择服务" hint; the detail callback removes it once services
		// arrive.
		service_top_view = getLayoutInflater().inflate(R.layout.post_sell_top_layout, null);
		service_post_top_tip = (TextView) service_top_view.findViewById(R.id.post_top_tip);
		service_lv = (ListViewForScrollView) findViewById(R.id.detail_service_lv);
		self_accseeory_lv = (ListViewForScrollView) findViewById(R.id.self_accseeory_lv);
		apply_accseeory_lv = (ListViewForScrollView) findViewById(R.id.apply_accseeory_lv);
		depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);

		service_no_image = (TextView) findViewById(R.id.service_no_image);
		product_message = (TextView) findViewById(R.id.product_message);
		product_model = (TextView) findViewById(R.id.product_model);
		quatily_message = (TextView) findViewById(R.id.quatily_message);
		machine_code = (TextView) findViewById(R.id.machine_code);
		production_date = (TextView) findViewById(R.id.production_date);
		sale_date = (TextView) findViewById(R.id.sale_date);
		service_note = (TextView) findViewById(R.id.service_note);
		service_image1 = (ImageView) findViewById(R.id.service_image1);
		service_image2 = (ImageView) findViewById(R.id.service_image2);
		service_image3 = (ImageView) findViewById(R.id.service_image3);
		service_image_ll = (LinearLayout) findViewById(R.id.service_image_ll);
		cancel_ll = (LinearLayout) findViewById(R.id.cancel_ll);
		// The adapters are built over the lists from initData; the detail callback fills those
		// lists in place and then calls notifyDataSetChanged on each adapter.
		serviceDetailAdapter = new ServiceDetailAdapter(this, serviceDetailBeans);
		self_accseeory_adapter = new PartDetailAdapter(this, select_self_part_list);
		apply_accseeory_adapter = new PartDetailAdapter(this, select_apply_part_list);
		depot_accseeory_adapter = new PartDetailAdapter(this, select_depot_part_list);

		service_lv.addHeaderView(service_top_view);
		service_lv.setAdapter(serviceDetailAdapter);
		// In-warranty cleaning orders hide service prices. The same flag makes the service total
		// skip its loop, so the footer then reads "¥0".
		if(orderBean != null && "Y".equals(orderBean.getIn_guarantee_period()) && "清洗".equals(orderBean.getOrder_service_type())) serviceDetailAdapter.setIsShowPrice(false);


		part_foot_title = (TextView) findViewById(R.id.foot_title_tv);
		part_foot_count = (TextView) findViewById(R.id.all_count);
		service_foot_title = (TextView) service_foot_view.findViewById(R.id.foot_title_tv);
		service_foot_count = (TextView) service_foot_view.findViewById(R.id.all_count);
		cancel_post_btn = (Button) findViewById(R.id.cancel_post_btn);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_headphones = (TextView) findViewById(R.id.fa_headphones);

		// Loads an icon font from assets so the two icon TextViews show glyphs rather than plain
		// text.
		typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
		fa_wrench.setTypeface(typeface);
		fa_headphones.setTypeface(typeface);
		service_post_top_tip.setText("暂未选择服务");
	}

	/**
	 * 如果是确认售后的界面就会显示取消
	 */
	private void fillView() {
		// Shows the cancel area only when the caller allowed cancelling and the record's cancel
		// flag is "N"; it never hides the area again.
		if (cancelMaintain && "N".equals(postSellBean.getMaintain_cancel_flag())) {
			cancel_ll.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void initEvent() {
		title_left_clk.setOnClickListener(this);
		cancel_post_btn.setOnClickListener(this);
	}

	/**
	 * 获取详情
	 */
	private void GetMaintainDetailTask() {
		// The callback acts only on a successful HTTP response; other responses leave the screen
		// as setContent left it.
		GetData.getMaintainDetailBussnise(order_id, maintain_id, token, this, new OkHttpManager.ResultCallback<PostSellBean>() {

			@Override
			public void onResponse(PostSellBean response, Response response1) {
				if (response1.isSuccessful()) {
					postSellBean = response;
					// addAll requires getServiceInfos() and getAccessoryInfos() to return non-null
					// lists. It appends rather than replaces, so the lists hold one response's
					// items only because this runs once per screen.
					serviceDetailBeans.addAll(postSellBean.getServiceInfos());
					partDetailBeans.addAll(postSellBean.getAccessoryInfos());
					// With services present, the placeholder header makes way for the footer that
					// shows the total.
					if (serviceDetailBeans.size() != 0) {
						service_lv.removeHeaderView(service_top_view);
						service_lv.addFooterView(service_foot_view);
						service_foot_title.setText("总计：");
						BigDecimal all = new BigDecimal(0.00);
						if(serviceDetailAdapter.getIsShowPrice()){
							for (int i = 0; i < postSellBean.getServiceInfos().size(); i++) {
								// Building the price from String.valueOf keeps its short decimal
								// form rather than the double's exact binary value. Example: price
								// 12.5 and count 2 give 12.5 × 2 = 25.0, shown as "¥25.0".
								BigDecimal b1 = new BigDecimal(String.valueOf(postSellBean.getServiceInfos().get(i).getMaintain_service_price()));
								BigDecimal b2 = new BigDecimal(postSellBean.getServiceInfos().get(i).getMaintain_service_count());
								all = all.add(b1.multiply(b2));
							}
						}
						service_foot_count.setText("\u00a5" + all);
					}
					if (partDetailBeans.size() != 0) {
						for (int i = 0; i < partDetailBeans.size(); i++) {
							select_self_part_list.add(partDetailBeans.get(i));
						}
						// A header is added only when the list has items and has no header yet,
						// and the adapter is set after the header. The apply and depot headers
						// also get their label and colour; the self header keeps the layout's
						// text.
						if((self_accseeory_lv.getHeaderViewsCount() <= 0)&& (select_self_part_list.size() > 0)) {
							self_accseeory_lv.addHeaderView(self_part_type_top);
							self_accseeory_lv.setAdapter(self_accseeory_adapter);
						}

						if((apply_accseeory_lv.getHeaderViewsCount() <= 0)&&(select_apply_part_list.size() > 0)) {
							apply_accseeory_lv.addHeaderView(apply_part_type_top);
							apply_part_type_tv.setText("需申请");
							apply_part_type_tv.setTextColor(0xffe9685b);
							apply_accseeory_lv.setAdapter(apply_accseeory_adapter);
						}

						if((depot_accseeory_lv.getHeaderViewsCount() <= 0)&&(select_depot_part_list.size() > 0)) {
							depot_accseeory_lv.addHeaderView(depot_part_type_top);
							depot_part_type_tv.setText("仓库件");
							depot_part_type_tv.setTextColor(0xff2980b9);
							depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
						}
						// Once accessories exist, the bottom accessory block replaces the top one.
						accessory_bottom_ll.setVisibility(View.VISIBLE);
						accessory_top_ll.setVisibility(View.GONE);
						part_foot_title.setText("配件总计：");
						BigDecimal all = new BigDecimal(0.00);
						// Unlike the service total, the accessory total is summed whether or not
						// prices are shown, using the same string-based BigDecimal product per
						// item.
						for (int i = 0; i < postSellBean.getAccessoryInfos().size(); i++) {
							BigDecimal b1 = new BigDecimal(String.valueOf(postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_price()));
							BigDecimal b2 = new BigDecimal(postSellBean.getAccessoryInfos().get(i).getMaintain_accessory_count());
							all = all.add(b1.multiply(b2));
						}
						part_foot_count.setText("\u00a5" + all);
					}

					// All four adapters are refreshed because their lists were changed in place
					// above.
					serviceDetailAdapter.notifyDataSetChanged();
					apply_accseeory_adapter.notifyDataSetChanged();
					depot_accseeory_adapter.notifyDataSetChanged();
					self_accseeory_adapter.notifyDataSetChanged();
					service_note.setText(StringUtils.changeColor("服务描述：", "#4B4C4C", StringUtils.dealEmpty(postSellBean.getMaintain_explain())));
					// Runs only after postSellBean holds the server's record, so the cancel flag
					// it checks is the real one.
					fillView();
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	/**
	 * 取消维修
	 */
	private void CancelMaintainTask() {
		// The server's response text is shown as the toast on success before the screen closes; a
		// failed call shows a retry message and keeps the screen open.
		GetData.cancelMaintainBussnise(cancel_map, token, order_id, maintain_id, this, new OkHttpManager.ResultCallback<String>() {

			@Override
			public void onResponse(String response, Response response1) {
				if (response1.isSuccessful()) {
					ToastUtil.INSTANCE.show(response);
					finish();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.INSTANCE.show("取消维修失败，请重试");
			}
		});
	}


}
