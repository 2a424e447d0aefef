/*
 * Binds a list of engineering trace records to message_item rows for a list view. The adapter
 * keeps the record list and one LayoutInflater built from the context. getView reuses convertView
 * when it is given and finds child views through ViewHolder.get. It then styles the row by
 * position: row 0 gets color_t1 and the iv_yuan dot, and every later row gets color_t3 and the
 * iv_xiao_yuan dot. Each row shows the creator name and remark joined by a full-width colon, plus
 * the creation time split over two lines.
 */
package com.zalvovio.weixiuhui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.EngineeringTraceBeanData
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.ViewHolder

/**
 * 施工记录
 */

class EngineeringTraceAdapter(private val context: Context, private val listOrderRecordBeans: List<EngineeringTraceBeanData>) : BaseAdapter() {

    /**
     * Created once in init from the constructor context and reused for every row this adapter
     * inflates.
     */
    private val li: LayoutInflater

    init {
        li = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return listOrderRecordBeans.size
    }

    override fun getItem(position: Int): EngineeringTraceBeanData {
        return listOrderRecordBeans[position]
    }

    /**
     * The id is just the position, so an id follows the slot rather than the record when the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // A recycled row is reused as is; only a null convertView inflates a new message_item row,
        // with no parent attached.
        convertView = convertView ?: li.inflate(R.layout.message_item, null, false)

        val self_title = ViewHolder.get<TextView>(convertView, R.id.self_title)
        val self_status_content = ViewHolder.get<TextView>(convertView, R.id.self_status_content)
        val self_system_content = ViewHolder.get<TextView>(convertView, R.id.self_system_content)
        val self_current_time = ViewHolder.get<TextView>(convertView, R.id.self_current_time)
        val iv_yuan = ViewHolder.get<ImageView>(convertView, R.id.iv_yuan)
        val iv_xiao_yuan = ViewHolder.get<ImageView>(convertView, R.id.iv_xiao_yuan)

        // Both branches set every color and both dot visibilities, because a recycled row still
        // carries whatever styling its previous position gave it.
        if (position == 0) {
            self_title.setTextColor(ContextCompat.getColor(context, R.color.color_t1))
            self_status_content.setTextColor(ContextCompat.getColor(context, R.color.color_t1))
            self_system_content.setTextColor(ContextCompat.getColor(context, R.color.color_t1))
            self_current_time.setTextColor(ContextCompat.getColor(context, R.color.color_t1))
            iv_yuan.visibility = View.VISIBLE
            iv_xiao_yuan.visibility = View.INVISIBLE
        } else {
            self_title.setTextColor(ContextCompat.getColor(context, R.color.color_t3))
            self_status_content.setTextColor(ContextCompat.getColor(context, R.color.color_t3))
            self_system_content.setTextColor(ContextCompat.getColor(context, R.color.color_t3))
            self_current_time.setTextColor(ContextCompat.getColor(context, R.color.color_t3))
            iv_yuan.visibility = View.INVISIBLE
            iv_xiao_yuan.visibility = View.VISIBLE
        }

        // Only the title and time get text here; self_status_content and self_system_content are
        // given colors but no text.
        self_title.text = listOrderRecordBeans[position].creatorName + "：" + listOrderRecordBeans[position].orderTraceRemark
        // The pattern puts hour and minute on the first line and month/day below, e.g. 14:05 over
        // 03月07日.
        self_current_time.text = DateTimeUtils.formatDate(listOrderRecordBeans[position].createDatetime, "HH:mm\nMM月dd日")

        return convertView!!
    }
}
