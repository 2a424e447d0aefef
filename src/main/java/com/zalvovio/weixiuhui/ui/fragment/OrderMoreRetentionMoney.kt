/*
 * Shows the worker's quality deposit: the amount paid, the required minimum, and a WeChat top-up
 * button when the deposit status is not "Y". initView sets the title and a right-hand link to the
 * flow list, then fetches certificate status on the IO thread and fills the views on the main
 * thread. Tapping the top-up button requests charge data for the outstanding amount and passes it
 * to Pingpp through goWechat. The payment result returns in onActivityResult, which shows a toast
 * and calls initView again so the status and amounts are fetched afresh.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pingplusplus.android.Pingpp
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.activity.OrderMoreRetentionMoneyListActivity
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleFragment
import com.zalvovio.weixiuhui.util.AmountUtils
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import org.json.JSONObject


/**
 * A simple [Fragment] subclass.
 * Use the [OrderMoreRetentionMoney.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderMoreRetentionMoney : BaseHasTitleFragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    override fun setTitle(): String {
        TODO("not implemented")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_more_retention_money_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        super.initView()
        setTitle("质量保证金")
        setRightText("查看流水")
        setRightClickListener {
            // context!! throws if the fragment is no longer attached when the link is tapped.
            OrderMoreRetentionMoneyListActivity.forward(context!!)
        }
        ApiGo.createApi().certificateStatus(UserManager.getToken())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(context,false) {
                override fun onSuccess(`object`: String?, msg: String?, source: String?) {
                    // The response can arrive after the view has been destroyed. Returning here
                    // keeps the requireView calls below from throwing.
                    if (view == null) return
                    val jsonObject = JSONObject(`object`)
                    val workerMarginStatus= jsonObject.optString("workerMarginStatus")
                    val workerSkillCheckStatus=jsonObject.optString("workerSkillCheckStatus")
                    val workerTestStatus=jsonObject.optString("workerTestStatus")
                    // org.json optDouble returns NaN when the key is missing or not numeric.
                    val margin = jsonObject.optDouble("workerMarginMin")
                    // A missing key (null) or an empty string counts as 0.0 paid. A JSON null is
                    // neither, so it goes to optDouble and yields NaN.
                    val paid = if (jsonObject.opt("workerMarginPay") == null || jsonObject.opt("workerMarginPay") == "") {
                        0.0
                    } else {
                        jsonObject.optDouble("workerMarginPay")
                    }

                    val ss1 = SpannableString("￥" + AmountUtils.format(paid))
                    val absoluteSizeSpan1 =
                        AbsoluteSizeSpan(13, true) //dp 为单位 ， 第二个参数boolean dip 如果为ture，表示前面的字体大小单位为dip，否则为像素。

                    // Shrinks everything from the first "." to the end to 13dp. This needs a "."
                    // in the formatted amount: indexOf would return -1, and setSpan rejects a
                    // negative start.
                    ss1.setSpan(
                        absoluteSizeSpan1,
                        ss1.indexOf("."),
                        ss1.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The range 0..1 covers only the leading ￥ sign.
                    ss1.setSpan(
                        AbsoluteSizeSpan(13, true),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    requireView().findViewById<TextView>(R.id.tv_money).text = ss1

                    // The hint embeds the Double as text. For margin 500.0 it reads
                    // 需缴纳500.0元质保金，才可接单. The colour span starts at 3, after the three-character
                    // prefix, and ends at 3+5=8, so exactly "500.0" is blue.
                    var ss2 = SpannableString("需缴纳${margin}元质保金，才可接单")
                    ss2.setSpan(ForegroundColorSpan(Color.parseColor("#3B81FF")), 3,3+margin.toString().length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    requireView().findViewById<TextView>(R.id.tv_hint).text = ss2

                    // When the status is "Y", both the top-up button and the hint are hidden. Any
                    // other value, including an empty string for a missing key, shows the button.
                    if (workerMarginStatus.equals("Y")){
                        requireView().findViewById<TextView>(R.id.tv_charge).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_charge).visibility = View.VISIBLE
                        // The outstanding amount is margin minus paid, formatted to two decimals.
                        // For example, 500.0 − 200.0 gives 微信充值¥300.00.
                        requireView().findViewById<TextView>(R.id.tv_charge).text = "微信充值\u00a5${
                            DecimalFormat(
                                "0.00"
                            ).format((margin-paid))}"
                        requireView().findViewById<TextView>(R.id.tv_charge).setOnClickListener {
                            // The same two-decimal string is sent as the amount. This call uses
                            // another service and RxJava 1 schedulers, separate from the RxJava 2
                            // chain above. The mapped result string goes to goWechat, and any
                            // error shows a toast.
                            RestApi.getStringService().marginPay(
                                UserManager.getToken(),
                                "${
                                    DecimalFormat(
                                        "0.00"
                                    ).format((margin-paid))}",
                                "配件押金充值",
                                "wx"
                            )
                                .map(HttpFunc1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({ rechargeinfo -> goWechat(rechargeinfo) }
                                ) { throwable -> ExceptionUtils.showToastAccessNetWorkException(throwable, "充值信息提交失败") }
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    // Shows the server's message as given. The views are left as they were.
                    ToastUtil.show(message)
                }
            })
    }

    private fun goWechat(rechargeinfo: String) {
        ToastUtil.show("正在发起支付...")
        // Starts the payment from this fragment, so the result comes back to onActivityResult
        // under Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, rechargeinfo)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // The result intent and its extras must be present, because the !! operators throw
            // otherwise.
            val result = data!!.extras!!.getString("pay_result")
            val errorMsg = data.extras!!.getString("error_msg")
            val extraMsg = data.extras!!.getString("extra_msg")
            Logger.e(
                "errorMsg "
                        + errorMsg
                        + "\n extraMsg: "
                        + extraMsg
            )
            // Each of the five known result strings shows its own toast. Any other value shows
            // nothing but still triggers the refresh below.
            if ("success" == result) {
                ToastUtil.showLong("支付成功")
            } else if ("fail" == result) {
                ToastUtil.showLong("支付失败")
            } else if ("cancel" == result) {
                ToastUtil.showLong("取消支付")
            } else if ("invalid" == result) {
                ToastUtil.showLong("支付插件未安装")
            } else if ("unknown" == result) {
                ToastUtil.showLong("unknown")
            }
            // Re-running initView fetches the status again and redraws the amounts. It also sets
            // the title, the right text and the click listener again.
            initView()
        }
    }
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Receives interaction events from this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment OrderMoreRetentionMoney.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                OrderMoreRetentionMoney().apply {
                    // The keys match the ones onCreate reads when restoring param1 and param2.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
