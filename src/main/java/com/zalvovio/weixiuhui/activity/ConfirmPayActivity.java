/*
 * Shows an order's repair bill so the repairer can confirm that the customer has paid, then sends
 * that confirmation to the server. onCreate builds the state, views and listeners, then starts two
 * background loads: the part list and the labour (service) list. Each load fills a list that an
 * adapter already wraps, so the rows appear once the list changes. confirm_map collects the
 * request parameters: the payment choice from the two radio buttons and the SMS code typed by the
 * user. PayedTask posts that map with the order id, and ResendCodeTask asks for a new code. Each
 * task reads the outcome from HttpUtil's static status code and error text.
 */
package com.zalvovio.weixiuhui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

/**
 * 确认收款界面
 * 1.获取维修商填写的工时列表
 * 2.获取维修商添加的配件列表
 * 3.选择客户支付方式
 * 4.输入手机验证码
 * 5.确认
 * */
public class ConfirmPayActivity extends BaseActivity{
	private LinearLayout expense_invoices_ll,price_list_ll,service_list_ll,
	part_list_ll;
	private TextView fa_wrench,fa_question_circle,fa_cny,fa_headphones,
	fa_file_powerpoint_o,
	fa_envelope,product_name,
	service_type_tv,guarantee_type_tv,
	total_price,deal_price;
	private ListViewForScrollView service_lv;
	private RadioButton payed_model_rb1,payed_model_rb2;
	private Button confirm_payed_btn,confirm_resend;
	private EditText confrim_code_et;
	private OrderBean orderBean;
	/**
	 * Parameters for the payment request. customer_pay_by_weixin starts as "Y" and each radio
	 * click overwrites it. sms_verify_code is only added when the confirm button passes
	 * validation.
	 */
	private HashMap<String,String> confirm_map;
	private ArrayList<ServiceDetailBean> serviceBeans;
	private PayedServiceListAdapter service_adapter;
	
	private ArrayList<PartDetailBean> partDetailBeans;
	/**
	 * Parts from partDetailBeans, split by source: "APPLY", "STORAGE" and "OWN". Each of these
	 * list objects is the one its OrderPartListAdapter was built with, so items added here appear
	 * in that adapter.
	 */
	private ArrayList<PartDetailBean> select_apply_part_list,select_depot_part_list,select_self_part_list;
	private ListViewForScrollView self_accseeory_lv,apply_accseeory_lv,depot_accseeory_lv;
	private View self_part_type_top,apply_part_type_top,depot_part_type_top;
	private TextView self_part_type_tv,apply_part_type_tv,depot_part_type_tv;
	private OrderPartListAdapter self_accseeory_adapter,apply_accseeory_adapter,depot_accseeory_adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confrim_pay_layout);
		initData();
		initViews();
		initMonitor();
		new getPartTask().execute();
		new getServiceTask().execute();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_clk:
			finish();
			break;
		case R.id.expense_invoices_ll:
			// Each click on the invoice header shows or hides the price breakdown.
			price_list_ll.setVisibility(price_list_ll.getVisibility() == View.GONE?View.VISIBLE:View.GONE);
			break;
		case R.id.payed_model_rb1:
			// The first radio button maps to "Y" and the second to "N". Without a click, the "Y"
			// set in initData is sent.
			confirm_map.put("customer_pay_by_weixin", "Y");
			break;
			
		case R.id.payed_model_rb2:
			confirm_map.put("customer_pay_by_weixin", "N");
			break;
			
		case R.id.confirm_payed_btn:
			// The request is only sent when the code field passes RegularUtil's empty check. "验证码"
			// is the field name handed to that check.
			if (RegularUtil.validateEmpty(confrim_code_et.getText().toString(), "验证码", this)) {
				confirm_map.put("sms_verify_code", confrim_code_et.getText().toString());
				new PayedTask().execute();
			}
			break;
			
		case R.id.confirm_resend:
			new ResendCodeTask().execute();
			break;
		}
	}

	@Override
	protected void initData() {
		intent = getIntent();
		// The order must arrive as the Serializable extra "orderInfo". Every task and fillView
		// dereference it to get the order id or display fields.
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");
		confirm_map = new HashMap<String, String>();
		confirm_map.put("customer_pay_by_weixin", "Y");
		partDetailBeans = new ArrayList<>();
		select_depot_part_list = new ArrayList<PartDetailBean>();
		select_apply_part_list = new ArrayList<PartDetailBean>();
		select_self_part_list = new ArrayList<PartDetailBean>();
		serviceBeans = new ArrayList<ServiceDetailBean>();
		// The login token is read from the user preferences, with "" when none is stored. Every
		// request in this screen sends it.
		token = user_sp.getString("token", "");
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("确认收款");
		
		// Each list gets its own header view from the same layout, inflated with no parent. A
		// single view cannot sit in more than one ListView, so one shared header would not work.
		self_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		apply_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		depot_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		self_part_type_tv = (TextView) self_part_type_top.findViewById(R.id.part_type_tv);
		apply_part_type_tv = (TextView) apply_part_type_top.findViewById(R.id.part_type_tv);
		depot_part_type_tv = (TextView) depot_part_type_top.findViewById(R.id.part_type_tv);
		self_accseeory_lv = (ListViewForScrollView) findViewById(R.id.self_accseeory_lv);
		apply_accseeory_lv = (ListViewForScrollView) findViewById(R.id.apply_accseeory_lv);
		depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);
		self_accseeory_adapter = new OrderPartListAdapter(this, select_self_part_list);
		apply_accseeory_adapter = new OrderPartListAdapter(this, select_apply_part_list);
		depot_accseeory_adapter = new OrderPartListAdapter(this,select_depot_part_list);
		
		product_name = (TextView) findViewById(R.id.product_name);
		service_type_tv = (TextView) findViewById(R.id.service_type_tv);
		guarantee_type_tv = (TextView) findViewById(R.id.guarantee_type_tv);
		total_price = (TextView) findViewById(R.id.total_price);
		deal_price = (TextView) findViewById(R.id.deal_price);
		expense_invoices_ll = (LinearLayout) findViewById(R.id.expense_invoices_ll);
		price_list_ll = (LinearLayout) findViewById(R.id.price_list_ll);
		service_list_ll = (LinearLayout) findViewById(R.id.service_list_ll);
		part_list_ll = (LinearLayout) findViewById(R.id.part_list_ll);
		service_lv = (ListViewForScrollView) findViewById(R.id.service_lv);
		payed_model_rb1 = (RadioButton) findViewById(R.id.payed_model_rb1);
		payed_model_rb2 = (RadioButton) findViewById(R.id.payed_model_rb2);
		confrim_code_et = (EditText) findViewById(R.id.confrim_code_et);
		confirm_payed_btn = (Button) findViewById(R.id.confirm_payed_btn);
		confirm_resend = (Button) findViewById(R.id.confirm_resend);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_question_circle = (TextView) findViewById(R.id.fa_question_circle);
		fa_cny = (TextView) findViewById(R.id.fa_cny);
		fa_headphones = (TextView) findViewById(R.id.fa_headphones);
		fa_file_powerpoint_o = (TextView) findViewById(R.id.fa_file_powerpoint_o);
		fa_envelope = (TextView) findViewById(R.id.fa_envelope);
		
		// The service list gets its adapter at once, because its rows only change through
		// serviceBeans. The part lists get their adapters later, in getPartTask, after their
		// headers are added.
		service_adapter = new PayedServiceListAdapter(this, serviceBeans);
		service_lv.setAdapter(service_adapter);
		fillView();
		// Sets the icon font from the app assets on the six fa_* labels, so their text draws as
		// icons.
		Typeface iconFont = Typeface.createFromAsset(ConfirmPayActivity.this.getAssets(), "fontawesome-webfont.ttf");
		fa_wrench.setTypeface(iconFont);
		fa_headphones.setTypeface(iconFont);
		fa_file_powerpoint_o.setTypeface(iconFont);
		fa_envelope.setTypeface(iconFont);
		fa_question_circle.setTypeface(iconFont);
		fa_cny.setTypeface(iconFont);
	}
	private void fillView(){
		// Shows brand and category as one item (×1), and maps the in-guarantee flag "Y" to 保内 and
		// anything else to 保外.
		product_name.setText(orderBean.getLianbao_brand_name()+"  "+orderBean.getCategory_name()+"×1");
		service_type_tv.setText(orderBean.getOrder_service_type());
		guarantee_type_tv.setText("Y".equals(orderBean.getIn_guarantee_period())?"保内":"保外");
		// The total and the amount due both show the out-of-guarantee fee. For example, a fee of
		// "120" shows "¥120" in both.
		total_price.setText("¥"+orderBean.getOut_guarantee_period_fee());
		deal_price.setText("¥"+orderBean.getOut_guarantee_period_fee());
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		expense_invoices_ll.setOnClickListener(this);
		payed_model_rb1.setOnClickListener(this);
		payed_model_rb2.setOnClickListener(this);
		confirm_payed_btn.setOnClickListener(this);
		confirm_resend.setOnClickListener(this);
	}
	class ResendCodeTask extends AsyncTask<Void, Void, Void> {
		private String result_data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Asks for a new SMS code for this order, with an empty parameter map. Only the token
			// and order id identify the request.
			result_data = GetData.resendPayedCodeBussnise(new HashMap<String, String>(),token,orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A 200 status shows the server's reply text. Any other status shows HttpUtil's error
			// tip. A toast duration of 0 is Toast.LENGTH_SHORT.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				Toast.makeText(ConfirmPayActivity.this, result_data, 0).show();
				
				break;
				default:
				Toast.makeText(ConfirmPayActivity.this, HttpUtil.error_tip, 0).show();
			}
		}
	}
	class PayedTask extends AsyncTask<Void, Void, Void> {
		private String result_data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Sends confirm_map as it stands when the task runs, with the payment choice and the
			// verification code.
			result_data = GetData.payedFinishBussnise(confirm_map,token,orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				
				Toast.makeText(ConfirmPayActivity.this, result_data, 0).show();
				// The screen only closes on a 200 status. On failure it stays open so the user can
				// correct the code or request a new one.
				finish();
				break;
				default:
					Toast.makeText(ConfirmPayActivity.this, HttpUtil.error_tip, 0).show();
			}
		}
	}
	class getPartTask extends AsyncTask<Void, Void, Void>{
		private ArrayList<PartDetailBean> result_data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			result_data = GetData.getOrderPartListBussnise(token, orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// The results are appended to partDetailBeans. The whole list is then bucketed
				// again below.
				partDetailBeans.addAll(result_data);
				
				if (partDetailBeans.size()!=0) {
					part_list_ll.setVisibility(View.VISIBLE);
					for (int i = 0; i < partDetailBeans.size(); i++) {
						// Each part is placed by its source string. A source that is not one of
						// the three values joins no bucket, but it still counts toward showing
						// part_list_ll.
						if ("STORAGE".equals(partDetailBeans.get(i).getMaintain_accessory_source())) {
							
							select_depot_part_list.add(partDetailBeans.get(i));
						}
						if ("APPLY".equals(partDetailBeans.get(i).getMaintain_accessory_source())) {
							
							select_apply_part_list.add(partDetailBeans.get(i));
						}
						if ("OWN".equals(partDetailBeans.get(i).getMaintain_accessory_source())) {
							
							select_self_part_list.add(partDetailBeans.get(i));
						}
						
						// The header count guard means a list gets its header, adapter and type
						// label only once: the first time its bucket is non-empty. For example,
						// with sources OWN, STORAGE, OWN, the self list is set up on the first
						// pass and the depot list on the second. The self header keeps the text
						// from the part_type_top layout, while the other two are relabelled.
						if (self_accseeory_lv.getHeaderViewsCount()<=0&&select_self_part_list.size()>0) {
							self_accseeory_lv.addHeaderView(self_part_type_top);
							self_accseeory_lv.setAdapter(self_accseeory_adapter);
							self_accseeory_adapter.notifyDataSetChanged();
						}
						if (apply_accseeory_lv.getHeaderViewsCount()<=0&&select_apply_part_list.size()>0) {
							// The header is added before setAdapter, so the adapter the ListView
							// uses includes it.
							apply_accseeory_lv.addHeaderView(apply_part_type_top);
							apply_part_type_tv.setText("需申请");
							apply_part_type_tv.setTextColor(0xFFE9685B);
							apply_accseeory_lv.setAdapter(apply_accseeory_adapter);
							apply_accseeory_adapter.notifyDataSetChanged();
						}
						if (depot_accseeory_lv.getHeaderViewsCount()<=0&&select_depot_part_list.size()>0) {
							depot_accseeory_lv.addHeaderView(depot_part_type_top);
							depot_part_type_tv.setText("仓库件");
							depot_part_type_tv.setTextColor(0xFF2980B9);
							depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
							depot_accseeory_adapter.notifyDataSetChanged();
						}
					}
				}else {
					// An empty reply hides the whole parts section.
					part_list_ll.setVisibility(View.GONE);
				}
				
				break;

			default:
				Toast.makeText(ConfirmPayActivity.this, HttpUtil.error_tip, 0).show();
		}
		}
		
	}
	class getServiceTask extends AsyncTask<Void, Void, Void>{
		private ArrayList<ServiceDetailBean> result_data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			result_data = GetData.getOrderServiceListBussnise(token, orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// The service section is only shown when rows came back. The new rows are then
				// appended to the list that service_adapter wraps.
				if (result_data.size()!=0) {
					service_list_ll.setVisibility(View.VISIBLE);
					serviceBeans.addAll(result_data);
					service_adapter.notifyDataSetChanged();
				}else {
					service_list_ll.setVisibility(View.GONE);
				}
				break;

			default:
				Toast.makeText(ConfirmPayActivity.this, HttpUtil.error_tip, 0).show();
			}
		}
		
	}
}
