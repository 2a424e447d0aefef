/*
 * Singleton RxJava 1 error callback that passes every Throwable it receives to Logger.e for
 * logging.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.util.Logger

import rx.functions.Action1

object RequestStatusErrorHandler : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        Logger.e(throwable)
    }
}
