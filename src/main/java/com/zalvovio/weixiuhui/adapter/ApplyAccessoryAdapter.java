/*
 * Binds each ApplyPartBean into a list row that shows a heading number, a status, a creation time,
 * a block of part lines (or the apply remark when there are no parts), a logistics or self-pickup
 * label and a single operate button. The first entry of canOperateTypes picks the button's label.
 * The shared click handler later reads that label back to decide whether to call toAccept or
 * cancelApply on the listener set through setPartStatusOperaterListener. Rows are recycled, so
 * each bind resets the text, visibility and listeners that an earlier bean may have changed.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.valrivio.library.utils.TimeUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ResourceManager;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ApplyPartItem;
import com.zalvovio.weixiuhui.ui.accessory.PartStatusOperaterListener;
import com.zalvovio.weixiuhui.util.AmountUtils;

import java.util.List;

/**
 * 功能：申请配件adapter
 */
public class ApplyAccessoryAdapter extends CommonAbsListView.Adapter<ApplyPartBean, ApplyAccessoryAdapter.ViewHolder> {

    /**
     * Receives the accept and cancel actions; while it is null, taps on the operate button do
     * nothing.
     */
    private PartStatusOperaterListener mListener;
    /**
     * These labels are both displayed and compared against in the operate click handler, so the
     * text shown and the text matched must stay identical for a tap to dispatch.
     */
    public static String CONFIRM_ACCEPT_TEXT = "确认收货";
    public static String CANCEL_APPLY_TEXT = "取消申请";
    public static String SELF_CARRY_TEXT = "自提";

    /**
     * Empties the bound list in place and refreshes the view; does nothing if no list has been
     * bound yet.
     */
    public void clear() {
        if (this.dataList != null) {
            this.dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ApplyAccessoryAdapter.ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_applyaccessory, parent, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, final ApplyPartBean applyPartBean, int position) {

        // A null entry returns early without touching any view of the row.
        if (applyPartBean == null)
            return;


        // 申请单归属单号：工单号，空工单号：申请单号
        if (EmptyUtils.isNotEmpty(applyPartBean.getOrderNumber())) {
            // The order number takes priority; the warehouse apply number is shown only when the
            // order number is empty.
            holder.tv_order_num.setText("工单号：" + applyPartBean.getOrderNumber());
        } else {
            holder.tv_order_num.setText("申请编号：" + applyPartBean.getWarehouseApplyNumber());
        }
        //  申请状态
        String applyStatusText = applyPartBean.getWarehouseApplyStatusText();
        holder.tvApplyStatus.setText(applyStatusText);

        // Integer division by 1000 turns the millisecond timestamp into whole seconds before
        // formatting, e.g. 1500000000999 becomes "1500000000".
        String createTime = "申请时间：" + TimeUtils.timeStamp2Date(Long.toString(applyPartBean.getCreateTime() / 1000), "yyyy-MM-dd HH:mm:ss");
        holder.tv_order_createtime.setText(createTime);

        /**
         * 配件明细
         */
        List<ApplyPartItem> accessoryApplyItems = applyPartBean.getAccessoryApplyItems();
        // The container is emptied on every bind because the row is recycled; without this, part
        // lines from earlier beans would pile up.
        holder.llPartList.removeAllViews();
        if (EmptyUtils.isNotEmpty(accessoryApplyItems)) {
            for (ApplyPartItem item : accessoryApplyItems) {
                // Inflated against the container for its layout params but not attached, because
                // addView on the next line attaches it.
                View ll_contianer = mInflater.inflate(R.layout.lvitem_applyaccessoryitem, holder.llPartList, false);
                holder.llPartList.addView(ll_contianer);
                TextView tv_accessoryname = (TextView) ll_contianer.findViewById(R.id.tv_accessoryname);
                TextView tvAccessoryNo = (TextView) ll_contianer.findViewById(R.id.tv_accessory_no);
                TextView tv_apply_count = (TextView) ll_contianer.findViewById(R.id.tv_apply_count);
                TextView tvDeliveryCount = (TextView) ll_contianer.findViewById(R.id.tv_deverly_count);
                TextView tv_accessory_price = (TextView) ll_contianer.findViewById(R.id.tv_accessory_price);
                tv_accessoryname.setText("名称：" + item.getAccessoryName());
                tvAccessoryNo.setText("编号：" + item.getAccessoryCode());
                tv_apply_count.setText("申请量：" + item.getAccessoryCount());
                tvDeliveryCount.setText("实发量：" + item.getRealAccessoryAmount());
                // The listener is cleared first so that a reused line whose counts now match does
                // not keep a stale dialog handler.
                tvDeliveryCount.setOnClickListener(null);
                // A mismatch, e.g. applied 3 but delivered 2, underlines the delivered count and
                // makes it open the bean's remark in a bottom sheet.
                if (item.getAccessoryCount() != item.getRealAccessoryAmount()) {
                    // setFlags replaces every paint flag rather than adding one, which is why
                    // anti-aliasing is switched back on right after.
                    tvDeliveryCount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvDeliveryCount.getPaint().setAntiAlias(true);//抗锯齿
                    tvDeliveryCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(v.getContext(), applyPartBean.getRemark());
                        }
                    });
                } else {
                    // Flags 0 removes any underline left by a previous bind; this also clears
                    // anti-aliasing, so it is restored on the next line.
                    tvDeliveryCount.getPaint().setFlags(0);
                    tvDeliveryCount.getPaint().setAntiAlias(true);//抗锯齿
                }
                tv_accessory_price.setText(AmountUtils.formatWithPrefix(item.getAccessoryInPrice()));
            }
        } else {
            // 申请配件备注
            String applyRemark = applyPartBean.getApplyRemark();
            // With no part items, the apply remark takes the place of the part lines; if the
            // remark is empty too, the block stays empty.
            if (EmptyUtils.isNotEmpty(applyRemark)) {
                View contianer = mInflater.inflate(R.layout.layout_applyremark, holder.llPartList, false);
                TextView tv_apply_remark = (TextView) contianer.findViewById(R.id.tv_apply_remark);
                tv_apply_remark.setText(applyPartBean.getApplyRemark());
                holder.llPartList.addView(contianer);
            }
        }


        String expressCompany;
        String expressNumber;
        String myselfcarry = applyPartBean.getMyselfcarry();
        // Reset because showQuitApply may have hidden this label for an earlier bean in the same
        // row.
        holder.tv_see_logistics.setText("");
        holder.tv_see_logistics.setVisibility(View.VISIBLE);
        // Only the value "1" means self-pickup; any other value goes to the express branch.
        if ("1".equals(myselfcarry)) {
            holder.tv_see_logistics.setText(SELF_CARRY_TEXT);
        } else {
            expressCompany = applyPartBean.getExpressCompany();
            expressNumber = applyPartBean.getExpressNumber();
            // Text is set only when there is an express number: "company:number" normally, or just
            // the company when both strings are equal. Otherwise the label stays blank but
            // visible.
            if (EmptyUtils.isNotEmpty(expressNumber)) {
                if (!expressNumber.equals(expressCompany)) {
                    holder.tv_see_logistics.setText(expressCompany + ":" + expressNumber);
                } else {
                    holder.tv_see_logistics.setText(expressCompany);
                }
            }
        }


        // Only the first allowed operation counts; an empty array leaves state as "" and hides the
        // button.
        String[] canOperateTypes = applyPartBean.getCanOperateTypes();
        String state = "";
        if (canOperateTypes.length != 0) {
            state = canOperateTypes[0];
        }
        if ("deliveryAccessoryApply".equals(state)) {
            showComfirmAccept(holder);
        } else if ("cancelAccessoryApply".equals(state)) {
            showQuitApply(holder);
        } else {
            holder.tvOperate.setVisibility(View.GONE);
        }

        // Reattached on every bind so it captures the current bean. It dispatches by the button's
        // text, so it depends on showComfirmAccept or showQuitApply having set that text.
        holder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView mTextView = (TextView) v;
                if (CONFIRM_ACCEPT_TEXT.equals(mTextView.getText().toString())) {
                    if (mListener != null)
                        mListener.toAccept(applyPartBean, v.getContext());
                } else if (CANCEL_APPLY_TEXT.equals(mTextView.getText().toString())) {
                    if (mListener != null)
                        mListener.cancelApply(applyPartBean, v.getContext());
                }
            }
        });


    }

    /**
     * Shows the button as confirm-receipt; unlike showQuitApply, it leaves the logistics label as
     * set.
     */
    private void showComfirmAccept(ViewHolder holder) {
        Resources res = ResourceManager.getResources();
        holder.tvOperate.setVisibility(View.VISIBLE);
        holder.tvOperate.setText(CONFIRM_ACCEPT_TEXT);
        holder.tvOperate.setTextColor(res.getColor(R.color.colorPrimary));
        holder.tvOperate.setBackgroundDrawable(res.getDrawable(R.drawable.shape_4c90f6_border));
    }

    /**
     * Shows the button as cancel and hides the logistics label; INVISIBLE keeps its space in the
     * layout.
     */
    private void showQuitApply(ViewHolder holder) {
        Resources res = ResourceManager.getResources();
        holder.tvOperate.setVisibility(View.VISIBLE);
        holder.tvOperate.setText(CANCEL_APPLY_TEXT);
        holder.tvOperate.setTextColor(res.getColor(R.color.color_t2));
        holder.tvOperate.setBackgroundDrawable(res.getDrawable(R.drawable.shape_cancel_apply));
        holder.tv_see_logistics.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView tv_order_num;
        TextView tv_order_createtime;
        TextView tvApplyStatus;
        LinearLayout llPartList;
        TextView tv_see_logistics;
        TextView tvOperate;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_num = (TextView) itemView.findViewById(R.id.tv_order_num);
            tv_order_createtime = (TextView) itemView.findViewById(R.id.tv_order_createtime);
            tvApplyStatus = (TextView) itemView.findViewById(R.id.tv_apply_stauts);
            llPartList = (LinearLayout) itemView.findViewById(R.id.ll_partlist);
            tv_see_logistics = (TextView) itemView.findViewById(R.id.tv_see_logistics);
            tvOperate = (TextView) itemView.findViewById(R.id.tv_operate);
        }
    }

    public void setPartStatusOperaterListener(PartStatusOperaterListener listener) {
        this.mListener = listener;
    }

    /**
     * Builds a fresh bottom sheet on each call. The layout is inflated with no parent because the
     * dialog takes it as its content view. An empty remark is shown as a placeholder.
     */
    public void showDialog(Context context, String remark) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contianer = mInflater.inflate(R.layout.layout_delivery_remark, null, false);
        TextView tv_delivery_remark = (TextView) contianer.findViewById(R.id.tv_delivery_remark);
        tv_delivery_remark.setText(EmptyUtils.isEmpty(remark)?"无":remark);
        dialog.setContentView(contianer);
        dialog.show();
    }
}
