/*
 * Shows a summary of a finished order: contact, address, brand and category, finish time, order
 * number, category logo, a settlement tip and optional detail rows for recorded fields, parts and
 * photos. Callers chain the setters to store data in fields and then show the fragment.
 * onCreateDialog inflates the layout, wires the three buttons and calls initView, which reads
 * those fields once to fill the views. The center button forwards to the registered OnBtnListener,
 * the customer-service button opens CustomerServiceDialog, and every button dismisses the dialog.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.util.CompletionUtil
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils

class ConfirmOrderInDoneDialog : DialogFragment() {
    private var mRootView: View? = null
    private var mBtnListener: OnBtnListener? = null
    private var orderBean: OrderBean? = null
    private var specification_name: String? = null
    private var fieldsItems: List<OrderRecordItemBean>? = null
    private var in_guarantee_period = ""
    /**
     * Counts for the parts and photos rows; a row is hidden only when its count is 0, and both
     * start at 0.
     */
    private var photoSize: Int? = 0
    private var partSize: Int? = 0


    fun setSpecificationName(specification_name: String?): ConfirmOrderInDoneDialog {
        this.specification_name = specification_name
        return this
    }

    fun setFieldsItems(fieldsItems: List<OrderRecordItemBean>): ConfirmOrderInDoneDialog {
        this.fieldsItems = fieldsItems
        return this
    }

    /**
     * Must be called before the dialog is shown, because initView returns without filling any view
     * when no order bean is set.
     */
    fun setContent(orderBean: OrderBean): ConfirmOrderInDoneDialog {
        this.orderBean = orderBean
        return this
    }

    fun setInGuaranteePeriod(in_guarantee_period: String): ConfirmOrderInDoneDialog {
        this.in_guarantee_period = in_guarantee_period
        return this
    }

    fun setPhotoSize(photoSize: Int): ConfirmOrderInDoneDialog {
        this.photoSize = photoSize
        return this
    }

    fun setPartSize(partSize: Int): ConfirmOrderInDoneDialog {
        this.partSize = partSize
        return this
    }

    /**
     * Setter values are read only here, so calling a setter after the dialog is built does not
     * change what it shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val dialog = AlertDialog.Builder(activity!!).create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_confirm_order_in_done_layout, null)
        mRootView?.findViewById<TextView>(R.id.tv_left)?.setOnClickListener {
            dialog.dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.tv_customer_service)?.setOnClickListener {
            // The service dialog is shown on the activity's fragment manager before this one is
            // dismissed, so it stays up after this dialog closes.
            CustomerServiceDialog().show(activity!!.supportFragmentManager, "customer")
            dialog.dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.tv_center)?.setOnClickListener {
            // The listener is optional; with none set, this button only dismisses.
            mBtnListener?.onCenter()
            dialog.dismiss()
        }
        initView(mRootView!!)
        dialog.setView(mRootView)
        val window = dialog.window
        window?.setWindowAnimations(R.style.anim_dialog_common) // 添加动画
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun initView(mRootView: View) {
        val bean = orderBean ?: return
        mRootView.findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.drawable.baonei)
        val mTypeImg = mRootView.findViewById<TextView>(R.id.tv_option_name)
        OrderTypeUtils.setImageByType(mTypeImg, bean.order_service_type!!)

        var name = ""
        // Names longer than six characters are cut to their first six plus "...", so an
        // eight-character name shows six characters then the ellipsis; the phone number follows
        // after a space.
        if (bean.order_contact_name.length > 6) {
            val substring = bean.order_contact_name.substring(0, 6)
            name += "$substring..."
        } else {
            name += bean.order_contact_name
        }
        mRootView.findViewById<TextView>(R.id.tv_name_phone)?.text = name + " " + bean.order_contact_phone
        mRootView.findViewById<TextView>(R.id.tv_address)?.text = bean.order_contact_address_detail
        mRootView.findViewById<TextView>(R.id.tv_category_name)?.text = bean.lianbao_brand_name + " " + bean.category_name
        mRootView.findViewById<TextView>(R.id.tv_finish_time)?.text = bean.update_datetime
        mRootView.findViewById<TextView>(R.id.tv_order_number)?.text = bean.order_number
        // The logo path from the bean is appended to the common base URL and loaded as a circular
        // image.
        PicassoHelper.loadCircle(context, CommonData.PARTURL + bean.category_logo, mRootView.findViewById(R.id.iv_head))
        mRootView.findViewById<TextView>(R.id.tv_sub_money_tips)?.text = StringUtils.dealEmpty(bean.brandSettlementTipContent)

        val infoLayout = mRootView.findViewById<LinearLayout>(R.id.tv_des_msg)
        // Clears rows left from an earlier build, so re-creating the dialog does not duplicate
        // them.
        infoLayout.removeAllViews()

        // Without field items, no detail rows are added, including the parts and photos rows.
        if (fieldsItems != null) {
            CompletionUtil.initDetailView(infoLayout, fieldsItems!!, orderBean!!)
            // For example, setPartSize(3) adds a row reading 3 followed by the unit 件, while
            // setPartSize(0) adds nothing.
            if (partSize == null || partSize != 0) {
                infoLayout.addView(CompletionUtil.getInfoView(context!!, "配件", partSize.toString() + "件", R.drawable.icon_peijian_white))
            }
            if (photoSize == null || photoSize != 0) {
                infoLayout.addView(CompletionUtil.getInfoView(context!!, "照片", photoSize.toString() + "张", R.drawable.icon_xiangji_white))
            }
        }
    }

    interface OnBtnListener {
        fun onLeft()
        fun onRight()
        fun onCenter()
    }

    fun setListener(listener: OnBtnListener): ConfirmOrderInDoneDialog {
        this.mBtnListener = listener
        return this
    }

}
