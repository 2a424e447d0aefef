/*
 * Binds account balance change records to list rows showing change type name, formatted amount,
 * creation date and business number. ViewHolder looks up the views once per row, and onBinderItem
 * refills them for each item.
 */
package com.zalvovio.weixiuhui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAcessoryDepositBean;
import com.zalvovio.weixiuhui.util.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 账户明细适配器
 */
public class AccessoryDepositAdapter extends CommonAbsListView.Adapter<SiteAcessoryDepositBean,AccessoryDepositAdapter.ViewHolder> {

    /**
     * Formats createTime, read as milliseconds since the epoch, as a year-month-day date. One
     * instance is shared by all rows of this adapter.
     */
    SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.lvitem_accessorydeposit,viewGroup,false));
    }

    @Override
    public void onBinderItem(ViewHolder viewHolder, SiteAcessoryDepositBean item, int position) {
        viewHolder.tvTypeName.setText(item.getChargetTypeName());
        viewHolder.tvAmount.setText(AmountUtils.formatWithPrefix(item.getOperateBalance()));
        viewHolder.tvDate.setText(timeFormatter.format(new Date(item.getCreateTime())));
        // The status view carries the business number, not a status.
        viewHolder.tvStatus.setText(item.getBusinessNumber());

    }


    class ViewHolder extends CommonAbsListView.ViewHolder{
        TextView tvTypeName;
        TextView tvAmount;
        TextView tvDate;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_typename);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
