/*
 * Lets the user pick parts to replace or add on an order; each row has a checkbox, the name with
 * its code, a price and a quantity stepper. Checked rows are tracked in two places: the
 * select_position list returned by getSelect_position, and the selected map keyed by position. The
 * price comes from the in- or out-guarantee field, depending on order_type. Quantity changes are
 * written straight into each PartItemBean.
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

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 描述:   订单内更换（或推荐添加）配件列表适配器.
 *
 * Desc:  Order change (or recommended to add) accessories list adapter.
 *
 */

public class SelectAccessoryAdapter extends BaseAdapter {

    private ArrayList<PartItemBean> partItemBeans;
    private LayoutInflater li;
    private Context context;
    /**
     * Maps a checked row's position (its checkbox tag) to that same position. getView restores
     * each row's check state from these keys when the row is redrawn.
     */
    private HashMap<Integer, Integer> selected;
    /**
     * Positions of checked rows, for callers. Unchecking a row removes every occurrence of its
     * position.
     */
    private ArrayList<Integer> select_position;
    /**
     * "Y" selects the in-guarantee price. Any other value, including null, selects the
     * out-guarantee price.
     */
    private String order_type;

    public ArrayList<Integer> getSelect_position() {
        return select_position;
    }

    public SelectAccessoryAdapter(Context context, ArrayList<PartItemBean> partItemBeans, String order_type) {
        this.partItemBeans = partItemBeans;
        this.context = context;
        li = LayoutInflater.from(this.context);
        selected = new HashMap<>();
        select_position = new ArrayList<>();
        this.order_type = order_type;
    }

    @Override
    public int getCount() {
        return partItemBeans == null ? 0 : partItemBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is ignored. Each row
        // therefore gets fresh widgets, with listeners bound only to its own position.
        View view_child = li.inflate(R.layout.select_accessory_item, null);
        final TextView part_price = ViewHolder.get(view_child, R.id.part_price);
        TextView part_name = ViewHolder.get(view_child, R.id.part_name_tv);
        TextView part_count_add = ViewHolder.get(view_child, R.id.part_count_add);
        final TextView part_count_tv = ViewHolder.get(view_child, R.id.part_count_tv);
        TextView part_count_sub = ViewHolder.get(view_child, R.id.part_count_sub);
        // The steppers later parse this text back as a long, so it must stay a plain number.
        part_count_tv.setText(partItemBeans.get(position).getPart_number() + "");
        CheckBox part_cb = ViewHolder.get(view_child, R.id.part_cb);
        part_cb.setTag(position);
        // Check state is restored before addListener attaches the listener, so this setChecked
        // does not add the position to select_position again.
        if (selected.containsKey(position)) {
            part_cb.setChecked(true);
        } else {
            part_cb.setChecked(false);
        }
        // An order_type of "Y" shows the in-guarantee price; every other value shows the
        // out-guarantee price.
        if ("Y".equals(order_type))
            part_price.setText("¥" + partItemBeans.get(position).getIn_guarantee_price());
        else
            part_price.setText("¥" + partItemBeans.get(position).getOut_guarantee_price());
        part_count_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps from the number shown: "2" becomes 3, which is displayed and saved to the
                // item.
                long count = Long.valueOf(part_count_tv.getText().toString());

                count++;
                part_count_tv.setText(count + "");
                partItemBeans.get(position).setPart_number(count);
            }
        });
        part_count_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long count = Long.valueOf(part_count_tv.getText().toString());
                // The count has a floor of 1: "1" stays 1. The value is still written back to the
                // item either way.
                if (count > 1) {
                    count = Long.valueOf(part_count_tv.getText().toString());

                    count--;
                    part_count_tv.setText(count + "");
                }
                partItemBeans.get(position).setPart_number(count);
            }
        });
        // The name and the code are shown with a blank line between them.
        part_name.setText(partItemBeans.get(position).getAccessory_name() + "\n\nNO:" + partItemBeans.get(position).getAccessory_code());
        addListener(part_cb, position);
        return view_child;
    }

    private void addListener(CheckBox checkBox, final int position) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // On check, the position is always appended to the list, but added to the map only
                // if it is absent.
                if (b) {
                    select_position.add(position);
                    //点击选中时，将CompoundButton的tag存入HashMap中

                    if (!selected.containsKey(compoundButton.getTag())) {
                        selected.put((Integer) compoundButton.getTag(), position);
                    }
                } else {
                    selected.remove((compoundButton.getTag()));
                    // Removes all copies of the position, comparing each unboxed Integer with the
                    // int value.
                    if (select_position.contains(position)) {
                        Iterator<Integer> iterator = select_position.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next() == position)
                                iterator.remove();
                        }
                    }
                }
            }
        });
    }
}
