/*
 * Binds recharge application records to list rows that show recharge type, amount, creation date
 * and audit status text. Rows whose status text equals the rejected status get a visible question
 * icon, and clicking it opens a bottom sheet with the audit remark. Row views are reused across
 * items, so binding first resets the icon before deciding whether to show it.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.SiteAccessoryChargeBean;
import com.zalvovio.weixiuhui.util.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 账户充值适配器
 */
public class AccessoryChargeAdapter extends CommonAbsListView.Adapter<SiteAccessoryChargeBean,AccessoryChargeAdapter.ViewHolder> {

    /**
     * Date only, taken from createTime read as milliseconds since the epoch.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd");

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.lvitem_accessorycharge,viewGroup,false));
    }

    @Override
    public void onBinderItem(ViewHolder viewHolder, final SiteAccessoryChargeBean item, int position) {
        viewHolder.tvChargeWay.setText(item.getDepositApplyRechargeTypeText());
        viewHolder.tvAmount.setText(AmountUtils.formatWithPrefix(item.getApplyAmount()));
        viewHolder.tvDate.setText(formatter.format(new Date(item.getCreateTime())));
        viewHolder.tvStatus.setText(item.getDepositApplyAuditStatusText());
        // Needed for reused rows: without it, a row that once showed a rejected item would keep
        // the icon and its old listener.
        viewHolder.ivQuection.setVisibility(View.INVISIBLE);
        viewHolder.ivQuection.setOnClickListener(null);
        //状态为已驳回时显示驳回理由弹窗
        if ("已驳回".equals(item.getDepositApplyAuditStatusText())){
            viewHolder.ivQuection.setVisibility(View.VISIBLE);
            viewHolder.ivQuection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is final, so the listener reads the remark of the item bound at this
                    // moment.
                    showDialog(view.getContext(),item.getAuditRemark());
                }
            });

        }


    }



    public void showDialog(Context context,String reason){
        BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(context);
        // Inflated with no parent because the bottom sheet takes the view as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reject_reason, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvRejectreason = view.findViewById(R.id.tv_rejectreason);
        tvTitle.setText("驳回原因");
        // When EmptyUtils reports the remark empty, the placeholder 无 is shown instead.
        tvRejectreason.setText(EmptyUtils.isEmpty(reason)?"无":reason);
        bottomSheetDialog.setContentView(view);

        bottomSheetDialog.show();
    }

    class ViewHolder extends CommonAbsListView.ViewHolder{
        TextView tvChargeWay;
        TextView tvAmount;
        TextView tvDate;
        TextView tvStatus;
        ImageView ivQuection;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChargeWay = itemView.findViewById(R.id.tv_chargeway);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivQuection=itemView.findViewById(R.id.iv_quection);
        }
    }
}
