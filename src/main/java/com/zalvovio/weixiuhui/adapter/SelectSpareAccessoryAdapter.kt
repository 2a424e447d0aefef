/*
 * Lists spare parts as rows with a checkbox, a name and a plus/minus count, and remembers checked
 * rows by adapter position in selectList. The stepper acts only on checked rows and keeps each
 * count between 1 and the part's stock, writing it to both the shown text and the item's
 * selectCount. Each checkbox change reports the selection size to SelectCountListener, and
 * getSelectPartList maps the stored positions back to items.
 */
package com.zalvovio.weixiuhui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.valrivio.library.adapter.CommonAbsListView
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.util.ToastUtil

class SelectSpareAccessoryAdapter : CommonAbsListView.Adapter<WarehouseSparePartBeanReceivedItems, SelectSpareAccessoryAdapter.ViewHolder>() {

    /**
     * Adapter positions in the order they were checked; setSelectedList can swap in a list the
     * caller owns.
     */
    private var selectList: MutableList<Int> = ArrayList()


    override fun oncreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.useable_accessory_list_item_layout, viewGroup, false))
    }


    override fun onBinderItem(holder: ViewHolder, orderPartBean: WarehouseSparePartBeanReceivedItems, position: Int) {
        holder.tv_num.text = "" + orderPartBean.selectCount
        holder.tv_add.setOnClickListener { view ->
            if (selectList.contains(position)) {
                var count = holder.tv_num.text.toString().toInt()
                count += 1
                // The upper bound is stock: with stock 3 and 3 shown, a tap gives 4, which fails
                // this check and leaves both the text and selectCount at 3.
                if (count > orderPartBean.stock) {
                    ToastUtil.show("不能超过库存")
                } else {
                    holder.tv_num.text = "" + count
                    orderPartBean.selectCount = count
                }
            } else {
                ToastUtil.show("请勾选！")
            }
        }
        holder.tv_minus.setOnClickListener { view ->
            if (selectList.contains(position)) {
                val count = holder.tv_num.text.toString().toInt()
                if (count > 1) {
                    holder.tv_num.text = "" + (holder.tv_num.text.toString().toLong() - 1)
                    orderPartBean.selectCount = count - 1
                }
            } else {
                ToastUtil.show("请勾选！")
            }
        }

        holder.tv_name.text = orderPartBean.name
        holder.cb_part.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                if (orderPartBean.stock > 0) {
                    if (!selectList.contains(position)) {
                        orderPartBean.selectCount = holder.tv_num.text.toString().toInt()
                        selectList.add(position)
                    }
                } else {
                    ToastUtil.show("库存数量不足！")
                    compoundButton.isChecked = false
                }

            } else if (selectList.contains(position)) {
                // remove on a MutableList<Int> takes an element, so this drops the stored position
                // value rather than the entry at that index.
                selectList.remove(position)
            }
            mListener?.onSelectCount(selectList.size)
        }

        // This runs after the listener is bound, so any change it causes fires with this row's
        // position, and the selectList checks keep the position from being added twice.
        holder.cb_part.isChecked = selectList.contains(position)
    }

    inner class ViewHolder(convertView: View) : CommonAbsListView.ViewHolder(convertView) {
        var cb_part: CheckBox = convertView.findViewById(R.id.cb_part)
        var tv_name: TextView = convertView.findViewById(R.id.tv_name)
        var tv_minus: ImageView = convertView.findViewById(R.id.tv_minus)
        var tv_add: ImageView = convertView.findViewById(R.id.tv_add)
        var tv_num: TextView = convertView.findViewById(R.id.tv_num)
    }

    fun setSelectedList(list: MutableList<Int>) {
        // Keeps the given list object itself, so later checks also change the caller's list.
        selectList = list
    }

    /**
     * Items come back in the order their positions were checked, and each position must still be a
     * valid index into dataList.
     */
    fun getSelectPartList(): MutableList<WarehouseSparePartBeanReceivedItems> {
        val list = ArrayList<WarehouseSparePartBeanReceivedItems>()
        for (index in selectList) {
            list.add(dataList[index])
        }
        return list
    }

    private var mListener: SelectCountListener? = null

    fun setSelectCountListener(listener: SelectCountListener?) {
        mListener = listener
    }

    interface SelectCountListener {
        fun onSelectCount(count: Int)
    }
}
