/*
 * Shows a cancelable dialog for one order offered for grabbing, with three buttons that report to
 * an OnBtnListener and close the dialog. Callers chain setContent and setListener before showing
 * it. onCreateDialog builds the view, recovers the order from the arguments when needed, and
 * passes the root view to initView. initView fills the order fields at once and starts a request
 * whose result later fills the service standard text. It also shows how long ago the order was
 * allocated as four boxed digits around a unit character.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.widget.span.RadiusBackgroundSpan
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GrabOrderDialog : DialogFragment() {
    private var mRootView: View? = null
    private var mBtnListener: OnBtnListener? = null
    private var orderBean: OrderBean? = null
    /**
     * Returns this so it can be chained with setListener.
     */
    fun setContent(orderBean: OrderBean): GrabOrderDialog {
        this.orderBean = orderBean
        // Kept in the arguments too, so a dialog that the system recreates shows the same order.
        arguments = Bundle().apply { putSerializable("orderBean", orderBean) }
        return this
    }

    /**
     * Builds an AlertDialog that back or an outside tap can close; the window background is set to
     * colour 0, which is transparent, so only the inflated layout's own drawing shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val alertDialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        val customAlertDialogViewTitle: AlertDialog = alertDialog
        customAlertDialogViewTitle.setCancelable(true)
        customAlertDialogViewTitle.setCanceledOnTouchOutside(true)
        mRootView = View.inflate(activity, R.layout.dialog_grab_order_layout, null)
        // Left closes first and then calls onLeft; right and centre call the listener first and
        // then close. With no listener set, each button only closes.
        mRootView?.findViewById<TextView>(R.id.tv_left)?.setOnClickListener {
            alertDialog.dismiss()
            mBtnListener?.onLeft()
        }
        mRootView?.findViewById<TextView>(R.id.tv_right)?.setOnClickListener {
            mBtnListener?.onRight()
            alertDialog.dismiss()
        }
        mRootView?.findViewById<TextView>(R.id.tv_center)?.setOnClickListener {
            mBtnListener?.onCenter()
            alertDialog.dismiss()
        }

        // The field is null after the system recreates the fragment, so it is read back from the
        // arguments here, before initView needs it.
        orderBean = orderBean ?: arguments?.getSerializable("orderBean") as OrderBean?
        initView(mRootView!!)
        customAlertDialogViewTitle.setView(mRootView)
        val window = customAlertDialogViewTitle.getWindow()
        window?.setWindowAnimations(R.style.anim_dialog_common)
        window?.setBackgroundDrawable(ColorDrawable(0))
        return customAlertDialogViewTitle
    }

    private fun initView(mRootView: View) {
        // With no order, no request is made and the layout keeps its own texts.
        orderBean?.let { orderBean ->
            RestApi.getGsonService().queryServiceStandards(UserManager.getToken(), orderBean.order_id)
                    .map(HttpFunc1())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs on the main thread after the io-thread request; a failure is only
                        // logged, and tv_point keeps its layout text.
                        mRootView?.findViewById<TextView>(R.id.tv_point)?.text = StringUtils.dealEmpty(it.data.serviceStandard)
                    }) { e -> Logger.e(e) }
            val category_logo = orderBean.category_logo
            // An order without a service type shows no type tag; the fields below are filled all
            // the same.
            orderBean.order_service_type?.let { order_service_type ->
                OrderTypeUtils.setImageByType(mRootView?.findViewById<View>(R.id.tv_option_name) as TextView, order_service_type)
            }
            // Names longer than 6 characters are cut to their first 6 plus "...", so an
            // 8-character name shows 6 characters and the ellipsis; the phone follows after a
            // space.
            val contact_number: String = if (orderBean.order_contact_name.length > 6) orderBean.order_contact_name.substring(0, 6) + "..." else orderBean.order_contact_name
            mRootView?.findViewById<TextView>(R.id.tv_contact)?.text = "$contact_number ${orderBean.order_contact_phone}"
            mRootView?.findViewById<TextView>(R.id.tv_address)?.text = orderBean.order_contact_address_detail
            mRootView?.findViewById<TextView>(R.id.tv_model)?.text = "${orderBean.lianbao_brand_name} ${orderBean.category_name}"
            val ivIcon = mRootView.findViewById<ImageView>(R.id.iv_icon)
            // The order's logo path is appended to CommonData.PARTURL.
            PicassoHelper.load(context, CommonData.PARTURL + category_logo, ivIcon)
            mRootView?.findViewById<TextView>(R.id.tv_date)?.text = orderBean.update_datetime
            mRootView?.findViewById<TextView>(R.id.tv_grab_id)?.text = orderBean.order_number
            mRootView?.findViewById<TextView>(R.id.tv_content)?.text = StringUtils.dealEmpty(orderBean.service_content)

            //计算已经过去的时长
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Any exception in this block, such as allocation_datetime not matching the
                // pattern, is caught below and leaves tv_yi_guo unchanged.
                val parse = sdf.parse(this.orderBean?.allocation_datetime)
                val currentTimeMillis = System.currentTimeMillis()
                val timeOffset = currentTimeMillis - parse.time
                // Each unit is a whole-number Long division minus the larger units already
                // counted. For example, 97,530,000 ms gives day 1, hour 3, min 5 and s 30.
                val day = timeOffset / (1000 * 60 * 60 * 24)
                val hour = timeOffset / (1000 * 60 * 60) - day * 24
                val min = timeOffset / (1000 * 60) - day * 24 * 60 - hour * 60
                val s = timeOffset / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
                val days = DecimalFormat("00").format(day)
                val hours = DecimalFormat("00").format(hour)
                val mins = DecimalFormat("00").format(min)
                val ss = DecimalFormat("00").format(s)
                // Every choice is an 11-character string with digits at positions 1, 3, 8 and 10
                // and the unit at 5, which the spans below rely on; under one minute this all-zero
                // minute text is kept.
                var time = " 0 0 分  0 0"
                // Shows only the largest non-zero unit and the next smaller one, so the example
                // above gives " 0 1 天  0 3".
                if (day.toInt() != 0) {
                    time = " ${days[0]} ${days[1]} 天  ${hours[0]} ${hours[1]}"
                } else if (hour.toInt() != 0) {
                    time = " ${hours[0]} ${hours[1]} 时  ${mins[0]} ${mins[1]}"
                } else if (min.toInt() != 0) {
                    time = " ${mins[0]} ${mins[1]} 分  ${ss[0]} ${ss[1]}"
                }

                val tvYiGuo = mRootView?.findViewById<TextView>(R.id.tv_yi_guo)
                val string = SpannableString(time)
                activity?.let {
                    // Digits get a rounded color_F17A25 background and the unit is drawn black at
                    // 13sp; spans are added only while the fragment has an activity.
                    string.setSpan(RadiusBackgroundSpan(ContextCompat.getColor(it, R.color.color_F17A25), 5), 1, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                    string.setSpan(AbsoluteSizeSpan(13, true), 5, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                    string.setSpan(ForegroundColorSpan(Color.BLACK), 5, 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                    string.setSpan(RadiusBackgroundSpan(ContextCompat.getColor(it, R.color.color_F17A25), 5), 3, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                    string.setSpan(RadiusBackgroundSpan(ContextCompat.getColor(it, R.color.color_F17A25), 5), 8, 9, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                    string.setSpan(RadiusBackgroundSpan(ContextCompat.getColor(it, R.color.color_F17A25), 5), 10, 11, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tvYiGuo?.text = string
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns this for chaining; the listener is held only in this field.
     */
    fun setListener(listener: OnBtnListener): GrabOrderDialog {
        mBtnListener = listener
        return this
    }

    interface OnBtnListener {
        fun onLeft()
        fun onRight()
        fun onCenter()
    }

}
