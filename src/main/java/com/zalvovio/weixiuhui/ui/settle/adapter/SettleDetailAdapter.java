/*
 * Lists settlement records and lets the screen filter them by status without reloading. The first
 * showList call copies the bound list into cacheList, and each later filter starts from that copy,
 * so switching filters never narrows a list that is already filtered. showAll rebinds the copy and
 * reset drops it. Each row shows the order number, settlement type, status, category, service type
 * and an amount, plus an optional icon that opens the adjustment remark. Tapping a row either
 * loads the order and opens its detail screen or opens the event screen, depending on the
 * settlement type.
 */
package com.zalvovio.weixiuhui.ui.settle.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.OrderDetailBean;
import com.zalvovio.weixiuhui.http.bean.SettleDetailBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;
import com.zalvovio.weixiuhui.util.AmountUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettleDetailAdapter extends CommonAbsListView.Adapter<SettleDetailBean.Settle, SettleDetailAdapter.ViewHolder> {

    /**
     * Filter modes accepted by showList. Each one maps to one status text, and any other value
     * makes showList bind an empty list.
     */
    public final static int SETTLE_MODE_EXPECTED = 10;
    public final static int SETTLE_MODE_SETTLED = 11;
    public final static int SETTLE_MODE_UNSETTLED = 12;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the full list while a filter is shown. An empty list means no copy has been taken yet,
     * so the next showList copies dataList.
     */
    private List<SettleDetailBean.Settle> cacheList = new ArrayList<>();

    /**
     * Keeps records whose getStatementStatusText equals a fixed literal: SETTLE_MODE_EXPECTED
     * keeps "预结", SETTLE_MODE_SETTLED keeps "已结" and SETTLE_MODE_UNSETTLED keeps "待结". For
     * example, if five cached records include two "已结", SETTLE_MODE_SETTLED binds those two, and a
     * following SETTLE_MODE_EXPECTED call still starts from all five.
     */
    public void showList(int showType) {
        // With nothing bound and no snapshot, returns without touching the snapshot.
        if (EmptyUtils.isEmpty(dataList) && EmptyUtils.isEmpty(cacheList)) return;
        if (EmptyUtils.isEmpty(cacheList)) cacheList.addAll(dataList);//cacheList为空时，用当前数据填充
        List<SettleDetailBean.Settle> newList = new ArrayList<>();
        for (int i = 0; i < cacheList.size(); i++) {
            SettleDetailBean.Settle settle = cacheList.get(i);
            String text = settle.getStatementStatusText();
            if (SETTLE_MODE_EXPECTED == showType) {
                if ("预结".equals(text)) {
                    newList.add(settle);
                }
            } else if (SETTLE_MODE_SETTLED == showType) {
                if ("已结".equals(text)) {
                    newList.add(settle);
                }
            } else if (SETTLE_MODE_UNSETTLED == showType) {
                if ("待结".equals(text)) {
                    newList.add(settle);
                }
            }
        }
        bind(newList);
    }

    /**
     * Restores the unfiltered list. A new list is assigned instead of clearing cacheList, because
     * the old list object has just been passed to bind. The next showList then copies the full
     * data again.
     */
    public void showAll() {
        bind(cacheList);
        cacheList = new ArrayList<>();
    }

    /**
     * 重置
     */
    public void reset() {
        // Discards the copy so that the next showList takes it from whatever dataList holds at
        // that time, such as freshly loaded records.
        cacheList = new ArrayList<>();
    }


    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.lvitem_settledetail, parent, false));
    }

    @Override
    public void onBinderItem(ViewHolder holder, final SettleDetailBean.Settle data, int position) {
        final String orderNo = data.getBusinessNumber();
        String name = data.getBusinessSettlementTypeText();
        double adjustAmount = data.getRealSettlementAmount();  //实结金额
        data.getUpdateDatetime();
        String statusText = data.getStatementStatusText();

        holder.tvOrderNum.setText("(" + orderNo + ")");
        holder.tv_settle_name.setText(name);
        holder.tvStatus.setText(statusText);

        String categoryName = StringUtils.dealNull(data.getCategoryName());
        StringUtils.dealNull(data.getPartnerCompanyName());
        String orderServiceTypeText = StringUtils.dealNull(data.getOrderServiceTypeText());       //类型

        holder.tvServiceInfo.setText(categoryName + "    " + orderServiceTypeText);

        // A non-empty getAdjustmentAmount marks the row as adjusted. The question icon is shown,
        // and both the icon and the underlined amount open the remark dialog.
        if (EmptyUtils.isNotEmpty(data.getAdjustmentAmount())) {
            holder.ivAdjust.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, which also turns off anti-aliasing, so the next
            // line switches it back on.
            holder.tvMoney.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.tvMoney.getPaint().setAntiAlias(true);
            holder.ivAdjust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAjustReasonDialog(view, data);
                }
            });
            holder.tvMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAjustReasonDialog(view, data);
                }
            });
        } else {
            // This branch resets the icon, both listeners and the underline, so a row last bound
            // with an adjustment shows none of them for this item.
            holder.ivAdjust.setVisibility(View.GONE);
            holder.ivAdjust.setOnClickListener(null);
            holder.tvMoney.setOnClickListener(null);
            // Clears only the underline flag.
            holder.tvMoney.getPaint().setFlags(holder.tvMoney.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        String settleMoney;
        // A zero real settlement amount falls back to the planned amount. With real 0.0 and
        // settlement 120.5, the row shows formatWithPrefix(120.5); with real 98, it shows 98
        // whatever the planned amount is.
        if (adjustAmount == 0.0 || adjustAmount == 0 || adjustAmount == 0.00) {
            settleMoney = AmountUtils.formatWithPrefix(data.getSettlementAmount());
        } else {
            settleMoney = AmountUtils.formatWithPrefix(adjustAmount);
        }

        holder.tvMoney.setText(settleMoney);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types containing "order_settle" open the order detail after a server lookup by
                // businessId. Exactly "event_inspire" opens OrderEventActivity with no extras. A
                // null or any other type ignores the tap.
                String businessSettlementType = data.getBusinessSettlementType();
                String businessId = data.getBusinessId();
                if (businessSettlementType != null && businessSettlementType.contains("order_settle")) {
                    getOrderDetail(businessId);
                } else if ("event_inspire".equals(businessSettlementType)) {
                    Intent intent = new Intent(context, OrderEventActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the dialog on the clicked view's context, inflates its content with no parent, and
     * fills in getAdjustmentRemark.
     */
    private void showAjustReasonDialog(View view, SettleDetailBean.Settle data) {
        String adjustReason = data.getAdjustmentRemark();
        View root = mInflater.inflate(R.layout.dialog_payadust, null, false);
        TextView tvReason = root.findViewById(R.id.tv_adjust_remark);
        tvReason.setText(adjustReason);
        new AlertDialog.Builder(view.getContext()).setView(root).create().show();
    }

    /**
     * 跳出结算中 获取orderinfo
     */
    private void getOrderDetail(String order_id) {

        // An empty id shows the not-found toast and sends no request.
        if (EmptyUtils.isEmpty(order_id)) {
            ToastUtil.INSTANCE.show("找不到该工单信息");
            return;
        }
        // The numeric form is kept for the "order_id" extra, while the request itself sends the
        // string.
        final long orderId = Long.parseLong(order_id);

        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // the toast and startActivity calls are made.
        RestApi.getGsonService().getOrderDetail(UserManager.getToken(), order_id)
                .map(new HttpFunc1<OrderDetailBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderDetailBean>() {
            @Override
            public void call(OrderDetailBean orderdetail) {
                // A null body or an order_id of 0 is treated as a missing order.
                if (orderdetail == null || orderdetail.getOrder_id() == 0) {
                    ToastUtil.INSTANCE.show("找不到该工单信息");
                } else {
                    // The detail screen receives both the id and the whole fetched bean,
                    // serialized under "orderInfo".
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_id", orderId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderInfo", orderdetail);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only logged; the user gets no message.
                Logger.e(throwable.getMessage());
            }
        });
    }

    class ViewHolder extends CommonAbsListView.ViewHolder {

        LinearLayout rootView;
        TextView tv_settle_name,tvOrderNum, tvMoney,
                tvServiceInfo, tvStatus;
        ImageView ivAdjust;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_settle_name = itemView.findViewById(R.id.tv_settle_name);
            rootView = itemView.findViewById(R.id.item_settle_root);
            tvOrderNum = itemView.findViewById(R.id.tv_settle_ordernum);
            tvMoney = itemView.findViewById(R.id.tv_settle_money);
            tvServiceInfo = itemView.findViewById(R.id.tv_settle_info);
            tvStatus = itemView.findViewById(R.id.tv_settle_status);
            ivAdjust = itemView.findViewById(R.id.iv_quection);
        }
    }
}
