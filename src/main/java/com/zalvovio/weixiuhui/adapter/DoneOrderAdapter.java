/*
 * Plain BaseAdapter for a list of completed orders, one row per OrderBean in the list given to the
 * constructor. Each row shows a service-type flag, the contact name and phone, the brand and
 * category, the address, the completion time, and the category logo as a circle. The list is kept
 * by reference, so changes to it appear after notifyDataSetChanged. getItem returns null and
 * getItemId returns 0, so click handlers must look up orderBeans by position themselves.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.util.OrderTypeUtils;
import com.zalvovio.weixiuhui.util.PicassoHelper;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.ArrayList;

public class DoneOrderAdapter extends BaseAdapter {

    private ArrayList<OrderBean> orderBeans;
    private Context context;
    private LayoutInflater li;
    public DoneOrderAdapter(Context context,ArrayList<OrderBean> orderBeans) {
        this.orderBeans = orderBeans;
        this.context = context;
        li = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list yields an empty view rather than a crash.
        if(orderBeans==null)
            return 0;
        else
            return orderBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused as is; every field below is overwritten, so no earlier order
        // shows through.
        if(convertView!=null) {
            view = convertView;
        }else {
            view = li.inflate(R.layout.done_order_item_layout,null);
        }
        OrderBean bean = orderBeans.get(position);
        OrderTypeUtils.INSTANCE.setImageByType((TextView) ViewHolder.get(view,R.id.tv_order_flag), bean.getOrder_service_type(), "");

        String name = "";
        // Names longer than six characters are cut to the first six plus "...". An eight-character
        // name keeps only six characters, while a six-character name is shown whole.
        if(bean.getOrder_contact_name().length()>6) {
            name = bean.getOrder_contact_name().substring(0,6)+"...";
        }else {
            name = bean.getOrder_contact_name();
        }
        ((TextView)ViewHolder.get(view,R.id.tv_name)).setText(name+" "
                +bean.getOrder_contact_phone());
        ((TextView)ViewHolder.get(view,R.id.tv_phone_class)).setText(bean.getLianbao_brand_name()+" "
                +bean.getCategory_name());
        ((TextView)ViewHolder.get(view,R.id.tv_address)).setText(bean.getOrder_contact_address_detail());
        ((TextView)ViewHolder.get(view,R.id.tv_show_time))
                .setText("完工时间："+bean.getUpdate_datetime());
        // The logo URL is CommonData.PARTURL followed by the category's logo path.
        PicassoHelper.loadCircle(context, CommonData.PARTURL+ bean.getCategory_logo(),((ImageView)ViewHolder.get(view,R.id.iv_head)));
        return view;
    }
}
