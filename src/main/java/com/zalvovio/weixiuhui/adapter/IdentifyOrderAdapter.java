/*
 * Binds a list of IdentifyBean records into rows built from identify_order_item_layout for a
 * ListView. getCount reports the list size, and getView fills one row per position, reusing
 * convertView when the list supplies one. Every row gets the same fixed type styling and the same
 * check image. Only the address and the update timestamp vary per bean.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.IdentifyBean;
import com.zalvovio.weixiuhui.util.DateTimeUtils;
import com.zalvovio.weixiuhui.util.OrderTypeUtils;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class IdentifyOrderAdapter extends BaseAdapter {
    private ArrayList<IdentifyBean> inIdentifyBeans;
    private LayoutInflater li;
    private Context context;
    /**
     * The list is kept by reference, so later changes to the caller's list appear once the adapter
     * is notified.
     */
    public IdentifyOrderAdapter(Context context, ArrayList<IdentifyBean> inIdentifyBeans) {
        this.inIdentifyBeans = inIdentifyBeans;
        this.context = context;
        li = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing in
        // getView.
        return inIdentifyBeans == null ? 0 : inIdentifyBeans.size();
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
        // Inflates with no parent, so the item root's layout parameters are not resolved against
        // the list; a recycled row is reused as is.
        convertView = convertView == null ? li.inflate(R.layout.identify_order_item_layout,null) : convertView;
        // This bean supplies the address and getUpdateDatetime, which is formatted twice: once as
        // a date only for the identify-time line, and once as date plus time for the completion
        // line.
        IdentifyBean bean = inIdentifyBeans.get(position);
        TextView tv_order_type = ViewHolder.get(convertView, R.id.tv_order_type);
        // Both styling calls get the constant "鉴定" rather than a bean field, so every row looks
        // the same whatever the record.
        OrderTypeUtils.INSTANCE.setImageByType(tv_order_type, "鉴定", "");
        View ll_bg = ViewHolder.get(convertView, R.id.ll_bg);
        OrderTypeUtils.INSTANCE.setBgByType(ll_bg, "鉴定");
        ((TextView) ViewHolder.get(convertView, R.id.tv_identify_time)).setText("鉴定时间：" + DateTimeUtils.formatDate(bean.getUpdateDatetime(), "yyyy/MM/dd"));
        ((TextView) ViewHolder.get(convertView, R.id.tv_address)).setText("地址：" + bean.getAddress());
        ((TextView) ViewHolder.get(convertView, R.id.tv_identify_end_time)).setText("完工时间：" + DateTimeUtils.formatDate(bean.getUpdateDatetime(), "yyyy-MM-dd      HH:mm:ss"));
        ((ImageView) ViewHolder.get(convertView, R.id.iv_sure)).setImageResource(R.drawable.pic_3);
        return convertView;
    }
}
