/*
 * Shows a dismissible summary dialog for a finished order, loads its fee breakdown from the server
 * and lets the user either complete the order or pay and then complete it. Callers chain the
 * setters before showing the fragment, because initView reads that state once, inside
 * onCreateDialog. initView fills the order fields and starts a priceOutcharge request whose
 * PriceOutchargeObserver writes the prices into the same root view and wires the center button. A
 * paid completion runs PayClickListener, then PayObserver, then goWechat, which hands the data to
 * Pingpp. The Pingpp result comes back through onActivityResult, and only a "success" result calls
 * mBtnListener.onCenter.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.pingplusplus.android.Pingpp
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.util.CompletionUtil
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConfirmOrderOutDoneDialog : DialogFragment() {
    private var mRootView: View? = null

    private var specification_name: String? = null
    private var fieldsItems: List<OrderRecordItemBean>? = null
    /**
     * Internal so the helper classes can read order_id. While it is null, initView renders nothing
     * and sends no price request.
     */
    internal var orderBean: OrderBean? = null
    /**
     * Internal because PriceOutchargeObserver and PayClickListener call onCenter on it directly
     * when the order can be completed without further payment.
     */
    internal var mBtnListener: OnBtnListener? = null
    private var in_guarantee_period = ""

    //拍照数量
    private var photoSize : Int? = 0
    //配件数量
    private var partSize : Int? = 0


    /**
     * Each setter stores its value and returns this so calls chain. The value only takes effect if
     * it is set before the dialog is created.
     */
    fun setSpecificationName(specification_name: String?): ConfirmOrderOutDoneDialog {
        this.specification_name = specification_name
        return this
    }

    fun setFieldsItems(fieldsItems: List<OrderRecordItemBean>): ConfirmOrderOutDoneDialog {
        this.fieldsItems = fieldsItems
        return this
    }

    fun setContent(orderBean: OrderBean): ConfirmOrderOutDoneDialog {
        this.orderBean = orderBean
        return this
    }


    fun setInGuaranteePeriod(in_guarantee_period: String): ConfirmOrderOutDoneDialog {
        this.in_guarantee_period = in_guarantee_period
        return this
    }

    fun setPhotoSize(size: Int): ConfirmOrderOutDoneDialog {
        this.photoSize = size
        return this
    }

    fun setPartSize(size: Int): ConfirmOrderOutDoneDialog {
        this.partSize = size
        return this
    }

    /**
     * The dialog can be closed by back or by an outside touch. activity!! requires the fragment to
     * be attached when the dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val alertDialog = AlertDialog.Builder(activity!!).create()
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)

        mRootView = View.inflate(activity, R.layout.dialog_confirm_order_out_done_layout, null)

        mRootView?.findViewById<TextView>(R.id.tv_left)?.setOnClickListener(DismissClickListener(alertDialog))

        // Opens the customer service dialog on the activity's fragment manager, then closes this
        // dialog.
        mRootView?.findViewById<TextView>(R.id.tv_due_with)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                val customerDialog = CustomerServiceDialog()
                customerDialog.show(activity!!.supportFragmentManager,"customer")

                alertDialog.dismiss()
            }
        })

        // The views are filled before setView, so the dialog shows the populated layout from the
        // start.
        initView(mRootView!!)

        alertDialog.setView(mRootView)
        val window = alertDialog.window
        window?.setWindowAnimations(R.style.anim_dialog_common)
        // A transparent ColorDrawable removes the default window background so the layout draws
        // its own frame.
        window?.setBackgroundDrawable(ColorDrawable(0))

        return alertDialog
    }

    /**
     * Pingpp.createPayment was given this fragment, so the payment result arrives here. Only
     * Pingpp.REQUEST_CODE_PAYMENT is handled, and every outcome other than success only shows a
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            val result = data!!.extras!!.getString("pay_result")
            /**
             * 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装
             * "unknown" - 未知
             */
            Logger.e("errorMsg " + data.extras!!.getString("error_msg") + "\n extraMsg: " + data.extras!!.getString("extra_msg"))

            if ("success" == result) {
                ToastUtil.showLong("支付成功")

                if (mBtnListener != null) {
                    mBtnListener?.onCenter()
                }
            } else if ("fail" == result) {
                ToastUtil.showLong("支付失败")
            } else if ("cancel" == result) {
                ToastUtil.showLong("取消支付")
            } else if ("invalid" == result) {
                ToastUtil.showLong("支付插件未安装")
            } else if ("unknown" == result) {
                ToastUtil.showLong("unknown")
            }
        }
    }

    /**
     * Does nothing when orderBean is null. Otherwise it binds the order fields, appends the detail
     * rows, fires the fee request and scrolls to the bottom.
     */
    private fun initView(rootView: View) {
        if (orderBean != null) {
            orderBean?.let {

                rootView.findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.drawable.baowai)

                //下单人
                OrderTypeUtils.setImageByType(rootView.findViewById<TextView>(R.id.tv_option_name), it.order_service_type!!)
                // Contact names longer than six characters are cut, so "ABCDEFGH" becomes
                // "ABCDEF...". A name of exactly six characters is shown unchanged.
                val userName = if (it.order_contact_name!!.length > 6) {
                    it.order_contact_name!!.substring(0, 6) + "..."
                } else it.order_contact_name
                rootView.findViewById<TextView>(R.id.tv_user_name)?.text =
                    userName + " " + it.order_contact_phone
                //地址
                rootView.findViewById<TextView>(R.id.tv_address)?.text = it.order_contact_address_detail
                //品牌和品类名称
                rootView.findViewById<TextView>(R.id.tv_category)?.text = it.lianbao_brand_name + " " + it.category_name
                //订单时间
                rootView.findViewById<TextView>(R.id.tv_order_time)?.text = it.update_datetime
                rootView.findViewById<TextView>(R.id.tv_order_option)?.text = it.order_number
                //图标
                PicassoHelper.loadCircle(
                    context,
                    CommonData.PARTURL + it.category_logo,
                    rootView.findViewById(R.id.iv_avater)
                )

                rootView.findViewById<TextView>(R.id.tv_withdraw_protocol)?.text = StringUtils.dealEmpty(it.brandSettlementTipContent)

                val container = rootView.findViewById<LinearLayout>(R.id.tv_des_msg)
                // The detail, part and photo rows are added only when fieldsItems was set. The
                // part and photo rows always come after the detail view.
                if (fieldsItems != null) {
                    orderBean?.let { it1 -> CompletionUtil.initDetailView(container, fieldsItems!!, it1) }
                    // A count of 0 hides the row. For example, partSize 3 adds a row reading "3件".
                    if(partSize==null  || partSize!=0){
                        container.addView(CompletionUtil.getInfoView(context!!,"配件","${partSize}件",R.drawable.icon_peijian_white))
                    }
                    if(photoSize==null  || photoSize!=0){
                        container.addView(CompletionUtil.getInfoView(context!!,"照片","${photoSize}张",R.drawable.icon_xiangji_white))
                    }
                }

                // The request is subscribed on the io scheduler and observed on the main thread.
                // This lets PriceOutchargeObserver update rootView directly.
                ApiGo.createApi().priceOutcharge(UserManager.getToken(), orderBean!!.order_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        PriceOutchargeObserver(
                            context,
                            false,
                            this,
                            rootView
                        )
                    )

                // post defers the scroll until after layout, so fullScroll(FOCUS_DOWN) measures
                // the filled content and lands on its bottom.
                rootView.findViewById<ScrollView>(R.id.sv_content).post{
                    rootView.findViewById<ScrollView>(R.id.sv_content).fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
    }

    /**
     * PayObserver calls this with the pay data from the server. Passing this fragment routes
     * Pingpp's result back to onActivityResult.
     */
    internal fun goWechat(payData: String) {
        ToastUtil.show("正在发起支付...")

        Pingpp.createPayment(this@ConfirmOrderOutDoneDialog, payData)
    }

    fun setListener(listener: OnBtnListener): ConfirmOrderOutDoneDialog {
        this.mBtnListener = listener
        return this
    }

    //点击按钮回调
    interface OnBtnListener {
        //左按钮
        fun onLeft()

        //中间按钮
        fun onCenter()

        //右边按钮
        fun onRight()
    }


}
