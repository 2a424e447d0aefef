/*
 * Binds in-progress part applications into rows with a coloured order number and time, a status
 * text, a nested AutoListView of part items and a self-pickup icon. Each row also has four
 * mutually exclusive action views: logistics, confirm receipt, cancel, or a count of part groups.
 * The first entry of canOperateTypes picks which action view is visible. Every branch sets all
 * four views, so a recycled row keeps nothing from the previous bean. Confirm and cancel taps
 * forward the bean to the listener set through setPartStatusOperaterListener.
 */
package com.zalvovio.weixiuhui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.TimeUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartItem;
import com.zalvovio.weixiuhui.ui.accessory.PartStatusOperaterListener;
import com.zalvovio.weixiuhui.widget.AutoListView;

import java.util.List;

public class ApplyingPartAdapter extends CommonAbsListView.Adapter<ApplyPartBean, ApplyingPartAdapter.ViewHolder> {


    /**
     * Receives the cancel and confirm actions; taps are ignored while it is null.
     */
    private PartStatusOperaterListener mListener;

    /**
     * One shared adapter with no data, set on rows without parts so the nested list drops the
     * items of a previously bound bean.
     */
    private ApplingPartItemAdapter emptyadapter = new ApplingPartItemAdapter();

    @Override
    public ApplyingPartAdapter.ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_part_applying, parent, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, final ApplyPartBean applyPartBean, int position) {
        String orderNumber = applyPartBean.getOrderNumber();
        long createTime = applyPartBean.getCreateTime();
        //  申请状态
        String applyStatus = applyPartBean.getWarehouseApplyStatusText();

        String ordernum = "工单号：" + orderNumber;
        SpannableString ordernumSpan = new SpannableString(ordernum);
        // The span starts at 4, the length of the order-number prefix, so only the number is
        // coloured; for "A1" the text has 6 chars and the span covers 4 to 6.
        ordernumSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#89C02A")), 4, ordernum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_order_num.setText(ordernumSpan);

        String applytime = "申请时间：" + TimeUtils.timeStamp2Date(Long.toString(createTime / 1000), "yyyy-MM-dd HH:mm:ss");
        SpannableString applytimeSpan = new SpannableString(applytime);
        // The offset 5 is the length of the apply-time prefix, so only the formatted date is
        // coloured.
        applytimeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, applytime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_order_createtime.setText(applytimeSpan);

        holder.tv_logistics_stauts.setText(applyStatus);
        // Hidden by default and shown again only in the branch with no parts.
        holder.tvRemark.setVisibility(View.GONE);

        List<ApplyPartItem> accessoryApplyItems = applyPartBean.getAccessoryApplyItems();
        int num = 0;
        if (accessoryApplyItems != null && accessoryApplyItems.size() > 0) {
            // A new adapter on each bind gives this row's nested list its own data; num keeps the
            // item count for showCount.
            ApplingPartItemAdapter adapter = new ApplingPartItemAdapter();
            holder.mListView.setAdapter(adapter);
            adapter.bind(accessoryApplyItems);
            num = accessoryApplyItems.size();
        } else {
            // With no parts, the row shows the apply remark and detaches the previous items by
            // setting the empty adapter.
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText("备注：" + applyPartBean.getApplyRemark());
            holder.mListView.setAdapter(emptyadapter);
        }

        String myselfcarry = applyPartBean.getMyselfcarry();

        if ("1".equals(myselfcarry)) {
            holder.iv_ziti.setVisibility(View.VISIBLE);
        } else {
            holder.iv_ziti.setVisibility(View.GONE);
        }

        //          配件状态
        String[] canOperateTypes = applyPartBean.getCanOperateTypes();
        String state = "";
        if (canOperateTypes.length != 0) {
            state = canOperateTypes[0];
        }
        // viewConsignInfo with self-pickup hides all the action views. The pickup icon
        // set above marks the row instead.
        if ("viewConsignInfo".equals(state)) {
            if (!"1".equals(myselfcarry)) {
                // Not self-pickup, so the logistics view is shown; the self-pickup case hides all
                // four action views instead.
                showLogistics(holder);
            } else {
                holder.tvCancleApply.setVisibility(View.INVISIBLE);
                holder.tv_comfirm_receive.setVisibility(View.INVISIBLE);
                holder.tv_partcount.setVisibility(View.INVISIBLE);
                holder.tv_see_logistics.setVisibility(View.INVISIBLE);
            }
        } else if ("deliveryAccessoryApply".equals(state)) {
            showComfirmReceive(holder);
        } else if ("cancelAccessoryApply".equals(state)) {
            showQuitApply(holder);
        } else {
            // Any other or absent state shows the group count, e.g. 3 items give "共3组配件"; a row
            // without parts shows 0.
            showCount(holder, Integer.toString(num));
        }

        // Both handlers are rebound on each bind so they capture the current bean; they can only
        // be tapped while their view is visible.
        holder.tvCancleApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("holder.tvCancleApply: ", "onClick");
                if (mListener != null)
                    mListener.cancelApply(applyPartBean, v.getContext());
            }
        });

        holder.tv_comfirm_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.toAccept(applyPartBean, v.getContext());
            }
        });

    }


    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView tv_order_num;
        TextView tv_order_createtime;
        TextView tv_logistics_stauts;
        AutoListView mListView;

        TextView tv_partcount;
        TextView tv_see_logistics;
        TextView tvCancleApply;
        TextView tv_comfirm_receive;

        ImageView iv_ziti;

        TextView tvRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_num = (TextView) itemView.findViewById(R.id.tv_order_num);
            tv_order_createtime = (TextView) itemView.findViewById(R.id.tv_order_createtime);
            tv_logistics_stauts = (TextView) itemView.findViewById(R.id.tv_logistics_stauts);
            mListView = (AutoListView) itemView.findViewById(R.id.listview_applying_item);
            tv_partcount = (TextView) itemView.findViewById(R.id.tv_partcount);
            tv_see_logistics = (TextView) itemView.findViewById(R.id.tv_see_logistics);
            tv_comfirm_receive = (TextView) itemView.findViewById(R.id.tv_comfirm_receive);
            tvCancleApply = (TextView) itemView.findViewById(R.id.tvquitapply);
            iv_ziti = (ImageView) itemView.findViewById(R.id.iv_ziti);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remarknote);
        }
    }

    /**
     * INVISIBLE hides the other views but keeps their space, so the row layout does not shift.
     */
    private void showComfirmReceive(ViewHolder holder) {
        holder.tv_partcount.setVisibility(View.INVISIBLE);
        holder.tvCancleApply.setVisibility(View.INVISIBLE);
        holder.tv_see_logistics.setVisibility(View.INVISIBLE);
        holder.tv_comfirm_receive.setVisibility(View.VISIBLE);
    }

    private void showQuitApply(ViewHolder holder) {
        holder.tv_comfirm_receive.setVisibility(View.INVISIBLE);
        holder.tv_partcount.setVisibility(View.INVISIBLE);
        holder.tv_see_logistics.setVisibility(View.INVISIBLE);
        holder.tvCancleApply.setVisibility(View.VISIBLE);
    }

    /**
     * s is the already-formatted group count put into the label.
     */
    private void showCount(ViewHolder holder, String s) {
        holder.tvCancleApply.setVisibility(View.INVISIBLE);
        holder.tv_see_logistics.setVisibility(View.INVISIBLE);
        holder.tv_comfirm_receive.setVisibility(View.INVISIBLE);
        holder.tv_partcount.setVisibility(View.VISIBLE);
        holder.tv_partcount.setText("共" + s + "组配件");

    }

    private void showLogistics(ViewHolder holder) {
        holder.tvCancleApply.setVisibility(View.INVISIBLE);
        // GONE removes the confirm view from the layout, unlike the INVISIBLE used by the other
        // helpers.
        holder.tv_comfirm_receive.setVisibility(View.GONE);
        holder.tv_partcount.setVisibility(View.INVISIBLE);
        holder.tv_see_logistics.setVisibility(View.VISIBLE);
    }

    public void setPartStatusOperaterListener(PartStatusOperaterListener listener) {
        this.mListener = listener;
    }
}
