/*
 * Shows a list of OrderSelectBean options as a bottom-anchored, full-width dialog where the user
 * picks one option or several, then hands the picked list back on submit. The constructor supplies
 * the options, the single or multi mode and a starting selection. selectListBean is shared state:
 * each row reads it when bound, the item click handler edits it, and submit passes it to the
 * callback. onCreateView inflates the layout, onViewCreated wires the list and the button, and
 * onStart positions the window once it exists.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.listener.ValueCallback
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder

/**
 * 订单选项底部弹窗，支持单选/多选
 * */
class OrderBottomSheetDialog(valueCall: ValueCallback<List<OrderSelectBean>>? = null, private var listBean: MutableList<OrderSelectBean> = mutableListOf(), private var isMulti: Boolean = false, private var selectListBean: MutableList<OrderSelectBean> = mutableListOf()) : DialogFragment() {

    private var valueCall: ValueCallback<List<OrderSelectBean>>? = valueCall

    /**
     * Window layout is applied in onStart because the dialog's window is set up by then; if either
     * the window or its attributes are null, nothing changes.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        if (null == lp || null == window) return
        lp.gravity = Gravity.BOTTOM//可设置dialog的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度充满全屏
        window.attributes = lp
        window.setWindowAnimations(R.style.anim_slie_from_bottom)//添加动画
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is declared before the adapter object so the click listener below can refer to it
        // when redrawing; it stays null until the assignment finishes.
        var rv1Adapter: BaseRecycleViewAdapter<OrderSelectBean>? = null
        val rv1: RecyclerView = view.findViewById(R.id.rv_1)
        val tv_submit = view.findViewById<TextView>(R.id.tv_submit);
        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (null != valueCall) {
                    // The callback receives the same mutable list that the dialog keeps editing,
                    // not a copy.
                    valueCall?.setOnCallBack(selectListBean)
                }
                if (null != dialog) {
                    dialog?.dismiss()
                }
            }
        })
        rv1Adapter = object : BaseRecycleViewAdapter<OrderSelectBean>(context, listBean, R.layout.dialog_order_bottom_sheet_item_layout) {
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: OrderSelectBean, viewType: Int) {
                try {
                    val cb_button = viewHolder.getView<TextView>(R.id.cb_button)
                    cb_button.setBackgroundResource(if (isMulti) R.drawable.textview_checkbox_selector else R.drawable.textview_radio_selector)
                    val ll_item = viewHolder.getView<LinearLayout>(R.id.ll_item)
                    // A row is selected when indexOf finds it in selectListBean, so matching
                    // relies on OrderSelectBean's equals.
                    ll_item.isSelected = selectListBean.indexOf(itemBean) != -1
                    val tv_content = viewHolder.getView<TextView>(R.id.tv_content)
                    tv_content.text = itemBean.label
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }.setItemClickListener(object : OnItemClickListener<OrderSelectBean> {
            override fun setOnItemClickListener(v: View, t: OrderSelectBean, position: Int) {
                val tv_content = v.findViewById<TextView>(R.id.tv_content)
                tv_content.isSelected = true
                // A click on a selected item removes it in both modes, so single mode can end with
                // nothing selected. Otherwise, single mode clears the old pick first: with A
                // selected, clicking B gives [B] in single mode and [A, B] in multi mode.
                if (selectListBean.indexOf(t) != -1) {
                    selectListBean.remove(t)
                } else {
                    if (!isMulti) {
                        selectListBean.clear()
                    }
                    selectListBean.add(t)
                }
                // A full redraw also updates the row that clear() deselected, not just the clicked
                // one.
                rv1Adapter?.notifyDataSetChanged()
            }

        })
        rv1.adapter = rv1Adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title bar is removed before the content view is inflated and returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_order_bottom_sheet_layout, container, false)
    }

}
