/*
 * Shows a numbered list of PartItemBean parts with name, price, count and a delete icon, and
 * passes delete clicks back to the owner through OnDetelelClick. The price each row shows depends
 * on in_guarantee_period, which the owner sets from outside; a change shows on the next redraw.
 * The adapter never removes an item itself: ondelete receives the list and the position, and any
 * removal is left to the owner.
 */
package com.zalvovio.weixiuhui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.PartItemBean
import com.zalvovio.weixiuhui.util.ViewHolder

class PostSellListAdapter(
    private val context: Context,
  /**
   * list对象
   *
   */
  private val select_part_list: List<PartItemBean>?,
  /**
   * 删除按钮点击回调
   */
  private val onDetelelClick: OnDetelelClick
) : BaseAdapter() {

        /**
         * Only the exact value "Y" picks the in-guarantee price; null or any other value picks the
         * out-of-guarantee price.
         */
        var in_guarantee_period: String? = null

    /**
   * 渲染器
   */
    private val li: LayoutInflater = LayoutInflater.from(this.context)
    
            override fun getCount(): Int {
        // A null list counts as zero rows.
        return select_part_list?.size ?: 0
    }
    
            override fun getItem(position: Int): Any? {
        return null
    }
    
            override fun getItemId(position: Int): Long {
        return 0
    }
    
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var newConvertView = convertView
        if (newConvertView == null) {
            newConvertView = li.inflate(R.layout.post_sell_item_cancel, null)
        }
        // Rows are numbered from 1, so position 0 shows "1.   " before the name.
        val number = position + 1
        val partNameTV = ViewHolder.get(newConvertView!!, R.id.post_item_name) as TextView
        val partPriceTV = ViewHolder.get(newConvertView, R.id.post_item_price) as TextView
        val partCountTV = ViewHolder.get(newConvertView, R.id.post_item_count) as TextView
        val deletelele = ViewHolder.get(newConvertView, R.id.tvdelete_img1) as TextView

        partNameTV.text = number.toString() + ".   " + select_part_list!![position].accessory_name

        // With in_guarantee_period "Y" and in_guarantee_price 20 the row reads "¥20"; otherwise
        // out_guarantee_price is shown the same way.
        partPriceTV.text =
            if (PostSellListAdapter.Y == in_guarantee_period) '¥'.toString() + select_part_list!![position].in_guarantee_price
            else '¥'.toString() + select_part_list!![position].out_guarantee_price
        partCountTV.text = '×'.toString() + select_part_list!![position].part_number
        // The delete view's text is drawn with the typeface loaded from CommonData.ICON_URL in the
        // assets, which is loaded each time a row is bound.
        val typeface = Typeface.createFromAsset(context.assets, CommonData.ICON_URL)
        deletelele.typeface = typeface
        // Set on every bind so the click reports the row's current position, even for a recycled
        // view.
        deletelele.setOnClickListener(object: View.OnClickListener {

        override fun onClick(v: View?) {
        onDetelelClick.ondelete(select_part_list,position)
    }
          })

          return newConvertView
        }


        /**
         * Implemented by the owner; ondelete gets the whole list and the clicked position, and any
         * removal and refresh is left to it.
         */
        interface OnDetelelClick{

            fun ondelete(select_part_list: List<@JvmSuppressWildcards PartItemBean>?, position: Int)
          }


         companion object {
          /**
           * Compared against in_guarantee_period to choose the in-guarantee price.
           */
          private const val Y = "Y"
        }
    }
