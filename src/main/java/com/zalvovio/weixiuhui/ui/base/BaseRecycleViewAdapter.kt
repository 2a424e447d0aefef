/*
 * Inflates one fixed layout for every row and passes each row's item to the subclass's
 * three-argument onBindViewHolder. Click and long-click handlers are set on each row's root view
 * at bind time. Listeners are attached by chaining setItemClickListener and
 * setItemLongClickListener, both of which return the adapter.
 */
package com.zalvovio.weixiuhui.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvovio.weixiuhui.app.MyApplication
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.listener.OnItemLongClickListener

/**
 * @des RecycleView通用Adapter
 *
 */
abstract class BaseRecycleViewAdapter<T>(var mContext: Context?, var mData: List<T>?, private val mLayoutId: Int) :
    RecyclerView.Adapter<ViewHolder>() {

    private var mListener: OnItemClickListener<T>? = null

    private var mLongListener: OnItemLongClickListener? = null


    /**
     * Only swaps the list reference, so callers must notify the adapter themselves for the rows to
     * redraw.
     */
    fun setData(mData: List<T>?) {
        this.mData = mData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //通过单利直接获取新的上下文
        return getVHolder(viewType, parent)
    }

    /**
     * 设置item布局
     */
    private fun getVHolder(viewType: Int, parent: ViewGroup): ViewHolder {
        val instance = MyApplication.getInstance()
        // Inflates with the application context from MyApplication rather than mContext; false
        // lets RecyclerView attach the view itself.
        val view = LayoutInflater.from(instance.applicationContext).inflate(mLayoutId, parent, false)

        //返回自定制的Holder
        return ViewHolder(view)
    }


    abstract fun onBindViewHolder(viewHolder: ViewHolder, itemBean: T, viewType: Int)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //单击事件
        holder.getMRootView().setOnClickListener {
            // The position is captured when the row is bound, while the item is read from mData at
            // the moment of the click.
            if (mListener != null && mData?.isNotEmpty() == true && mData?.get(position) != null) {
                mListener?.setOnItemClickListener(it, mData?.get(position)!!, position)
            }
        }
        //长按事件
        holder.getMRootView().setOnLongClickListener {
            // With no long-click listener the press still returns true, so it counts as consumed
            // and no click follows it.
            if (mLongListener != null) {
                mLongListener?.setOnItemLongClickListener(it, position)!!
            } else {
                true
            }
        }
        if (position < mData?.size!!) {
            //初始化每个item控件对象
            onBindViewHolder(holder, mData!![position], position)
        }

    }


    override fun getItemViewType(position: Int): Int {

        // Returns the default type, so every row shares the layout mLayoutId.
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return mData?.size!!
    }

    fun setItemClickListener(listener: OnItemClickListener<T>?): BaseRecycleViewAdapter<T> {
        // A null listener is ignored and keeps any listener already set.
        if (listener != null) {
            this.mListener = listener
        }
        return this
    }

    fun setItemLongClickListener(listener: OnItemLongClickListener?): BaseRecycleViewAdapter<T> {
        if (listener != null) {
            this.mLongListener = listener
        }
        return this
    }


}
