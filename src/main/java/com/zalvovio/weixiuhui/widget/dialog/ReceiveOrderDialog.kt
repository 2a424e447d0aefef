/*
 * Shows an order offer in a dialog and reports which of three buttons the user pressed. Callers
 * chain setContent and setListener before the fragment is shown. onCreateDialog inflates the
 * layout, wires the buttons to the listener, and calls initView, which fills the views from the
 * stored OrderBean. initView also starts a background request for the order's service standard,
 * kept in mSubscription so onDestroyView can cancel it, and builds a styled text for the time
 * elapsed since the order's allocation time.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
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
import com.zalvovio.weixiuhui.http.bean.ServiceStandardsBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.widget.span.RadiusBackgroundSpan

import java.text.DecimalFormat
import java.text.SimpleDateFormat

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 接单弹框
 */
class ReceiveOrderDialog : DialogFragment() {

    private var mRootView: View? = null

    private var mBtnListener: OnBtnListener? = null

    /**
     * Read only in initView during onCreateDialog, so it must be set before the dialog is created;
     * if it stays null, the views keep their layout defaults.
     */
    private var orderBean: OrderBean? = null

    /**
     * The pending service-standard request; it is replaced on each initView and cancelled when the
     * view is destroyed.
     */
    private var mSubscription: Subscription? = null

    fun setContent(orderBean: OrderBean): ReceiveOrderDialog {
        this.orderBean = orderBean
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // Needs the fragment to be attached to an activity, otherwise the !! throws.
        val alertDialog = AlertDialog.Builder(activity!!).create()
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)

        mRootView = View.inflate(activity, R.layout.dialog_receive_order_layout, null)

        var mLeft = mRootView?.findViewById<TextView?>(R.id.tv_left)
        // The left button dismisses first and then notifies; the right and center buttons notify
        // first and then dismiss.
        mLeft?.setOnClickListener {
            alertDialog.dismiss()
            if (mBtnListener != null) {
                mBtnListener?.onLeft()
            }
        }
        var mRight = mRootView?.findViewById<TextView?>(R.id.tv_right)
        mRight?.setOnClickListener {
            if (mBtnListener != null) {
                mBtnListener?.onRight()
            }
            alertDialog.dismiss()
        }
        var mCenter = mRootView?.findViewById<TextView?>(R.id.tv_center)
        mCenter?.setOnClickListener {
            if (mBtnListener != null) {
                mBtnListener?.onCenter()
            }
            alertDialog.dismiss()
        }
        initView(mRootView!!)

        alertDialog.setView(mRootView)

        val dialogWindow = alertDialog.window

        dialogWindow?.setWindowAnimations(R.style.anim_dialog_common)

        // A transparent (0) background lets the inflated layout supply the dialog's visible shape.
        dialogWindow?.setBackgroundDrawable(ColorDrawable(0))

        return alertDialog
    }

    override fun onDestroyView() {
        // Stops the request callback from writing into the views of a destroyed dialog.
        mSubscription?.unsubscribe()
        mSubscription = null
        super.onDestroyView()
    }

    private fun initView(rootView: View) {
        orderBean?.let {
            // Cancels any earlier request if the dialog is created again.
            mSubscription?.unsubscribe()
            mSubscription = RestApi.getGsonService().queryServiceStandards(UserManager.getToken(), it.order_id)
                    .map(HttpFunc1<ServiceStandardsBean>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        // Runs on the main thread; the error path only logs, so on failure the
                        // field keeps its inflated text.
                        rootView?.findViewById<TextView?>(R.id.tv_discount_standard)?.text = StringUtils.dealEmpty(it.data.serviceStandard)
                    }, ReceiveOrderErrorAction)


            val serviceTypeBgView = rootView?.findViewById<View>(R.id.tv_option_name) as TextView
            // order_service_type must be non-null here, or the !! throws and the dialog fails to
            // build.
            OrderTypeUtils.setImageByType(serviceTypeBgView, it.order_service_type!!)

            if (it.order_contact_name.length > 6) {
                var name = it.order_contact_name.substring(0, 6) + "..."
            }
            // The contact's name is never shown; a fixed placeholder takes its place.
            rootView?.findViewById<TextView?>(R.id.tv_name_ordinary)?.text = "接单后可见"

            var dealAddress = it.order_contact_address_detail

            // Each ASCII letter, each digit and each Chinese numeral from one to ten becomes *, so
            // "Rm 12" turns into "** **".
            var dealAddressTemp = dealAddress.replace("[[a-z][A-Z][0-9]一二三四五六七八九十]".toRegex(), "*")
            // When nothing was masked, the last four characters are starred instead, so a
            // six-character address keeps its first two; an address shorter than four stays
            // unchanged.
            if (dealAddressTemp.indexOf("*") == -1) {
                if (dealAddressTemp.length >= 4)
                    dealAddressTemp = dealAddressTemp.substring(0, dealAddressTemp.length - 4) + "****"
            }
            rootView?.findViewById<TextView?>(R.id.tv_address)?.text = dealAddressTemp

            rootView?.findViewById<TextView?>(R.id.tv_factory_name)?.text = it.lianbao_brand_name + " " + it.category_name
            rootView?.findViewById<TextView?>(R.id.tv_time)?.text = it.update_datetime
            rootView?.findViewById<TextView?>(R.id.tv_number)?.text = it.order_number
            PicassoHelper.loadCircle(context, CommonData.PARTURL + it.category_logo, rootView.findViewById<ImageView?>(R.id.iv_head))
            rootView?.findViewById<TextView?>(R.id.tv_content)?.text = StringUtils.dealEmpty(it.service_content)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var day: Long = 0
            var hour: Long = 0
            var min: Long = 0
            var sec: Long = 0
            try {
                // A null or unparsable allocation_datetime throws here and the method returns,
                // leaving the countdown view untouched; the fields above are already set by then.
                val date = format.parse(orderBean?.allocation_datetime)
                val sub = System.currentTimeMillis() - date.time
                // Splits the elapsed milliseconds into whole units: 90,061,000 ms gives day 1,
                // hour 1, min 1 and sec 1.
                day = sub / (24 * 60 * 60 * 1000)
                hour = sub / (60 * 60 * 1000) - day * 24
                min = sub / (60 * 1000) - day * 24 * 60 - hour * 60
                sec = sub / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            try {
                val formatDay = DecimalFormat("00").format(day)
                val formatHour = DecimalFormat("00").format(hour)
                val formatMin = DecimalFormat("00").format(min)
                val formatSec = DecimalFormat("00").format(sec)
                // The content is always 11 characters: space, digit, space, digit, space, unit,
                // two spaces, digit, space, digit, because only indexes 0 and 1 of each formatted
                // value are used. Only the two largest units starting at the first non-zero one
                // appear, so the example above renders " 0 1 天  0 1". Under one minute the
                // default, which shows no seconds, stays.
                var content = " 0 0 分  0 0"
                if (day.toInt() != 0) {
                    content = (" " + formatDay[0] + " " + formatDay[1] + " 天  "
                            + formatHour[0] + " " + formatHour[1])
                } else if (hour.toInt() != 0) {
                    content = (" " + formatHour[0] + " " + formatHour[1] + " 时  "
                            + formatMin[0] + " " + formatMin[1])
                } else if (min.toInt() != 0) {
                    content = " " + formatMin[0] + " " + formatMin[1] + " 分  " + formatSec[0] + " " + formatSec[1]
                }

                val tvHour = rootView?.findViewById<TextView?>(R.id.tv_receive_order_hour)
                val spannableString = SpannableString(content)
                val curActivity = activity
                // Without an activity the color cannot be resolved, so the text is shown with no
                // spans.
                if (curActivity != null) {
                    val colorOfBackGround = ContextCompat.getColor(curActivity, R.color.color_F17A25)
                    // Offsets 1, 3, 8 and 10 are the four digits, each given a rounded background
                    // in color_F17A25; offset 5 is the unit character, set to 13sp black.
                    spannableString.setSpan(RadiusBackgroundSpan(colorOfBackGround, 5), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(AbsoluteSizeSpan(13, true), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(RadiusBackgroundSpan(colorOfBackGround, 5), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(RadiusBackgroundSpan(colorOfBackGround, 5), 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(RadiusBackgroundSpan(colorOfBackGround, 5), 10, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tvHour?.text = spannableString
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 设置dialog按钮的监听回调
     *
     * @param listener
     */
    fun setListener(listener: OnBtnListener): ReceiveOrderDialog {
        // Returns this so it can be chained with setContent.
        this.mBtnListener = listener
        return this
    }

    /**
     * Implemented by the caller; each button press calls one of these methods once, and the dialog
     * is dismissed in every case.
     */
    interface OnBtnListener {

        /**
         * 左侧按钮被点击
         */
        fun onLeft()

        /**
         * 右侧按钮被点击
         */
        fun onRight()

        /**
         * 中间按钮被点击
         */
        fun onCenter()
    }
}
