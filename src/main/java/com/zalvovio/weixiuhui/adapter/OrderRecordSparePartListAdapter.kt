/*
 * Lists the parts of an order record as read-only rows of part name and selectCount, written as an
 * asterisk followed by the number. A null list gives zero rows. Each row is inflated from the
 * cancel-item layout only when no recycled view is passed, and is then filled from getItem.
 */
package com.zalvovio.weixiuhui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.util.ViewHolder

class OrderRecordSparePartListAdapter(
    /**
     * 上下文
     */
    private val context: Context,
    /**
     * list对象
     *
     */
    private val select_part_list: List<WarehouseSparePartBeanReceivedItems>?
) : BaseAdapter() {
    override fun getCount(): Int {
        return if (select_part_list != null) select_part_list.size else 0
    }

    override fun getItem(position: Int): WarehouseSparePartBeanReceivedItems {
        return select_part_list!![position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var newConvertView = convertView
        if (newConvertView == null) {

            newConvertView = LayoutInflater.from(context).inflate(R.layout.order_part_update_cancel_item_layout, null)
        }
        val partNameTV: TextView = ViewHolder.get(newConvertView, R.id.tv_part_name)
        val partCountTV: TextView = ViewHolder.get(newConvertView, R.id.tv_part_select_count)
        // Unlike the record part list, which shows quantity minus cancelSelectNum, this row shows
        // selectCount unchanged, so for selectCount 3 the text is "*3".
        partCountTV.text = "*" + getItem(position).selectCount.toString()
        partNameTV.text = getItem(position).name
        return newConvertView!!
    }
   
}
