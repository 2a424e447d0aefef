/*
 * Shows one row per after-sales maintain record: a 1-based sequence number, the appointment time
 * and the service description, each with a fixed prefix. Rows are recycled through convertView,
 * and every field is rewritten on each call, so no stale text survives reuse.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class MaintainListAdapter extends BaseAdapter {
	private ArrayList<PostSellBean> postSellBeans;
	private LayoutInflater li;
	private Context context;

	public MaintainListAdapter(Context context,
			ArrayList<PostSellBean> postSellBeans) {
		super();
		this.postSellBeans = postSellBeans;
		this.context = context;
		this.li = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return postSellBeans == null ? 0 : postSellBeans.size();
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
			convertView = li.inflate(R.layout.maintaininfos_item, null);
		}
		TextView maintain_id = (TextView) ViewHolder.get(convertView,
				R.id.maintain_id);
		TextView appointment_datetime = (TextView) ViewHolder.get(convertView,
				R.id.appointment_datetime);
		TextView maintain_explain = (TextView) ViewHolder.get(convertView,
				R.id.maintain_explain);
		// Position is zero-based, so the first row shows 1; position + 1 is summed before the
		// string concatenation.
		maintain_id.setText(position + 1 + "");
		appointment_datetime.setText("预约时间："
				+ postSellBeans.get(position).getAppointment_datetime());
		maintain_explain.setText("服务描述："
				+ postSellBeans.get(position).getMaintain_explain());
		return convertView;
	}

}
