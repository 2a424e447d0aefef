/*
 * Lists chosen ServiceBean entries, each with a name, a price, a count and a delete icon. The
 * price depends on in_guarantee_period and isShowPrice, and the icon's visibility on canDetele,
 * all set through setters and applied on the next bind. A tap on the icon passes the whole list
 * and the row position to OnServiceDetelelClick; the adapter itself removes nothing.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {
    private LayoutInflater li;
    private ArrayList<ServiceBean> serviceBeans;
    private Context context;
    private OnServiceDetelelClick onDetelelClick;
    private Boolean canDetele = true;
    private Boolean isShowPrice = true;
    /**
     * Guarantee flag: only "Y" selects the in-guarantee price, and null or any other value selects
     * the out-of-guarantee price.
     */
    private String in_guarantee_period;

    public ServiceListAdapter(Context context, ArrayList<ServiceBean> serviceBeans,
                              OnServiceDetelelClick onDetelelClick) {
        this.serviceBeans = serviceBeans;
        this.onDetelelClick = onDetelelClick;
        this.context = context;
        li = LayoutInflater.from(this.context);
    }
    public void setIsShowPrice(Boolean isShowPrice){
        this.isShowPrice=isShowPrice;
    }
    public Boolean getCanDetele() {
        return canDetele;
    }

    public void setCanDetele(Boolean canDetele) {
        this.canDetele = canDetele;
    }

    @Override
    public int getCount() {
        return serviceBeans == null ? 0 : serviceBeans.size();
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
        if (convertView == null) {
            convertView = li.inflate(R.layout.post_sell_item_cancel, null);
        }
        TextView itemName = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.post_item_name);

        TextView itemPrice = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.post_item_price);

        TextView itemCount = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.post_item_count);

        TextView tvdeleteimg = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.tvdelete_img1);

        itemName.setText(serviceBeans.get(position).getService_type_name());
        // Example: with isShowPrice true and the flag "Y", a row shows "¥" followed by
        // getIn_guarantee_price(); with isShowPrice false the text is emptied whatever the flag.
        if(isShowPrice){
            if ("Y".equals(in_guarantee_period)){
                itemPrice.setText("¥" + serviceBeans.get(position).getIn_guarantee_price());
            }else {
                itemPrice.setText("¥" + serviceBeans.get(position).getOut_guarantee_price());
            }

        }else{
            itemPrice.setText("");
        }

        itemCount.setText("×" + serviceBeans.get(position).getService_count());
        // The delete control is a TextView drawn with an icon font, loaded from the app assets at
        // CommonData.ICON_URL on each bind.
        tvdeleteimg.setTypeface(Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL));
        tvdeleteimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// position is captured as final at bind time, and the listener is replaced on each
				// bind, so the callback gets the row currently shown.
				onDetelelClick.ondelete(serviceBeans, position);
			}
		});
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
        // deletion is allowed.
        if (canDetele) {
            tvdeleteimg.setVisibility(View.VISIBLE);
        } else {
            tvdeleteimg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    public String getIn_guarantee_period() {
        return in_guarantee_period;
    }

    public void setIn_guarantee_period(String in_guarantee_period) {
        this.in_guarantee_period = in_guarantee_period;
    }

    /**
     * Callback for the delete icon; the receiver gets the backing list and the position and
     * decides how to change them.
     */
    public interface OnServiceDetelelClick {
        public void ondelete(ArrayList<ServiceBean> serviceBeans, int position);
    }

}
