/*
 * Renders order parts as numbered rows with price and quantity, using the same post_sell_item
 * layout as the order part list. It adds a needSingle switch that clamps each name to one line
 * with a trailing ellipsis. The flag is only read in getView, so set it before the list is drawn,
 * or call notifyDataSetChanged after changing it.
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
import com.zalvovio.weixiuhui.http.bean.PartDetailBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class PartDetailAdapter extends BaseAdapter {
    private ArrayList<PartDetailBean> partDetailBeans;
    private LayoutInflater li;
    private Context context;

    public PartDetailAdapter(Context context,ArrayList<PartDetailBean> partDetailBeans) {
        this.partDetailBeans = partDetailBeans;
        this.context = context;
        li = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return partDetailBeans == null?0:partDetailBeans.size();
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
        if (view == null){
            view = li.inflate(R.layout.post_sell_item,null);
        }
        TextView part_name = ViewHolder.get(view, R.id.post_item_name);
        // When needSingle is set, the name is clamped to one line and cut at the end with an
        // ellipsis. Otherwise setSingleLine(false) lets the name wrap.
        if (needSingle){
            //只显示1行,并使用...作为结束
            part_name.setSingleLine(isNeedSingle());
            part_name.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            part_name.setSingleLine(isNeedSingle());
        }
        TextView part_price = ViewHolder.get(view, R.id.post_item_price);
        TextView part_count = ViewHolder.get(view, R.id.post_item_count);
            // The row number is 1-based; for example, position 2 shows "3.   " before the name.
            int i = position + 1;
            part_name.setText(i + ".   " + partDetailBeans.get(position).getMaintain_accessory_name());
            part_price.setText("¥" + partDetailBeans.get(position).getMaintain_accessory_price());
            part_count.setText("×" + partDetailBeans.get(position).getMaintain_accessory_count());
        return view;
    }

    /**
     * Read on each getView call. It defaults to false, so names wrap unless setNeedSingle(true) is
     * called.
     */
    private boolean needSingle;
    public boolean isNeedSingle() {
        return needSingle;
    }

    public void setNeedSingle(boolean needSingle) {
        this.needSingle = needSingle;
    }
}
