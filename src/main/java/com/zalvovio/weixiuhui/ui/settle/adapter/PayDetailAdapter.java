/*
 * Adapter for a list of payable records mixed with divider entries. Divider entries become thin
 * green strips, and pay-item entries fill a card with the record number, payable amount, an
 * optional adjustment, a status label and, depending on the status text, a paid date, a help icon
 * and an apply button. Rows are recycled through an ItemHolder stored as the view tag, so each
 * bind first resets listeners and visibility before the status branches turn parts back on. The
 * help icon opens a bottom sheet from showDialog, the adjustment row opens an alert with its
 * remark, and the apply button starts InvoiceInfoActivity with the record id and amount.
 */
package com.zalvovio.weixiuhui.ui.settle.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivio.library.utils.EmptyUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.ResourceManager;
import com.zalvovio.weixiuhui.http.bean.PayDetailItem;
import com.zalvovio.weixiuhui.ui.settle.wallet.InvoiceInfoActivity;
import com.zalvovio.weixiuhui.util.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.Date;


public class PayDetailAdapter extends BothItemAdapter<PayDetailItem> {

    /**
     * Formats paid times as a date with no time of day; one instance serves every row of this
     * adapter.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Empties the backing list in place and refreshes; does nothing while the list is null.
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the card's view lookups so a recycled row skips findViewById.
     */
    class ItemHolder {
        TextView tvPayNum;
        TextView tvPay;
        TextView tvStatus;
        TextView tvStatusTitle;
        TextView tv_paystatus;
        TextView tvApply;
        ImageView ivQuection;
        LinearLayout ll_status;
        TextView tv_payedtime;
        RelativeLayout cardPayItem;

        public ItemHolder(View view) {
            ll_status = view.findViewById(R.id.ll_status);
            cardPayItem = view.findViewById(R.id.cv_payitem);
            tvPayNum = (TextView) view.findViewById(R.id.tv_pay_num);
            tvPay = (TextView) view.findViewById(R.id.tv_pay_money);
            tvStatus = (TextView) view.findViewById(R.id.tv_pay_status);
            tvStatusTitle = (TextView) view.findViewById(R.id.tv_pay_status_title);
            tv_paystatus = view.findViewById(R.id.tv_pay_haspay);
            tvApply = view.findViewById(R.id.tv_toapplypay);
            ivQuection = view.findViewById(R.id.iv_quection);
            tv_payedtime = view.findViewById(R.id.tv_payedtime);
        }
    }

    @Override
    public boolean isNormalItem(int position) {
        // Only divider entries count as not normal; any other type, pay item or not, counts as
        // normal.
        return dataList.get(position).getItemType() != PayDetailItem.ITEM_DIVIDER;
    }

    @Override
    public View getViewAsTagItem(View convertView, PayDetailItem cellInfo, ViewGroup parent, int position) {
        // A new 20-pixel strip is built for each divider, and convertView is not reused.
        TextView tv = new TextView(mContext);
        tv.setHeight(20);
        tv.setBackgroundColor(ResourceManager.getResources().getColor(R.color.icon_bg_green));
        return tv;
    }

    @Override
    public View getViewAsNormalItem(View convertView, PayDetailItem payDetailItem, ViewGroup parent, int position) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lvitem_paydetail, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        int itemType = payDetailItem.getItemType();
        // A normal entry that is not a pay item hides the whole card, leaving an empty row.
        if (itemType != PayDetailItem.ITEM_PAY_ITEM) {
            itemHolder.cardPayItem.setVisibility(View.GONE);
        } else {
            itemHolder.cardPayItem.setVisibility(View.VISIBLE);
            itemHolder.tvPayNum.setText(payDetailItem.getPayableRecordNumber());
            itemHolder.tvPay.setText(AmountUtils.format(payDetailItem.getPayableAmount()));
            String adjustmentAmount = payDetailItem.getAdjustmentAmount();
            // Adjustment text is parsed as a number, e.g. "-12.5" is formatted and shown; null or
            // empty hides the row, and non-numeric text makes parseDouble throw.
            if (EmptyUtils.isNotEmpty(adjustmentAmount)) {
                itemHolder.ll_status.setVisibility(View.VISIBLE);
                itemHolder.tvStatus.setText(AmountUtils.format(Double.parseDouble(adjustmentAmount)));
            } else {
                itemHolder.ll_status.setVisibility(View.GONE);
            }
            // Set even when the adjustment row is hidden; it can only be tapped while visible.
            itemHolder.ll_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String adjustmentRemark = payDetailItem.getAdjustmentRemark();
                    View inflate = mInflater.inflate(R.layout.dialog_payadust, null, false);
                    TextView tv_adust_remark = inflate.findViewById(R.id.tv_adjust_remark);
                    tv_adust_remark.setText(adjustmentRemark);
                    new AlertDialog.Builder(view.getContext())
                            .setView(inflate)
                            .create().show();
                }
            });
            // Resets a recycled view by clearing old listeners, hiding the paid time and making
            // the help icon invisible, so the previous row's state does not carry over.
            itemHolder.tvApply.setOnClickListener(null);
            itemHolder.tv_payedtime.setVisibility(View.GONE);
            itemHolder.ivQuection.setVisibility(View.INVISIBLE);
            itemHolder.ivQuection.setOnClickListener(null);
            String payableRecordStatusText = payDetailItem.getPayableRecordStatusText();
            // Any approval status other than exactly "0", null included, shows the pending-review
            // label instead of the record status; e.g. approval "1" with status "已支付" shows
            // pending review, yet the paid date below still appears because those branches test
            // only the status text.
            if (payDetailItem.getApprovalStatus() == null || !payDetailItem.getApprovalStatus().equals("0")) {
                itemHolder.tv_paystatus.setText("待审核");
            } else {
                itemHolder.tv_paystatus.setText(payableRecordStatusText);
            }
            // Records waiting to be applied for, rejected or failed in payment get the apply
            // button; the rejected and failed ones also get the help icon with their own remark.
            if ("待申请".equals(payableRecordStatusText)
                    || "已驳回".equals(payableRecordStatusText)
                    || "支付失败".equals(payableRecordStatusText)) {
                if ("已驳回".equals(payableRecordStatusText)) {
                    itemHolder.ivQuection.setVisibility(View.VISIBLE);
                    itemHolder.ivQuection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A rejected record's help icon shows its reject remark.
                            showDialog(view.getContext(), payDetailItem.getRejectApplyRemark());
                        }
                    });
                }
                if ("支付失败".equals(payableRecordStatusText)) {
                    itemHolder.ivQuection.setVisibility(View.VISIBLE);
                    itemHolder.ivQuection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A failed payment shows its pay remark in the same bottom sheet,
                            // which keeps the rejection-reason title.
                            showDialog(view.getContext(), payDetailItem.getPayRemark());
                        }
                    });
                }
                itemHolder.tvApply.setVisibility(View.VISIBLE);
                itemHolder.tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the invoice screen from the adapter's context with this record's
                        // id and payable amount.
                        Intent intent = new Intent(mContext, InvoiceInfoActivity.class);
                        intent.putExtra(InvoiceInfoActivity.EXTR_PAYRECORDID, payDetailItem.getPayableRecordId());
                        intent.putExtra(InvoiceInfoActivity.EXTR_PAYAMOUNT, payDetailItem.getPayableAmount());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                if ("已支付".equals(payableRecordStatusText)) {
                    itemHolder.tv_payedtime.setVisibility(View.VISIBLE);
                    // The update time is read as milliseconds since the epoch and shown as
                    // yyyy-MM-dd.
                    itemHolder.tv_payedtime.setText(dateFormatter.format(new Date(payDetailItem.getUpdateDatetime())));
                }
                // Every status outside the three above hides the apply button.
                itemHolder.tvApply.setVisibility(View.GONE);
                itemHolder.tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, InvoiceInfoActivity.class);
                        intent.putExtra(InvoiceInfoActivity.EXTR_PAYRECORDID, payDetailItem.getPayableRecordId());
                        intent.putExtra(InvoiceInfoActivity.EXTR_PAYAMOUNT, payDetailItem.getPayableAmount());
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        return convertView;
    }

    public void showDialog(Context context, String rejectRemark){
        // Each call builds a new bottom sheet from the adapter's inflater.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View inflate = mInflater.inflate(R.layout.layout_reject_reason, null, false);
        TextView tv_title = inflate.findViewById(com.apicloud.baidumap.R.id.tv_title);
        TextView tv_reason = inflate.findViewById(R.id.tv_reason);
        // The title is always the rejection-reason text, whichever remark is passed.
        tv_title.setText("驳回原因");
        // A null or empty remark is shown as "无", meaning none.
        if (EmptyUtils.isEmpty(rejectRemark)){
            rejectRemark = "无";
        }
        tv_reason.setText(rejectRemark);
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();
    }

}
