/*
 * Shows any Throwable passed to call, null included, as a network-error toast with one fixed
 * message.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.util.ExceptionUtils

import rx.functions.Action1

object AfterSaleRecordErrorHandler : Action1<Throwable?> {
    override fun call(throwable: Throwable?) {
        ExceptionUtils.showToastAccessNetWorkException(
            throwable,
           "获取工单详情错误，请稍后重试！"
        )
    }
}
