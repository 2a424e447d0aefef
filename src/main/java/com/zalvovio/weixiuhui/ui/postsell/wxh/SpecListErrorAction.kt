/*
 * Error callback for the specification query that shows a network-failure toast on the owning
 * Context and logs the throwable.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Context
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.Logger
import rx.functions.Action1

class SpecListErrorAction(val outer: SpecClickListener) : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        ExceptionUtils.showToastAccessNetWorkException(outer.outer.outer as Context, throwable, "查询产品规格失败")
        Logger.e(throwable)
    }
}
