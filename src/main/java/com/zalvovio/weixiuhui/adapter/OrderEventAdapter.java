/*
 * Shows order complaint events as collapsible rows and routes taps out of the adapter. expandMap,
 * keyed by complaint_id, remembers which rows are open, so recycled views are bound back to the
 * right state. Expanding an unread event marks it read locally and reports it through
 * ItemClickListener.click, while the reply button goes to replyContent. Tapping the order number
 * fetches the order detail off the main thread and opens OrderDetailActivity only when the server
 * returns an order with a non-zero id.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Intent;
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
import com.zalvovio.weixiuhui.http.bean.OrderEvent;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 工单事件列表adapter
 */
public class OrderEventAdapter extends CommonAbsListView.Adapter<OrderEvent, OrderEventAdapter.ViewHolder> {
    /**
     * These are the values stored in expandMap. An id with no entry is treated the same as
     * CLOSE_STATUS.
     */
    private static final String OPEN_STATUS = "open";   //列表展开状态
    private static final String CLOSE_STATUS = "close";

    private ItemClickListener mListener;
    /**
     * Expand state per complaint id, held outside the views so it survives scrolling. Nothing here
     * clears it, so ids seen before keep their state if the same events are shown again.
     */
    private HashMap<String, String> expandMap = new HashMap<>();


    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.lvitem_orderevent, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBinderItem(final ViewHolder viewHolder,final OrderEvent orderEvent, final int position) {
        final String complaint_id =  orderEvent.getComplaint_id();
        viewHolder.tvOrderNum.setText("工单：" + orderEvent.getOrder_number());
        viewHolder.tvEventType.setText(orderEvent.getComplaint_reason_type_text());
        viewHolder.tvContent.setText(orderEvent.getComplaint_content());
        viewHolder.tvEventDate.setText(orderEvent.getComplaint_datetime());
        // Reset to INVISIBLE first because the view may be recycled from a read row. INVISIBLE
        // rather than GONE keeps the badge's space, so the row layout does not shift when it
        // appears.
        viewHolder.tvReadFlag.setVisibility(View.INVISIBLE);
        if ("N".equals(orderEvent.getComplaint_object_read_flag())) {
            viewHolder.tvReadFlag.setVisibility(View.VISIBLE);
        }
        // A row is shown expanded only when its stored flag is OPEN_STATUS; no entry or
        // CLOSE_STATUS means collapsed.
        String flag = expandMap.get(complaint_id);

        if (EmptyUtils.isEmpty(flag) || CLOSE_STATUS.equals(flag)) {
            viewHolder.lvChild.setVisibility(View.GONE);
            viewHolder.ivExpand.setImageResource(R.mipmap.ic_unexpand);
        } else {
            viewHolder.lvChild.setVisibility(View.VISIBLE);
            viewHolder.ivExpand.setImageResource(R.mipmap.ic_expand);
        }
        // The flag is read again at click time rather than reused from bind, because earlier
        // clicks may have changed it. Marking as read happens only when an unread event is
        // expanded, so click is reported once per event object unless its flag is set back to N.
        viewHolder.lvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String flag = expandMap.get(complaint_id);
                if (EmptyUtils.isEmpty(flag) || CLOSE_STATUS.equals(flag)) {
                    viewHolder.lvChild.setVisibility(View.VISIBLE);
                    expandMap.put(complaint_id, OPEN_STATUS);
                    viewHolder.ivExpand.setImageResource(R.mipmap.ic_expand);
                    if ("N".equals(orderEvent.getComplaint_object_read_flag())) {
                        orderEvent.setComplaint_object_read_flag("Y");  //标记为已读
                        viewHolder.tvReadFlag.setVisibility(View.INVISIBLE);
                        if (mListener != null){
                            mListener.click(orderEvent);
                        }
                    }
                } else {
                    viewHolder.lvChild.setVisibility(View.GONE);
                    expandMap.put(complaint_id, CLOSE_STATUS);
                    viewHolder.ivExpand.setImageResource(R.mipmap.ic_unexpand);

                }
            }
        });

        viewHolder.tvOrderNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = orderEvent.getOrder_id();
                getOrderDetail(orderId);
            }
        });
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the event to the listener for a new reply or an edit; the button label
                // set below tells the user which.
                mListener.replyContent(orderEvent);
            }
        });
        String respone_content = orderEvent.getRespone_content();
        // With no response text, the reply record is hidden and the button offers a new reply.
        // Otherwise the record shows the response and its date, and the button offers to edit it.
        if (EmptyUtils.isEmpty(respone_content)) {
            viewHolder.llReplyRecord.setVisibility(View.GONE);
            viewHolder.tvReply.setText("回复");
        } else {
            viewHolder.llReplyRecord.setVisibility(View.VISIBLE);
            viewHolder.tvReplyRecord.setText("回复：" + respone_content);
            viewHolder.tvReply.setText("修改");
            viewHolder.tvReplyDate.setText(orderEvent.getRespone_datetime());
        }
    }

    class ViewHolder extends CommonAbsListView.ViewHolder {
        private TextView tvEventType;
        private TextView tvReadFlag;
        private TextView tvEventDate;
        private ImageView ivExpand;
        private TextView tvContent;
        private TextView tvOrderNum;
        private ViewGroup lvParent;
        private ViewGroup lvChild;
        private TextView tvReply;
        private LinearLayout llReplyRecord;
        private TextView tvReplyRecord;
        private TextView tvReplyDate;

        public ViewHolder(View root) {
            super(root);
            tvEventType = (TextView) root.findViewById(R.id.tv_order_type);
            tvReadFlag = (TextView) root.findViewById(R.id.tv_order_readflag);
            tvEventDate = (TextView) root.findViewById(R.id.tv_event_date);
            ivExpand = (ImageView) root.findViewById(R.id.iv_event_expand);
            tvContent = (TextView) root.findViewById(R.id.tv_event_content);
            tvOrderNum = (TextView) root.findViewById(R.id.tv_event_ordernum);
            lvParent = (ViewGroup) root.findViewById(R.id.lv_oevent_parent);
            lvChild = (ViewGroup) root.findViewById(R.id.lv_oevent_child);
            tvReply = (TextView) root.findViewById(R.id.tv_reply);
            llReplyRecord = (LinearLayout) root.findViewById(R.id.ll_reply_content);
            tvReplyRecord = (TextView) root.findViewById(R.id.tv_reply_record);
            tvReplyDate = (TextView) root.findViewById(R.id.tv_reply_date);
        }
    }

    /**
     * An empty id stops with a toast before any request is made. The request runs on an io thread
     * and its result is delivered on the main thread, so the toast and startActivity in the
     * callbacks run on the UI thread.
     */
    private void getOrderDetail(String orderId) {
        if (EmptyUtils.isEmpty(orderId)) {
            ToastUtil.INSTANCE.show("找不到该工单信息");
            return;
        }
        final long orderIdL = Long.parseLong(orderId);
        RestApi.getGsonService().getOrderDetail(UserManager.getToken(), orderId)
                .map(new HttpFunc1<OrderDetailBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderDetailBean>() {
                    @Override
                    public void call(OrderDetailBean orderDetailBean) {
                        // A null body or an order_id of 0 means no order. The activity is opened
                        // with the id parsed from the event, not the one in the response.
                        if (orderDetailBean == null || orderDetailBean.getOrder_id() == 0) {
                            ToastUtil.INSTANCE.show("找不到该工单信息");
                        } else {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("order_id", orderIdL);
                            context.startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are logged and the user is told the order could not be loaded.
                        Logger.e(throwable.getMessage());
                        ToastUtil.INSTANCE.show("获取工单信息失败");
                    }
                });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void click(OrderEvent orderEvent);

        void replyContent(OrderEvent orderEvent);
    }
}
