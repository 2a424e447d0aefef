/*
 * Lists the services on a paid order as numbered rows with price and quantity, sharing the
 * post_sell_item layout with the part lists. isShowPrice lets the caller blank the price column.
 * The flag is read per getView, so after changing it call notifyDataSetChanged to update rows
 * already on screen.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.ServiceDetailBean;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class PayedServiceListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private ArrayList<ServiceDetailBean> serviceBeans;
    private Context context;
    private LayoutInflater li;

    public PayedServiceListAdapter(Context context, ArrayList<ServiceDetailBean> serviceBeans) {
        this.serviceBeans = serviceBeans;
        this.context = context;
        li = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return serviceBeans == null ? 0 : serviceBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Defaults to true. It is unboxed in getView, so it must not be set to null.
     */
    private Boolean isShowPrice = true;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = li.inflate(R.layout.post_sell_item, null);
        }
        TextView service_name = ViewHolder.get(view, R.id.post_item_name);
        TextView service_price = ViewHolder.get(view, R.id.post_item_price);
        TextView service_count = ViewHolder.get(view, R.id.post_item_count);

        // The row number is 1-based; position 0 shows "1.   " before the service name.
        service_name.setText(position + 1 + ".   " + serviceBeans.get(position).getMaintain_service_name());
        // When prices are hidden, the price is cleared explicitly, because a recycled row may
        // still hold a price from an earlier bind.
        if (isShowPrice)
            service_price.setText("¥" + serviceBeans.get(position).getMaintain_service_price());
        else
            service_price.setText("");
        service_count.setText("×" + serviceBeans.get(position).getMaintain_service_count());
        return view;
    }

    public void setIsShowPrice(Boolean isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    public Boolean getIsShowPrice() {
        return isShowPrice;
    }
}
