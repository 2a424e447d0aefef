/*
 * Follows the same click, long-click and binding flow as BaseRecycleViewAdapter but has no
 * onCreateViewHolder. Each subclass therefore creates its own holders and may use a different
 * layout per row. getItemCount treats a null or empty list as zero rows.
 */
package com.zalvovio.weixiuhui.ui.base

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.listener.OnItemLongClickListener

/**
 * @des RecycleView通用适配器不限制布局
 *
 */
abstract class BaseRecycleViewAdapter2<T>(
        var mContext: Context?,
        var mData: List<T>?
) : RecyclerView.Adapter<ViewHolder>() {

    private var mListener: OnItemClickListener<T>? = null
    private var mLongListener: OnItemLongClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //单击事件
        holder.getMRootView().setOnClickListener {
            if (mListener != null && mListener != null && mData?.isNotEmpty() == true && mData?.get(position) != null) {
                mListener?.setOnItemClickListener(it, mData?.get(position)!!, position)
            }
        }
        //长按事件
        holder.getMRootView().setOnLongClickListener {
            if (mLongListener != null) {
                mLongListener?.setOnItemLongClickListener(it, position)!!
            } else {
                // Returning true when no listener is set consumes the long press.
                true
            }

        }

        //初始化每个item控件对象
        onBindViewHolder(holder, mData!![position], position)

    }

    override fun getItemCount(): Int {
        if (mData != null && mData!!.isNotEmpty()) {
            return mData!!.size
        }
        return 0
    }


    abstract fun onBindViewHolder(viewHolder: ViewHolder, itemBean: T, viewType: Int)

    fun setItemClickListener(listener: OnItemClickListener<T>?): BaseRecycleViewAdapter2<T> {
        // A null listener is ignored and keeps the previous one; the adapter is returned for
        // chaining.
        if (listener != null) {
            this.mListener = listener
        }
        return this
    }

    fun setItemLongClickListener(listener: OnItemLongClickListener?): BaseRecycleViewAdapter2<T> {
        if (listener != null) {
            this.mLongListener = listener
        }
        return this
    }
}
