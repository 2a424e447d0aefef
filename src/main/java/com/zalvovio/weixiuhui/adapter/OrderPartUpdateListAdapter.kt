/*
 * Shows parts with plus and minus buttons so the user can choose how many of each part to keep;
 * the choice is stored as cancelSelectNum on the item itself. Each row shows quantity minus
 * cancelSelectNum. The buttons change cancelSelectNum only within 0 to quantity, then redraw the
 * list with notifyDataSetChanged and call PartUpdateListener.onUpdate so the owner can react. The
 * item objects are changed in place, so whoever holds the same list sees the new counts.
 */
package com.zalvovio.weixiuhui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.util.ViewHolder

class OrderPartUpdateListAdapter(
    /**
     * 上下文
     */
    private val context: Context,
    /**
     * list对象
     *
     */
    private val select_part_list: List<WarehouseSparePartBeanReceivedItems>?,
    /**
     * 刷新监听器
     */
    private val part_update_listener: PartUpdateListener
) : BaseAdapter() {

    override fun getCount(): Int {
        return if (select_part_list != null) select_part_list.size else 0
    }

    override fun getItem(position: Int): WarehouseSparePartBeanReceivedItems {
        return select_part_list!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_part_update_item_layout, null)
        }
        val partNameTV: TextView = ViewHolder.get(convertView, R.id.tv_part_name)
        val partCountTV: TextView = ViewHolder.get(convertView, R.id.tv_part_select_count)

        // With quantity 5 and cancelSelectNum 2 the row shows 3.
        partCountTV.text = (getItem(position).quantity - getItem(position).cancelSelectNum).toString()

        partNameTV.text = getItem(position).name

        // 显示数量为 quantity - cancelSelectNum，故"加"即减少取消数
        val tv_add: ImageView? = convertView?.findViewById(R.id.tv_add)
        // Listeners are set again each time a row is bound, replacing those from its previous
        // position, so a recycled row acts on its current item.
        tv_add?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var number: Int = getItem(position).cancelSelectNum
                // The guard keeps cancelSelectNum from going below 0, so the shown count never
                // exceeds quantity; at 0 the click still refreshes and notifies.
                if (number > 0) {
                    number--
                    getItem(position).cancelSelectNum = number
                }
                notifyDataSetChanged()
                part_update_listener.onUpdate()
            }
        })
        val tv_minus: ImageView? = convertView?.findViewById(R.id.tv_minus)
        // Minus raises cancelSelectNum and lowers the shown count: with quantity 5 and
        // cancelSelectNum 4, one click gives 5 and the row shows 0, and later clicks leave it
        // there.
        tv_minus?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val total = getItem(position).quantity
                var number: Int = getItem(position).cancelSelectNum
                if (number < total) {
                    number++
                    getItem(position).cancelSelectNum = number
                }

                // notifyDataSetChanged comes before onUpdate, and both run even when the count did
                // not change.
                notifyDataSetChanged()
                part_update_listener.onUpdate()
            }
        })
        return convertView!!
    }


    /**
     * Called after every plus or minus click, whether or not the count changed.
     */
    interface PartUpdateListener {
        fun onUpdate()

    }
}
