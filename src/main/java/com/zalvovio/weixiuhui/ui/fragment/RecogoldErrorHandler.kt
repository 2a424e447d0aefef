/*
 * RxJava 1 error action that only logs the received Throwable through Logger.e.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.util.Logger

import rx.functions.Action1

object RecogoldErrorHandler : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        Logger.e(throwable)
    }
}
