/*
 * Shows an inbox list that mixes message entries with divider entries. Dividers are disabled and
 * inflate their own layout. Message rows get a type label and icon, title, date, unread marker and
 * an expandable layout. Its tap and its delete button pass the bound bean to a
 * MessageOperatorListener. Data arrives through bind and is emptied through clear. The inflater is
 * created lazily from the first parent handed to getView, so no Context is needed up front.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.utils.TimeUtils;
import com.valrivio.library.widget.ExpandableListItemLayout;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.MessageBean;
import com.zalvovio.weixiuhui.http.bean.MessageDivider;

import java.util.List;

public class InformMessageAdapter extends BaseAdapter {


    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_DIVIDER = -1;

    /**
     * Stays null until the first getView, which also builds mInflater from it.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so clear empties the very list given to bind.
     */
    private List<MessageBean> mDatas;

    /**
     * Optional; while null, row taps and deletes do nothing.
     */
    private MessageOperatorListener mListener;

    /**
     * Null or empty input is ignored and the old rows stay. For example, bind(empty) while 5 rows
     * show still leaves 5 rows, so clear is the way to empty the list.
     */
    public void bind(List<MessageBean> models) {
        if (models != null && models.size() > 0) {
            mDatas = models;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Clears the bound list in place rather than replacing it, then refreshes the view.
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters, this returns the real entry, which getItemViewType, isEnabled
        // and getView all depend on.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Exact class comparison, so only objects whose runtime class is MessageDivider itself
        // count as dividers.
        if (object.getClass() == MessageDivider.class) {
            return TYPE_DIVIDER;
        }
        return TYPE_MESSAGE;
    }

    @Override
    public boolean isEnabled(int position) {
        Object object = getItem(position);
        // Divider rows cannot be clicked or selected.
        return object.getClass() != MessageDivider.class;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must run before any inflate, since mInflater is null until then.
        getContext(parent);

        View messageView = null;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_MESSAGE:
                ViewHolder viewHolder;
                if (convertView == null) {
                    // Passes the parent with attachToRoot false, so the list's layout parameters
                    // apply while the ListView still attaches the row itself.
                    convertView = mInflater.inflate(R.layout.lvitem_message, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    // The holder is stored in the tag so a recycled row skips the findViewById
                    // lookups.
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final MessageBean message = (MessageBean) getItem(position);
                if (message != null) {
                    String messageType = message.getMessageType();
                    String content = message.getMessageTitle();

                    // Other message types show no label or icon, so a reused row is cleared.
                    if ("SYSTEM_MESSAGE".equals(messageType)) {
                        viewHolder.tvMessageType.setText("系统通知");
                        viewHolder.ivMessagType.setImageResource(R.mipmap.ic_systemmessage);
                    } else if ("UPGRADE_MESSAGE".equals(messageType)) {
                        viewHolder.tvMessageType.setText("升级公告");
                        viewHolder.ivMessagType.setImageResource(R.mipmap.ic_upgrade);
                    } else {
                        viewHolder.tvMessageType.setText("");
                        viewHolder.ivMessagType.setImageDrawable(null);
                    }
                    viewHolder.tvMessageTitle.setText(content);
                    // createDatetime is divided by 1000 into whole seconds and passed as text,
                    // e.g. 1500000000123 becomes "1500000000".
                    viewHolder.tvMessageDate.setText(TimeUtils.timeStamp2Date(Long.toString(message.getCreateDatetime() / 1000), "MM-dd HH:mm"));
                    // Reset first because a recycled row may still show an earlier message's
                    // marker. It becomes visible only when readFlag is null, empty or "N"; any
                    // other value, such as "Y", keeps it hidden.
                    viewHolder.tvRedPoint.setVisibility(View.INVISIBLE);
                    if (message.getReadFlag() == null || "".equals(message.getReadFlag()) || "N".equals(message.getReadFlag())) {
                        viewHolder.tvRedPoint.setVisibility(View.VISIBLE);
                    }
                    viewHolder.expandableLayout.close();
                    // Listeners are replaced on every bind so each captures this position's
                    // message, not the one a recycled row last showed.
                    viewHolder.expandableLayout.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            if (mListener != null){
                                mListener.click(message);
                            }
                        }
                    });
                    viewHolder.deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            if (mListener != null){
                                mListener.deleteMessage(message);
                            }
                        }
                    });
                }
                break;
            case TYPE_DIVIDER:
                // Divider rows are inflated fresh each time; convertView is not reused for them.
                convertView = mInflater.inflate(R.layout.lvitem_message_divider, parent, false);
                break;
        }
        // Both branches leave the row to return in convertView.
        messageView = convertView;

        return messageView;
    }

    /**
     * Despite its name this returns nothing. It sets context and mInflater once, from the first
     * parent seen.
     */
    private void getContext(ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
            mInflater = LayoutInflater.from(context);
        }
    }

    public void setMessageOperatorListener(MessageOperatorListener listener){
        this.mListener = listener;
    }

    /**
     * click fires when the expandable row is tapped, deleteMessage when its delete button is
     * pressed; both receive the row's bean.
     */
    public interface MessageOperatorListener{
        void click(MessageBean messageBean);
        void deleteMessage(MessageBean messageBean);
    }

    /**
     * Inner class holding the child views found once per inflated message row.
     */
    class ViewHolder {
        ExpandableListItemLayout expandableLayout;
        ImageView ivMessagType;
        TextView tvMessageType;
        TextView tvMessageTitle;
        TextView tvMessageDate;
        TextView tvRedPoint;
        Button  deleteBtn;

        public ViewHolder(View view) {
            expandableLayout = (ExpandableListItemLayout) view.findViewById(R.id.expandablelayout);
            ivMessagType = (ImageView) view.findViewById(R.id.iv_messagetype);
            tvMessageType = (TextView) view.findViewById(R.id.tv_messagetype);
            tvMessageTitle = (TextView) view.findViewById(R.id.tv_messagetitle);
            tvMessageDate = (TextView) view.findViewById(R.id.tv_messagedate);
            tvRedPoint = (TextView) view.findViewById(R.id.tvRedPoint);
            deleteBtn = (Button) view.findViewById(R.id.id_listitem_delete_button) ;
        }
    }

}
