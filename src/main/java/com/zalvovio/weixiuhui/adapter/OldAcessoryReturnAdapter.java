/*
 * Lists returned old parts (ReturnPartBean rows). When showCheckBox is set, it also lets the user
 * tick rows to build a selection. Constructor flags, fixed for the adapter's life, choose what
 * each row shows: the price from inGuarantee or, with isNewRefund, the refund amount and status
 * text; a due-date countdown; a remark line picked by remarktype; or a creation time. onBinderItem
 * fills each row and wires its checkbox into three shared structures keyed by list position.
 * checkMap keeps tick state across view recycling, while selectMap and selectList hold the chosen
 * beans that getSelectPartList returns and SelectCountListener counts. clear() empties the data
 * and all three together.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.ReturnPartBean;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.util.AmountUtils;
import com.zalvovio.weixiuhui.util.DateUtil;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OldAcessoryReturnAdapter extends CommonAbsListView.Adapter<ReturnPartBean, OldAcessoryReturnAdapter.ViewHolder> {

    private SelectCountListener mListener;
    private boolean showremark = false;
    private boolean showtime = true;
    private boolean showcreatTime = false;
    private int remarktype = 1;

    private String inGuarantee;
    private boolean showCheckBox;
    private boolean isNewRefund;

    /**
     * Tick state per list position. A missing key reads as unticked in hasCheck, so rows bound for
     * the first time start clear.
     */
    private HashMap<Integer, Boolean> checkMap = new HashMap<>();
    /**
     * Position-to-bean index of the selection. It lets a repeated tick be ignored when the
     * position is already selected, and lets an untick find the exact bean to drop from
     * selectList.
     */
    private HashMap<Integer, ReturnPartBean> selectMap = new HashMap<>();
    /**
     * Selection in tick order, as handed to callers. Its size is the count sent to
     * SelectCountListener.
     */
    private List<ReturnPartBean> selectList = new ArrayList<>();

    public OldAcessoryReturnAdapter(String inGuarantee, boolean showCheckBox, boolean isNewRefund, boolean showremark, boolean showtime, boolean showcreatTime, int remarktype) {
        this.inGuarantee = inGuarantee;
        this.showCheckBox = showCheckBox;
        this.isNewRefund = isNewRefund;
        this.showremark = showremark;
        this.showtime = showtime;
        this.showcreatTime = showcreatTime;
        this.remarktype = remarktype;
    }

    /**
     * 清除数据
     */
    public void clear() {
        // All four collections are emptied together because the selection maps are keyed by
        // position and would otherwise refer to whatever rows take those positions in the next
        // data set.
        dataList.clear();
        checkMap.clear();
        selectMap.clear();
        selectList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.lvitem_oldreturn, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBinderItem(ViewHolder viewHolder, final ReturnPartBean returnPartBean, final int position) {
        String orderNumber = returnPartBean.getOrderNumber();
        ViewHolder viewHolder1 = viewHolder;
        // Rows are recycled, so visibility and the click listener are reset before the order
        // number decides them. A row with no order number hides its whole top bar.
        viewHolder1.llItemTop.setVisibility(View.VISIBLE);
        viewHolder1.tvOrderNo.setOnClickListener(null);
        if (EmptyUtils.isNotEmpty(orderNumber)) {
            viewHolder1.tvOrderNo.setText("工单：" + orderNumber);
            viewHolder1.tvOrderNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long orderId = returnPartBean.getOrderId();
                    toOrderDetailActivity(orderId);
                }
            });
        } else {
            viewHolder1.llItemTop.setVisibility(View.GONE);
        }

        // Without the new refund flow the price depends on warranty: "Y" shows the in-warranty
        // price, and any other value, null included, shows the out-of-warranty one. With
        // isNewRefund the price is set near the end of this method instead.
        if (!isNewRefund) {   //非新的退款方式
            if ("Y".equals(inGuarantee)) {
                Spanned priceText = Html.fromHtml(getPriceText(AmountUtils.format(returnPartBean.getAccessoryInPrice())));
                viewHolder1.tvPartPrice.setText(priceText);
            } else {
                Spanned priceText = Html.fromHtml(getPriceText(AmountUtils.format(returnPartBean.getAccessoryOutPrice())));
                viewHolder1.tvPartPrice.setText(priceText);
            }
        }
        // The flag is hidden by default and only shown further down, for a spare part with neither
        // a part code nor an order number.
        viewHolder1.tvFlag.setVisibility(View.GONE);
        viewHolder1.tvPartName.setText("名称：" + returnPartBean.getAccessoryName());

        //比较时间 20天
        long mMillisTime = DateUtil.getStringToDate(DateUtil.getDateStr(DateUtil.getDateToString(returnPartBean.getUpdateTime(), "yyyy-MM-dd"), 20), "yyyy-MM-dd");
        String distanceTime = DateUtil.getDistanceTime(mMillisTime, System.currentTimeMillis());//获取时间差
        // With showtime, a deadline already passed reads 已到期; otherwise the remaining distance is
        // shown in orange followed by 到期.
        if (showtime) {
            if (mMillisTime < System.currentTimeMillis()) {   //到期时间小于当前时间
                viewHolder1.tv_timeout.setText("已到期");
            } else {
                Spanned timeOutText = Html.fromHtml(getTimeOutText(distanceTime));
                viewHolder1.tv_timeout.setText(timeOutText);
            }
        } else {
            // remarktype picks the status text: 3 is a plain submitted label, while 4, 2 and 5
            // append the history remark. Other values set no remark text here. A null remark
            // becomes empty so the text never ends in "null".
            if (showremark) {
                String updatetime = DateUtil.getDateToString(returnPartBean.getUpdateTime(), "yyyy年MM月dd日 HH:mm");
                String mHistoryRemark = returnPartBean.getHistoryRemark();
                if (EmptyUtils.isEmpty(mHistoryRemark)) {
                    mHistoryRemark = "";
                }
                viewHolder1.tv_remark_time.setText(updatetime);
                if (remarktype == 3) {
                    viewHolder1.mytv_remark.setText("提交返件");
                } else if (remarktype == 4) {
                    viewHolder1.mytv_remark.setText("已打回，备注:" + mHistoryRemark);
                } else if (remarktype == 2) {
                    viewHolder1.mytv_remark.setText("已入库，备注:" + mHistoryRemark);
                } else if (remarktype == 5) {
                    viewHolder1.mytv_remark.setText("已入库，备注:" + mHistoryRemark);
                }
            } else {
                // With showcreatTime, a zero creation time counts as absent: both texts are
                // blanked and tv_timeout is hidden. Otherwise the formatted creation time is shown
                // with the completion label.
                if (showcreatTime) {
                    if (returnPartBean.getCreateTime() != 0) {
                        viewHolder1.tv_remark_time.setText(DateUtil.getDateToString(returnPartBean.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
                        viewHolder1.mytv_remark.setText("  确认完工  ");
                        viewHolder1.tv_timeout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder1.tv_remark_time.setText("");
                        viewHolder1.mytv_remark.setText("");
                        viewHolder1.tv_timeout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder1.tv_remark_time.setVisibility(View.GONE);
                    viewHolder1.mytv_remark.setVisibility(View.GONE);
                }
            }
        }
        // This block runs after the branch above, so when showcreatTime is false its update time
        // and remark text are what the row ends with. It starts from the completion label, and
        // remarktype 2 to 5 replace it, with 5 reading as reviewed here.
        if (!showcreatTime) {
            String timeStampToTime = DateUtil.getDateToString(returnPartBean.getUpdateTime(), "yyyy年MM月dd日 HH:mm");
            viewHolder1.tv_remark_time.setText(timeStampToTime);
            String remarktext = returnPartBean.getHistoryRemark();
            if (EmptyUtils.isEmpty(remarktext)) {
                remarktext = "";
            }
            viewHolder1.mytv_remark.setText("  确认完工  ");

            if (remarktype == 3) {
                viewHolder1.mytv_remark.setText("提交返件");
            } else if (remarktype == 4) {
                viewHolder1.mytv_remark.setText("已打回，备注:" + remarktext);
            } else if (remarktype == 2) {
                viewHolder1.mytv_remark.setText("已入库，备注:" + remarktext);
            } else if (remarktype == 5) {
                viewHolder1.mytv_remark.setText("已审核，备注:" + remarktext);
            }
        } else {
            if (returnPartBean.getCreateTime() != 0) {
                viewHolder1.tv_remark_time.setText(DateUtil.getDateToString(returnPartBean.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
                viewHolder1.mytv_remark.setText("  确认完工  ");
                viewHolder1.tv_timeout.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.tv_remark_time.setText("");
                viewHolder1.mytv_remark.setText("");
                viewHolder1.tv_timeout.setVisibility(View.GONE);
            }
        }

        // A missing part code shows "--". If the order number is also empty, the row is tagged as
        // a spare part with a grey flag.
        if (EmptyUtils.isNotEmpty(returnPartBean.getAccessoryCode())) {
            viewHolder1.tvPartNo.setText("编号：" + returnPartBean.getAccessoryCode());
        } else {
            viewHolder1.tvPartNo.setText("编号：--");
            if (EmptyUtils.isEmpty(returnPartBean.getOrderNumber())) {
                viewHolder1.tvFlag.setVisibility(View.VISIBLE);
                viewHolder1.tvFlag.setText("备件");
                viewHolder1.tvFlag.setBackgroundColor(0xFF919C9D);
            }
        }
        // The listener is replaced before setChecked below, so restoring the tick fires this row's
        // own listener rather than one captured for the position the recycled view showed before.
        // For example, rebinding a ticked position 3 calls setChecked(true); the key is found,
        // nothing is added, and the count reported stays 1. Unticking it removes that bean and
        // reports 0. Unticking a position that was never selected reports nothing.
        viewHolder1.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkMap.put(position, true);
                    if (!selectMap.containsKey(position)) {
                        selectMap.put(position, returnPartBean);
                        selectList.add(returnPartBean);
                    }
                    if (mListener != null) {
                        mListener.onSelectCount(selectList.size());
                    }

                } else {
                    checkMap.put(position, false);
                    if (selectMap.containsKey(position)) {
                        ReturnPartBean mBean = selectMap.get(position);
                        selectList.remove(mBean);
                        selectMap.remove(position);
                        if (mListener != null) {
                            mListener.onSelectCount(selectList.size());
                        }
                    }
                }
            }
        });
        if (hasCheck(position)) {
            viewHolder1.mCheckBox.setChecked(true);
        } else {
            viewHolder1.mCheckBox.setChecked(false);
        }
        // The count label reads as still to return when the checkbox is shown, and as already
        // returned otherwise.
        long aLong = returnPartBean.getAccessoryCount();
        if (showCheckBox) {
            viewHolder1.tv_usablecount.setText("待返：" + aLong);
        } else {
            viewHolder1.tv_usablecount.setText("已返：" + aLong);
        }
        if (isNewRefund) {   //新的退款方式
            viewHolder1.tvRightText.setText(returnPartBean.getReturnPartStatusText());
            // In the new refund flow the price view shows the refund amount through
            // formatWithPrefix, replacing any price text set earlier.
            viewHolder1.tvPartPrice.setText(AmountUtils.formatWithPrefix(returnPartBean.getRefundMoneyAmount()));
        }
    }

    /**
     * Builds HTML for Html.fromHtml: the given distance text in orange, followed by 到期.
     */
    public String getTimeOutText(String timeStampToTime) {
        String text = "</font><font color='#ff9a00' >" + timeStampToTime + "到期</font>";
        return text;
    }

    /**
     * HTML for the price line: a dark label, then the amount in orange after a yuan sign. The
     * caller passes an already formatted amount.
     */
    public String getPriceText(String price) {
        String text = " <font color='#333333' >价格：</font><font color='#ff9a00' >¥" + price + "</font>";
        return text;
    }

    /**
     * Absent entries count as unticked, which also avoids unboxing a missing value from the map.
     */
    public boolean hasCheck(int position) {
        if (!checkMap.containsKey(position)) {
            return false;
        }
        return checkMap.get(position);
    }

    /**
     * 获取已选择的配件列表
     */
    public List<ReturnPartBean> getSelectPartList() {
        // Returns the adapter's own list rather than a copy, so it changes with later ticks and is
        // emptied by clear().
        return selectList;
    }

    /**
     * Looks up each row's views once per inflated row. Checkbox visibility is fixed here from
     * showCheckBox, so it does not change between binds.
     */
    class ViewHolder extends CommonAbsListView.ViewHolder {
        LinearLayout llItemTop;
        TextView tvOrderNo;
        TextView tvPartName;
        CheckBox mCheckBox;
        TextView tvPartNo;
        TextView tvPartPrice;
        TextView tvFlag;
        TextView tv_usablecount;
        TextView tv_remark_time;
        TextView mytv_remark;
        TextView tv_timeout;
        TextView tvRightText;

        public ViewHolder(View root) {
            super(root);
            llItemTop = root.findViewById(R.id.ll_item_top);
            tvOrderNo = (TextView) root.findViewById(R.id.tv_orderno);
            mCheckBox = (CheckBox) root.findViewById(R.id.cb_part);
            tvPartName = (TextView) root.findViewById(R.id.tv_part_name);
            tvPartNo = (TextView) root.findViewById(R.id.tv_part_no);
            tvPartPrice = (TextView) root.findViewById(R.id.tv_part_price);
            tvFlag = (TextView) root.findViewById(R.id.tv_part_type_flag);
            tv_usablecount = (TextView) root.findViewById(R.id.tv_usablecount);
            tv_remark_time = (TextView) root.findViewById(R.id.tv_remark_time);
            mytv_remark = (TextView) root.findViewById(R.id.tv_myremark);
            tv_timeout = (TextView) root.findViewById(R.id.tv_timeout);
            tvRightText = root.findViewById(R.id.tv_right_text);
            if (!showCheckBox) {
                mCheckBox.setVisibility(View.GONE);
            }
            // Underlines the order number to mark it as tappable; the click handler itself is
            // attached on each bind.
            tvOrderNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvOrderNo.getPaint().setAntiAlias(true);
        }
    }

    public void setSelectCountListener(SelectCountListener listener) {
        this.mListener = listener;
    }

    public interface SelectCountListener {
        void onSelectCount(int count);
    }

    /**
     * An id of 0 is treated as no order: a toast is shown and no screen opens. Otherwise the id
     * goes to OrderDetailActivity under the order_id extra, started from the adapter's context.
     */
    private void toOrderDetailActivity(long orderId) {
        if (orderId == 0) {
            ToastUtil.INSTANCE.show("找不到该工单信息");
            return;
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
}
