/*
 * Lists order parts with a checkbox and a plus/minus quantity control on each row. getView builds
 * each row from the shared bean list and writes quantity changes straight back into those beans.
 * It also restores the check state from the selected map. The checkbox listener attached by
 * addListener keeps selected and select_position in step as rows are ticked or cleared. Callers
 * read the ticked row indexes through getSelect_position, and the edited quantities from the same
 * list they passed in.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.bean.ListOrderPartBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DepotAccessoryAdapter extends BaseAdapter {

	private ArrayList<ListOrderPartBean> listOrderPartBeans;
	private LayoutInflater li;
	private Context context;
	/**
	 * Row positions the user has ticked; a position is added on each check, and every copy of it
	 * is removed on uncheck.
	 */
	private ArrayList<Integer> select_position;
	/**
	 * Checked positions keyed by the checkbox tag, read by getView to redraw the box when a row is
	 * rebuilt.
	 */
	private HashMap<Integer, Integer> selected;

	public ArrayList<Integer> getSelect_position() {
		return select_position;
	}

	public DepotAccessoryAdapter(Context context, ArrayList<ListOrderPartBean> listOrderPartBeans) {
		super();
		this.listOrderPartBeans = listOrderPartBeans;
		this.context = context;
		this.li = LayoutInflater.from(this.context);
		selected = new HashMap<Integer, Integer>();
		select_position = new ArrayList<Integer>();
	}

	@Override
	public int getCount() {
		return listOrderPartBeans == null ? 0 : listOrderPartBeans.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so listeners from an
		// earlier row never stay attached.
		convertView = li.inflate(R.layout.depot_accessory_item, null);
		final TextView part_price = (TextView) ViewHolder.get(convertView, R.id.part_price);
		final TextView part_name_tv = (TextView) ViewHolder.get(convertView, R.id.part_name_tv);
		final TextView part_count_add = (TextView) ViewHolder.get(convertView, R.id.part_count_add);
		final TextView part_contact = (TextView) ViewHolder.get(convertView, R.id.part_contact);
		final TextView part_count_tv = (TextView) ViewHolder.get(convertView, R.id.part_count_tv);
		final TextView part_count_sub = (TextView) ViewHolder.get(convertView, R.id.part_count_sub);
		CheckBox part_cb = (CheckBox) ViewHolder.get(convertView, R.id.part_cb);
		part_cb.setTag(position);

		// A row with an order id gets one label on an orange background; a row without one gets
		// the other label on grey.
		if (listOrderPartBeans.get(position).getOrderId() != null) {
			part_contact.setText("配件");
			part_contact.setBackgroundColor(0xffe78f40);
		}else{
			part_contact.setText("备件");
			part_contact.setBackgroundColor(0xff919c9d);
		}

		// The check state is set here, before addListener runs, so redrawing a row does not fire
		// the listener and add its position again.
		if (selected.containsKey(position)) {
			part_cb.setChecked(true);
		} else {
			part_cb.setChecked(false);
		}

		part_price.setText("¥" + listOrderPartBeans.get(position).getPrice());
		part_count_tv.setText(listOrderPartBeans.get(position).getNumber() + "");
		part_count_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current count is read back from the text view, not from the bean. With count
				// 3 and amount 3, i becomes 4, which exceeds the amount, so a short toast is shown
				// and the count stays 3.
				long i = Long.valueOf(part_count_tv.getText().toString());
				i += 1;
				if (i > listOrderPartBeans.get(position).getAmount()) {
					Toast.makeText(context, "不能超过库存", 0).show();
				} else {
					part_count_tv.setText(i + "");

					listOrderPartBeans.get(position).setNumber(i);
				}
			}
		});
		part_count_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long i = Long.valueOf(part_count_tv.getText().toString());
				// The count never goes below 1: at 2 it drops to 1, and at 1 the tap does nothing.
				if (i > 1) {
					part_count_tv.setText(Long.valueOf(part_count_tv.getText().toString()) - 1 + "");
					listOrderPartBeans.get(position).setNumber(i - 1);
				}
			}
		});
		part_name_tv.setText(listOrderPartBeans.get(position).getAccessoryName());
		addListener(part_cb, position);
		return convertView;
	}

	private void addListener(final CheckBox part_cb, final int position) {
		part_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					select_position.add(position);
					// The tag equals position, set in getView, so the map holds each position
					// mapped to itself.
					if (!selected.containsKey(buttonView.getTag())) {
						selected.put((Integer) buttonView.getTag(), position);
					}
				} else {
					selected.remove((Integer) buttonView.getTag());
					// Removing through the iterator drops every occurrence of position, not just
					// the first one.
					if (select_position.contains(position)) {
						Iterator<Integer> it = select_position.iterator();
						while (it.hasNext()) {
							int value = it.next();
							if (value == position) {
								it.remove();
							}
						}
					}
				}
			}

		});
	}
}
