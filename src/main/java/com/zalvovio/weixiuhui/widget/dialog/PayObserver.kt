/*
 * Receives the server's reply to a pay request. On success it passes the returned pay data to the
 * dialog's goWechat, and on failure it shows the error message.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.content.Context

import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.util.ToastUtil

 class PayObserver  constructor (val listener: PayClickListener, context: Context?, backLogin: Boolean) :
    BaseObserver(context, backLogin) {

    override fun onFailure(errorCode: Int, msg: String?) {
        ToastUtil.show(msg)
    }

    /**
     * The dialog is reached through the chain PayClickListener, then PriceOutchargeObserver, then
     * the dialog, so no direct reference is kept here.
     */
    override fun onSuccess(payData: String?, msg: String?, source: String?) {

        val dialog = listener.observer.dialog
        dialog.goWechat(payData!!)
    }

}
