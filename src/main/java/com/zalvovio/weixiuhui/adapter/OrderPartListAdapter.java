/*
 * Lists the parts recorded on an order as numbered rows, each showing the part's name, price and
 * quantity from the PartDetailBean list given at construction. The list is held by reference, so
 * rows show whatever it contains at the next getView. A null list gives an empty view.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

/**
 * 描述:   订单内配件列表适配器.
 *
 * Desc:  Order accessories list adapter.
 *
 */

public class OrderPartListAdapter extends BaseAdapter {

    /**
     * Backing rows. It may be null, which getCount treats as zero rows.
     */
    private ArrayList<PartDetailBean> select_part_list;
    private LayoutInflater li;
    private Context context;

    public OrderPartListAdapter(Context context, ArrayList<PartDetailBean> select_part_list) {
        this.select_part_list = select_part_list;
        this.context = context;
        li = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return select_part_list == null ? 0 : select_part_list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or id is exposed. getView reads rows straight from select_part_list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is passed in. ViewHolder.get looks up the child views on
        // that row.
        if (view == null) {
            view = li.inflate(R.layout.post_sell_item, null);
        }
        TextView part_name = ViewHolder.get(view, R.id.post_item_name);
        TextView part_price = ViewHolder.get(view, R.id.post_item_price);
        TextView part_count = ViewHolder.get(view, R.id.post_item_count);
        // The row number is 1-based: position 0 renders as "1.   " followed by the part name.
        part_name.setText(position + 1 + ".   " + select_part_list.get(position).getMaintain_accessory_name());
        part_price.setText("¥" + select_part_list.get(position).getMaintain_accessory_price());
        part_count.setText("×" + select_part_list.get(position).getMaintain_accessory_count());
        return view;
    }
}
