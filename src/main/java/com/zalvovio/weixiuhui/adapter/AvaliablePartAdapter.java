/*
 * Binds available-part rows with name, code, count and price. The icon and the order-number line
 * depend on whether the part is tied to an order (orderId not 0).
 */
package com.zalvovio.weixiuhui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.AvaliablePartBean;

public class AvaliablePartAdapter extends CommonAbsListView.Adapter<AvaliablePartBean, AvaliablePartAdapter.ViewHolder> {

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lvitem_part_avaliable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBinderItem(ViewHolder holder, AvaliablePartBean item, int position) {
        String orderNumber = item.getOrderNumber();
        int orderId = item.getOrderId();
        long amount = item.getAmount();
        String accessoryName = item.getAccessoryName();
        String accessoryCode = item.getAccessoryCode();
        double price = item.getPrice();


        // Defaults are restored first because rows are recycled; without this, a row last used for
        // a part with no order would keep the other icon and a hidden order line.
        holder.iv_part_type.setImageResource(R.mipmap.ic_type_of_part);
        holder.tv_ordernum.setVisibility(View.VISIBLE);
        // An orderId of 0 marks a part with no order: it gets the other icon, and the order line
        // is made INVISIBLE, keeping its space.
        if (orderId == 0) {
            holder.iv_part_type.setImageResource(R.mipmap.ic_beijian_rb);
            holder.tv_ordernum.setVisibility(View.INVISIBLE);
        } else {
            String ordernum = "工单号：" + orderNumber;
            SpannableString ordernumSpan = new SpannableString(ordernum);
            // The span starts after the 4-character prefix, so only the order number is coloured.
            ordernumSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#89C02A")), 4, ordernum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_ordernum.setText(ordernumSpan);
        }
        holder.tvPartName.setText(accessoryName);
        // A null code yields empty text instead of concatenating to "NO.null".
        if (accessoryCode != null)
            holder.tvMode.setText("NO." + accessoryCode);
        else
            holder.tvMode.setText("");
        // Count and price use plain string concatenation with no rounding, e.g. amount 2 gives
        // "X2" and price 12.0 gives "￥12.0".
        holder.tvCount.setText("X" + amount);
        holder.tvPice.setText("网点价：￥" + price);

    }

    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView tvPartName;
        TextView tv_ordernum;
        TextView tvMode;
        TextView tvPice;
        TextView tvCount;
        ImageView iv_part_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPartName = (TextView) itemView.findViewById(R.id.tv_partname);
            tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
            tvMode = (TextView) findViewById(R.id.tv_avaliable_partmode);
            tvPice = (TextView) findViewById(R.id.tv_avaliable_partprice);
            tvCount = (TextView) itemView.findViewById(R.id.tv_part_count);
            iv_part_type = (ImageView) findViewById(R.id.iv_part_type);
        }
    }
}
