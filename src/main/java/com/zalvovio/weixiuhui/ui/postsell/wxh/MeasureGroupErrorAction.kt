/*
 * Error callback for the service-measure request, which shows a network-failure toast using the
 * object at the end of the outer chain as the Context.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Context
import com.zalvovio.weixiuhui.util.ExceptionUtils
import rx.functions.Action1

class MeasureGroupErrorAction(val outer: SpecSelectListener) : Action1<Throwable> {
    override fun call(e: Throwable?) {
        ExceptionUtils.showToastAccessNetWorkException(outer.outer.outer.outer.outer as Context, e, "服务措施加载失败")
    }
}
