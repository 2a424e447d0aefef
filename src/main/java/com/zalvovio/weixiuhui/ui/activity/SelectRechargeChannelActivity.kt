/*
 * One tap on submit runs recharge(). It checks the amount, picks the channel and asks the server
 * for a charge through an rx subscription kept in rechargeSubscription. The charge string goes to
 * Pingpp.createPayment. The payment screen's answer comes back through onActivityResult, which
 * reports it and closes the screen only on success.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.pingplusplus.android.Pingpp
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.ToastUtil

import java.text.DecimalFormat

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 配件押金充值：the worker enters an amount and picks WeChat or Alipay; the server's charge is
 * handed to Ping++, and its result is shown when the payment screen returns. After a successful
 * payment the screen closes, so the warehouse page reloads the deposit.
 */
class SelectRechargeChannelActivity : BaseHasTitleActivity() {

    private var rechargeSubscription: Subscription? = null

    override fun setTitle(): String {
        return "充值"
    }

    override fun setContentView(): Int {
        return R.layout.activity_select_recharge_channel
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_recharge_submit).setOnClickListener {
            recharge()
        }
    }

    private fun recharge() {
        val amountText = findViewById<EditText>(R.id.et_recharge_amount).text.toString().trim()
        // Text that is not a number, or a value of zero or below, is refused before any request,
        // e.g. "abc", "0" or "-5".
        val amount = amountText.toDoubleOrNull()
        if (amount == null || amount <= 0) {
            ToastUtil.show("请输入正确的充值金额")
            return
        }
        // Any state other than the Alipay button being checked, including none checked, pays by
        // WeChat.
        val channel = if (findViewById<RadioGroup>(R.id.rg_recharge_channel).checkedRadioButtonId == R.id.rb_channel_alipay) {
            "alipay"
        } else {
            "wx"
        }
        showLoadingDialog("提交中...")
        // The amount goes out with two decimals, e.g. 12.5 as "12.50"; the subscription is kept so
        // onDestroy can drop it.
        rechargeSubscription = RestApi.getStringService().wechatRecharge(
            UserManager.getToken(),
            DecimalFormat("0.00").format(amount),
            "配件押金充值",
            channel
        )
            .map(HttpFunc1<String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ charge ->
                dismissProgressDialog()
                // The mapped value is passed on as the charge; an error from the request or from
                // the mapping reaches the error branch instead.
                ToastUtil.show("正在发起支付...")
                Pingpp.createPayment(this, charge)
            }) { throwable ->
                dismissProgressDialog()
                ExceptionUtils.showToastAccessNetWorkException(throwable, "充值信息提交失败")
            }
    }

    override fun onDestroy() {
        // Unsubscribing keeps a late answer from reaching the dialog or Ping++ after the screen is
        // gone.
        rechargeSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a missing data intent are left to the base handling.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && data != null) {
            val result = data.getStringExtra("pay_result")
            Logger.e("errorMsg " + data.getStringExtra("error_msg") + "\n extraMsg: " + data.getStringExtra("extra_msg"))
            when (result) {
                "success" -> {
                    ToastUtil.showLong("支付成功")
                    // Only success closes the screen; fail, cancel and the other results keep it
                    // open for another try.
                    finish()
                }
                "fail" -> ToastUtil.showLong("支付失败")
                "cancel" -> ToastUtil.showLong("取消支付")
                "invalid" -> ToastUtil.showLong("支付插件未安装")
                else -> ToastUtil.showLong("支付结果未知")
            }
        }
    }
}
