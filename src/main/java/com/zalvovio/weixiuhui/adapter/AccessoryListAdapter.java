/*
 * Shows parts in a ListView using the platform two-line row. getView reuses a recycled row when
 * there is one, then writes the part's name into the first line and both prices into the second.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.http.bean.PartItemBean;

import java.util.List;

/**
 * 配件列表：one row per part with its name and, below it, the in- and out-of-warranty prices. A null
 * list shows no rows.
 */
public class AccessoryListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Kept as passed, not copied, so changes the caller makes appear after notifyDataSetChanged.
     */
    private final List<PartItemBean> partList;

    public AccessoryListAdapter(Context context, List<PartItemBean> partList) {
        this.inflater = LayoutInflater.from(context);
        this.partList = partList;
    }

    @Override
    public int getCount() {
        return partList == null ? 0 : partList.size();
    }

    @Override
    public PartItemBean getItem(int position) {
        // There is no null check because the list asks only for positions below getCount, and
        // getCount is 0 for a null list.
        return partList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Both lines are set on every call, so a recycled row never keeps the previous part's
        // text.
        PartItemBean part = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(part.getAccessory_name());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                "保内：" + part.getIn_guarantee_price() + "  保外：" + part.getOut_guarantee_price());
        return convertView;
    }
}
