/*
 * Logs any error from the service-standard request in ReceiveOrderDialog.
 */
package com.zalvovio.weixiuhui.widget.dialog

import com.zalvovio.weixiuhui.util.Logger

import rx.functions.Action1

object ReceiveOrderErrorAction : Action1<Throwable> {
    override fun call(error: Throwable?) {
        Logger.e(error)
    }
}
