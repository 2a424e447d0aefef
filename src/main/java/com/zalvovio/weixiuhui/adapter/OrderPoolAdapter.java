/*
 * Shows one card per order and picks which order fields fill the card by the order's progress. An
 * order in ALLOCATED_SITE shows its category, brand and service content separately, with one
 * button background. Any other progress shows the contact name and phone and folds the other three
 * fields into one line, with another background. The button always shows the order's wait-operate
 * message, and rows are recycled through convertView with every field rewritten.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class OrderPoolAdapter extends BaseAdapter {

	private ArrayList<OrderBean> orderBeans;
	private LayoutInflater li;
	private Context context;

	public OrderPoolAdapter(Context context, ArrayList<OrderBean> orderBeans) {
		super();
		this.orderBeans = orderBeans;
		this.context = context;
		this.li = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return orderBeans == null ? 0 : orderBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = li.inflate(R.layout.order_item, null);
		}
		TextView order_problem = (TextView) ViewHolder.get(convertView, R.id.order_problem);
		TextView order_type = (TextView) ViewHolder.get(convertView, R.id.order_type);
		TextView order_brand = (TextView) ViewHolder.get(convertView, R.id.order_brand);
		TextView order_address = (TextView) ViewHolder.get(convertView, R.id.order_address);
		TextView deal_button = (TextView) ViewHolder.get(convertView, R.id.deal_button);
		deal_button.setText(orderBeans.get(position).getWaitOperateMessage());
		order_address.setText(orderBeans.get(position).getOrder_contact_address_detail());
		// Both branches set the same three text views and the button background, so a recycled row
		// never keeps values from an order in the other state.
		if ("ALLOCATED_SITE".equals(orderBeans.get(position).getOrder_progress())) {
			deal_button.setBackgroundResource(R.drawable.orderlist__button_bg);
			order_type.setText(orderBeans.get(position).getCategory_name());
			order_brand.setText(orderBeans.get(position).getLianbao_brand_name());
			order_problem.setText(orderBeans.get(position).getService_content());
		} else {
			deal_button.setBackgroundResource(R.drawable.order_button_bg);
			order_type.setText(orderBeans.get(position).getOrder_contact_name());
			order_brand.setText(orderBeans.get(position).getOrder_contact_phone());
			// Category C, brand B and content S give "C B(S)".
			order_problem.setText(orderBeans.get(position).getCategory_name() + " "
					+ orderBeans.get(position).getLianbao_brand_name() + "("
					+ orderBeans.get(position).getService_content() + ")");
		}

		return convertView;
	}

}
