/*
 * Shows part request orders in a dialog. Each order shows its number and status, then either its
 * part lines or its apply remark. Two buttons close the dialog and notify OnBtnListener. The
 * caller chains setPartBeanList and setListener before showing; both only store fields, which
 * onCreateDialog and initView read when the dialog is built. initView hands the adapter whatever
 * list mDataList holds at that moment, so a list set later is not shown. Binding each order fills
 * a LinearLayout with one inflated child view per part item.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.PartsOrdersBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.PicassoHelper

class PartListByOrderDialog : DialogFragment() {

    private var mRootView: View? = null

    private var mDataList: List<PartsOrdersBeanData>? = ArrayList()

    private var mBtnListener: OnBtnListener? = null

    private var rv_list: RecyclerView? = null

    /**
     * This returns this so it can be chained with setListener. A null list means initView attaches
     * no adapter.
     */
    fun setPartBeanList(mDataList: List<PartsOrdersBeanData>?): PartListByOrderDialog {
        this.mDataList = mDataList
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val dialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_part_list_by_order_layout, null)
        mRootView?.findViewById<TextView>(R.id.tv_left)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The dialog is dismissed first, and the listener is called while it is already
                // closing.
                dialog.dismiss()
                mBtnListener?.onLeft()
            }
        })
        mRootView?.findViewById<TextView>(R.id.tv_right)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                mBtnListener?.onRight()
            }
        })
        rv_list = mRootView?.findViewById(R.id.rv_list)
        // rv_list!! throws if the inflated layout has no rv_list view.
        rv_list!!.layoutManager = LinearLayoutManager(context)
        initView(mRootView!!) ;
        dialog.setView(mRootView)
        val window = dialog.window
        window?.setWindowAnimations(R.style.anim_dialog_common)// 添加动画
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun initView(mRootView: View) {
        if (null != mDataList) {
            (rv_list as RecyclerView).adapter = object : BaseRecycleViewAdapter<PartsOrdersBeanData>(activity, mDataList, R.layout.part_list_item_layout) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: PartsOrdersBeanData, viewType: Int) {
                    val tv_applyno = viewHolder.getView<TextView>(R.id.tv_applyno);
                    tv_applyno.text = "申请单：" + itemBean.orderNumber
                    val tv_status = viewHolder.getView<TextView>(R.id.tv_status)
                    tv_status.text = "状态：" + itemBean.statusText
                    val top_layout = viewHolder.getView<RelativeLayout>(R.id.top_layout)
                    // The first order gets a distinct header background. Position is found with
                    // indexOf, so any item equal to the first one by equals also gets it.
                    if (null != mDataList && mDataList!!.indexOf(itemBean) == 0) {
                        top_layout.setBackgroundResource(R.drawable.waiting_receipt_item_top_bg_shape)
                    } else {
                        top_layout.setBackgroundResource(R.drawable.part_list_item_top_bg_shape)
                    }
                    val ll_partlist = viewHolder.getView<LinearLayout>(R.id.ll_partlist);
                    val items = itemBean.items
                    // Rows are recycled, so old child views are cleared before this order's items
                    // are added; otherwise they would pile up across binds.
                    ll_partlist.removeAllViews()
                    if (EmptyUtils.isNotEmpty(items)) {
                        for (item in items!!) {
                            val view = layoutInflater.inflate(R.layout.waiting_receitpt_item_item_layout, ll_partlist, false)
                            ll_partlist.addView(view)
                            val tv_accessoryname = view.findViewById<View>(R.id.tv_accessoryname) as TextView
                            val iv_accessory_pic = view.findViewById<View>(R.id.iv_accessory_pic) as ImageView
                            val tv_lianbao_brand_name = view.findViewById<View>(R.id.tv_lianbao_brand_name) as TextView
                            val tv_apply_count = view.findViewById<View>(R.id.tv_apply_count) as TextView
                            tv_accessoryname.text = item.name
                            // Every "null" text, including the text produced when categoryName or
                            // brandName is null, is removed. For example, category "Screen" with a
                            // null brand gives "【Screen-】".
                            tv_lianbao_brand_name.text = ("【" + itemBean.categoryName + "-" + itemBean.brandName + "】").replace("null", "");
                            tv_apply_count.text = "数量：" + item.quantity
                            // The picture comes from the order's images, not from the part item,
                            // so every part row under one order shows the same image.
                            if (null != itemBean.images) {
                                if (itemBean.images!!.isNotEmpty()) {
                                    // Only the text before the first comma (or the whole text) is
                                    // used. For example, "a.jpg,b.jpg" loads PARTURL + "a.jpg".
                                    PicassoHelper.loadCircle(context, CommonData.PARTURL + itemBean.images!!.substringBefore(","), iv_accessory_pic)
                                }
                            }
                        }
                    } else {
                        // With no part items, a remark view is added only when the remark is not
                        // empty; otherwise the row's part area stays blank.
                        if (EmptyUtils.isNotEmpty(itemBean.applyRemark)) {
                            val view = layoutInflater.inflate(R.layout.layout_applyremark, ll_partlist, false)
                            val tv_apply_remark = view.findViewById<View>(R.id.tv_apply_remark) as TextView;
                            tv_apply_remark.text = itemBean.applyRemark;
                            ll_partlist.addView(view)
                        }
                    }
                }

            }.setItemClickListener(object : OnItemClickListener<PartsOrdersBeanData> {
                override fun setOnItemClickListener(v: View, orderBeans: PartsOrdersBeanData, position: Int) {
                }

            })
        }
    }

    /**
     * This stores the listener and returns this for chaining. Without a listener, the buttons only
     * dismiss the dialog.
     */
    fun setListener(listener: PartListByOrderDialog.OnBtnListener): PartListByOrderDialog {
        mBtnListener = listener
        return this
    }

    /**
     * onLeft runs on a tv_left click and onRight on a tv_right click, each after the dialog is
     * dismissed.
     */
    interface OnBtnListener {

        fun onLeft()

        fun onRight()
    }

}
