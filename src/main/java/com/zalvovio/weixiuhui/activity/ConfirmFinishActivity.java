/*
 * Shows a repair order passed in through the intent, loads its parts and services from the server,
 * and submits the finish confirmation with an SMS code and a pay flag. onCreate reads the order
 * and token, builds the views and adapters, wires the clicks, then starts two background loads
 * whose results fill the adapters' backing lists. Each task calls a GetData method off the UI
 * thread; then, on the UI thread, it uses the static HttpUtil status code and error text to choose
 * between updating the screen and showing a toast. confirm_map collects request fields from clicks
 * and FinishTask sends it.
 */
package com.zalvovio.weixiuhui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.OrderPartListAdapter;
import com.zalvovio.weixiuhui.adapter.PayedServiceListAdapter;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.RegularUtil;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmFinishActivity extends BaseActivity {
	private TextView product_name,service_type_tv,guarantee_type_tv,total_price,deal_price;
	private LinearLayout expense_invoices_ll,price_list_ll;
	private ListViewForScrollView service_lv;
	private LinearLayout service_list_ll,part_list_ll;
	private PayedServiceListAdapter service_adapter;
	private View self_part_type_top,apply_part_type_top,depot_part_type_top;
	private ListViewForScrollView self_accseeory_lv,apply_accseeory_lv,depot_accseeory_lv;
	private OrderPartListAdapter self_accseeory_adapter,apply_accseeory_adapter,depot_accseeory_adapter;
	private TextView self_part_type_tv,apply_part_type_tv,depot_part_type_tv;
	private Button confirm_payed_btn,confirm_resend;
	private TextView fa_wrench,fa_headphones,fa_file_powerpoint_o,fa_envelope,fa_question_circle;
	private ArrayList<PartDetailBean> partDetailBeans;
	/**
	 * Filled by getPartTask from partDetailBeans according to each part's source. The list objects
	 * are created once in initData and never replaced, because the adapters keep references to
	 * them.
	 */
	private ArrayList<PartDetailBean> select_depot_part_list,select_apply_part_list,select_self_part_list;
	private ArrayList<ServiceDetailBean> serviceBeans;
	private OrderBean orderBean;
	/**
	 * Holds the confirm request fields. initData sets customer_pay_by_weixin to "Y", the radio
	 * clicks overwrite it, and the confirm button adds sms_verify_code.
	 */
	private HashMap<String,String> confirm_map;
	private EditText confrim_code_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confrim_finish);
		// The order matters. initData must run first because the adapters are built on its lists
		// and fillView reads orderBean. initViews must run before the tasks start, because their
		// onPostExecute touches those views and adapters.
		initData();
		initViews();
		initMonitor();
		new getPartTask().execute();
		new getServiceTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expense_invoices_ll:
			// Any state other than GONE (VISIBLE or INVISIBLE) becomes GONE, and GONE becomes
			// VISIBLE, so each tap flips the price list.
			price_list_ll.setVisibility(price_list_ll.getVisibility()!=View.GONE?View.GONE:View.VISIBLE);
			break;
		case R.id.confirm_resend:
			new ResendCodeTask().execute();
			break;
		case R.id.confirm_payed_btn:
			// The code is stored and sent only when validateEmpty accepts the field. Each accepted
			// press starts a new FinishTask.
			if (RegularUtil.validateEmpty(confrim_code_et.getText().toString(), "验证码", this)) {
				confirm_map.put("sms_verify_code", confrim_code_et.getText().toString());
				new FinishTask().execute();
			}
			break;
		case R.id.payed_model_rb1:
			// The two radio clicks overwrite the same key, so the last one tapped is what
			// FinishTask sends.
			confirm_map.put("customer_pay_by_weixin", "Y");
			break;
		case R.id.payed_model_rb2:
			confirm_map.put("customer_pay_by_weixin", "N");
			break;	
		case R.id.title_left_clk:
			this.finish();
			break;
		}
	}

	@Override
	protected void initData() {
		intent = getIntent();
		// fillView and every task read from orderBean, so the starting intent must carry it under
		// "orderInfo".
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");
		confirm_map = new HashMap<String, String>();
		confirm_map.put("customer_pay_by_weixin", "Y");
		partDetailBeans = new ArrayList<PartDetailBean>();
		select_depot_part_list = new ArrayList<PartDetailBean>();
		select_apply_part_list = new ArrayList<PartDetailBean>();
		select_self_part_list = new ArrayList<PartDetailBean>();
		serviceBeans = new ArrayList<ServiceDetailBean>();
		// Falls back to an empty string when no token is stored. It is passed to every request
		// below.
		token = user_sp.getString("token", "");
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("确认完工");
		
		product_name = (TextView) findViewById(R.id.product_name);
		service_type_tv = (TextView) findViewById(R.id.service_type_tv);
		guarantee_type_tv = (TextView) findViewById(R.id.guarantee_type_tv);
		total_price = (TextView) findViewById(R.id.total_price);
		deal_price = (TextView) findViewById(R.id.deal_price);
		expense_invoices_ll = (LinearLayout) findViewById(R.id.expense_invoices_ll);
		price_list_ll = (LinearLayout) findViewById(R.id.price_list_ll);
		service_lv = (ListViewForScrollView) findViewById(R.id.service_lv);
		service_list_ll = (LinearLayout) findViewById(R.id.service_list_ll);
		part_list_ll = (LinearLayout) findViewById(R.id.part_list_ll);
		
		// The same header layout is inflated three times because a view can have only one parent,
		// so each list needs its own header instance.
		self_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		apply_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		depot_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		
		// Only the apply and depot headers get their text and colour set later; the self header
		// keeps what the layout defines.
		self_part_type_tv = (TextView) self_part_type_top.findViewById(R.id.part_type_tv);
		apply_part_type_tv = (TextView) apply_part_type_top.findViewById(R.id.part_type_tv);
		depot_part_type_tv = (TextView) depot_part_type_top.findViewById(R.id.part_type_tv);
		
		self_accseeory_lv = (ListViewForScrollView) findViewById(R.id.self_accseeory_lv);
		apply_accseeory_lv = (ListViewForScrollView) findViewById(R.id.apply_accseeory_lv);
		depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);
		
		// These adapters wrap the lists that getPartTask fills later. They are attached to their
		// list views only once a list gets its first part.
		self_accseeory_adapter = new OrderPartListAdapter(this, select_self_part_list);
		apply_accseeory_adapter = new OrderPartListAdapter(this, select_apply_part_list);
		depot_accseeory_adapter  = new OrderPartListAdapter(this, select_depot_part_list);
		
		confrim_code_et = (EditText) findViewById(R.id.confrim_code_et);
		confirm_payed_btn = (Button) findViewById(R.id.confirm_payed_btn);
		confirm_resend = (Button) findViewById(R.id.confirm_resend);
		fa_question_circle = (TextView) findViewById(R.id.fa_question_circle);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_headphones = (TextView) findViewById(R.id.fa_headphones);
		fa_file_powerpoint_o = (TextView) findViewById(R.id.fa_file_powerpoint_o);
		fa_envelope = (TextView) findViewById(R.id.fa_envelope);
		
		service_adapter = new PayedServiceListAdapter(this, serviceBeans);
		service_lv.setAdapter(service_adapter);
		
		fillView();
		
		Typeface iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		fa_wrench.setTypeface(iconFont);
		fa_headphones.setTypeface(iconFont);
		fa_file_powerpoint_o.setTypeface(iconFont);
		fa_envelope.setTypeface(iconFont);
		fa_question_circle.setTypeface(iconFont);
	}

	private void fillView() {
		product_name.setText(orderBean.getLianbao_brand_name()+"  "+orderBean.getCategory_name()+"×1");
		service_type_tv.setText(orderBean.getOrder_service_type());
		// "Y" shows 保内; any other value, null included, shows 保外.
		guarantee_type_tv.setText("Y".equals(orderBean.getIn_guarantee_period())?"保内":"保外");
		// String concatenation turns a null fee into "¥null".
		total_price.setText("¥"+orderBean.getIn_guarantee_period_fee());
		deal_price.setText("¥"+orderBean.getOut_guarantee_period_fee());
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		expense_invoices_ll.setOnClickListener(this);
		confirm_payed_btn.setOnClickListener(this);
		confirm_resend.setOnClickListener(this);
		// The radio buttons are looked up here only to register clicks and are not kept in fields.
		findViewById(R.id.payed_model_rb1).setOnClickListener(this);
		findViewById(R.id.payed_model_rb2).setOnClickListener(this);
	}
	
	class getPartTask extends AsyncTask<Void, Void, Void>{
		private ArrayList<PartDetailBean> result_data;
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread. The status code is copied right away into this task's
			// own field.
			result_data = GetData.getOrderPartListBussnise(token, orderBean.getOrder_id());
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The outcome is read from HttpUtil.httpStatusCode right after the call, in
			// doInBackground, rather than from this task's result.
			switch (status_code) {
			case 200:
				// Example trace with sources STORAGE, OWN, OWN. At i=0 the depot list reaches size
				// 1, so its header and adapter are attached. At i=1 the self list reaches size 1
				// and is attached. At i=2 the self list grows to 2 but already has a header, so
				// nothing is re-attached. A source that matches none of the three strings joins no
				// list, yet still makes part_list_ll visible.
				partDetailBeans.addAll(result_data);
				if (partDetailBeans.size()!=0) {
					part_list_ll.setVisibility(View.VISIBLE);
					// Sort parts by source and show each list with its header once it has entries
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
						// The header count check attaches the header and adapter at most once per
						// list. The header is added before the adapter is set.
						if (self_accseeory_lv.getHeaderViewsCount()<=0&&select_self_part_list.size()>0) {
							self_accseeory_lv.addHeaderView(self_part_type_top);
							self_accseeory_lv.setAdapter(self_accseeory_adapter);
							self_accseeory_adapter.notifyDataSetChanged();
						}
						if (apply_accseeory_lv.getHeaderViewsCount()<=0&&select_apply_part_list.size()>0) {
							apply_accseeory_lv.addHeaderView(apply_part_type_top);
							apply_part_type_tv.setText("需申请");
							// ARGB colour literals with a full-alpha top byte, so the text is
							// opaque.
							apply_part_type_tv.setTextColor(0xffe9685b);
							apply_accseeory_lv.setAdapter(apply_accseeory_adapter);
							apply_accseeory_adapter.notifyDataSetChanged();
						}
						if (depot_accseeory_lv.getHeaderViewsCount()<=0&&select_depot_part_list.size()>0) {
							depot_accseeory_lv.addHeaderView(depot_part_type_top);
							depot_part_type_tv.setText("仓库件");
							depot_part_type_tv.setTextColor(0xff2980b9);
							depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
							depot_accseeory_adapter.notifyDataSetChanged();
						}
					}
				}else
					part_list_ll.setVisibility(View.GONE);
				break;
			default:
				// error_tip is the shared static text from HttpUtil, not anything specific to this
				// task.
				Toast.makeText(ConfirmFinishActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	class getServiceTask extends AsyncTask<Void, Void, Void>{
		private ArrayList<ServiceDetailBean> result_data;
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			result_data = GetData.getOrderServiceListBussnise(token, orderBean.getOrder_id());
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (status_code) {
			case 200:
				// Rows are added to the list that service_adapter was built on, then the adapter
				// is notified so the list view redraws.
				if (result_data.size()!=0) {
					service_list_ll.setVisibility(View.VISIBLE);
					serviceBeans.addAll(result_data);
					service_adapter.notifyDataSetChanged();
				}else
					service_list_ll.setVisibility(View.GONE);
				break;
			default:
				Toast.makeText(ConfirmFinishActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	class FinishTask extends AsyncTask<Void, Void, Void>{
		private String result_data;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Sends confirm_map, which by now holds the entered SMS code and the current pay flag.
			result_data = GetData.confrimFinishBussnise(confirm_map, token, orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Unlike the two load tasks, this one reads the static status code on the UI thread in
			// onPostExecute, not in doInBackground.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// On success the server's message is shown and the screen closes. On failure the
				// screen stays open so the code can be re-entered or resent.
				Toast.makeText(ConfirmFinishActivity.this, result_data, Toast.LENGTH_SHORT).show();
				ConfirmFinishActivity.this.finish();
				break;
			default:
				Toast.makeText(ConfirmFinishActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	class ResendCodeTask extends AsyncTask<Void, Void, Void>{
		private String result_data;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Sends an empty parameter map, so the request carries only the token and order id.
			result_data = GetData.resendPayedCodeBussnise(new HashMap<String, String>(), token, orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// The screen stays open after a resend so the user can type the new code.
				Toast.makeText(ConfirmFinishActivity.this, result_data, Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(ConfirmFinishActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
