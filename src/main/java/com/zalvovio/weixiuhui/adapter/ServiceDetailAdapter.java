/*
 * Shows a read-only, numbered list of ServiceDetailBean entries, each with a name, an optional
 * price and a count. Two flags set through setters, isShowPrice and needSingle, shape every row
 * the next time it is bound.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;

import java.util.ArrayList;

public class ServiceDetailAdapter extends BaseAdapter{
	private LayoutInflater li;
	private ArrayList<ServiceDetailBean> serviceDetailBeans;
	private Context context;
	private Boolean isShowPrice=true;
	private boolean needSingle;


	public ServiceDetailAdapter(Context context, ArrayList<ServiceDetailBean> serviceDetailBeans) {
		this.serviceDetailBeans = serviceDetailBeans;
		this.context = context;
		li = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return serviceDetailBeans == null ? 0 : serviceDetailBeans.size();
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
			convertView = li.inflate(R.layout.post_sell_item, null);
		}
		// Rows are numbered from one, so position 0 shows "1.   " before the name.
		int number = position+1;
		TextView itemName = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.post_item_name);
		// Both branches set single-line mode explicitly so a recycled row does not keep the
		// previous setting; only single-line mode adds an end ellipsis to cut long names.
		if(needSingle){
			itemName.setSingleLine(needSingle);
			itemName.setEllipsize(TextUtils.TruncateAt.END);
		}else{
			itemName.setSingleLine(needSingle);
		}

		TextView itemPrice = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.post_item_price);

		TextView itemCount = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.post_item_count);

		itemName.setText(number+".   "+serviceDetailBeans.get(position).getMaintain_service_name());

		// With prices hidden, the text is emptied rather than left as it was, so a recycled row
		// never shows an earlier price.
		if(isShowPrice) {
			itemPrice.setText("¥" + serviceDetailBeans.get(position).getMaintain_service_price());
		}else {
			itemPrice.setText("");
		}
		// The count is prefixed with "×"; for example, a count of 2 reads "×2".
		itemCount.setText("×" + serviceDetailBeans.get(position).getMaintain_service_count());
		return convertView;
	}

	public void setIsShowPrice(Boolean isShowPrice){
		this.isShowPrice=isShowPrice;
	}
	public Boolean getIsShowPrice(){
		return isShowPrice;
	}

	public boolean isNeedSingle() {
		return needSingle;
	}

	public void setNeedSingle(boolean needSingle) {
		this.needSingle = needSingle;
	}
}
