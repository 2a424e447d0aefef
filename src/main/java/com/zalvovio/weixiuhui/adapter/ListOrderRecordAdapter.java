/*
 * Renders a list of order operation records as a timeline using the message_item layout. Each row
 * shows the record's operation content and its operation time. Position 0 is styled with color_t1
 * and the iv_yuan marker; every later position uses color_t3 and the iv_xiao_yuan marker. A null
 * list yields zero rows.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.ListOrderRecordBean;
import com.zalvovio.weixiuhui.util.DateTimeUtils;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.List;

public class ListOrderRecordAdapter extends BaseAdapter {
    private List<ListOrderRecordBean> listOrderRecordBeans;
    private LayoutInflater li;
    private Context context;
    private Bitmap qr_bitmap;
    /**
     * The record list is kept by reference and the inflater is built once from the given context,
     * which getView also uses to resolve colors.
     */
    public ListOrderRecordAdapter(Context context, List<ListOrderRecordBean> listOrderRecordBeans) {
        this.context = context;
        this.listOrderRecordBeans = listOrderRecordBeans;
        li = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return listOrderRecordBeans == null ? 0 : listOrderRecordBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with no parent and no attach; a recycled row is reused and fully restyled
        // below.
        convertView = convertView == null ? li.inflate(R.layout.message_item,null,false) : convertView;

        TextView tvTitle = ViewHolder.get(convertView,R.id.self_title);
        TextView tvStatusContent = ViewHolder.get(convertView,R.id.self_status_content);
        TextView tvSystemContent =  ViewHolder.get(convertView,R.id.self_system_content);
        TextView tvCurrentTime =  ViewHolder.get(convertView,R.id.self_current_time);
        ImageView ivYuan = ViewHolder.get(convertView,R.id.iv_yuan);
        ImageView ivXiaoYuan = ViewHolder.get(convertView,R.id.iv_xiao_yuan);

        // Both branches set every color and marker because a recycled row keeps its old styling.
        // For example, a row first drawn at position 0 and reused at position 3 would otherwise
        // stay highlighted.
        if(position == 0){
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_t1));
            tvStatusContent.setTextColor(ContextCompat.getColor(context, R.color.color_t1));
            tvSystemContent.setTextColor(ContextCompat.getColor(context, R.color.color_t1));
            tvCurrentTime.setTextColor(ContextCompat.getColor(context, R.color.color_t1));
            ivYuan.setVisibility(View.VISIBLE);
            ivXiaoYuan.setVisibility(View.INVISIBLE);

        }else{
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_t3));
            tvStatusContent.setTextColor(ContextCompat.getColor(context, R.color.color_t3));
            tvSystemContent.setTextColor(ContextCompat.getColor(context, R.color.color_t3));
            tvCurrentTime.setTextColor(ContextCompat.getColor(context, R.color.color_t3));
            ivYuan.setVisibility(View.INVISIBLE);
            ivXiaoYuan.setVisibility(View.VISIBLE);

        }
        ViewHolder.get(convertView,R.id.self_line);
        // The operation content goes into the title view; the status and system text views only
        // get their colors set.
        tvTitle.setText(listOrderRecordBeans.get(position).getOperationContent());
        // The pattern's newline puts the hour and minute on the first line and the month and day
        // on the second.
        tvCurrentTime.setText(DateTimeUtils.formatDate(listOrderRecordBeans.get(position).getOperationDatetime(), "HH:mm\nMM月dd日"));

        return convertView;
    }
}
