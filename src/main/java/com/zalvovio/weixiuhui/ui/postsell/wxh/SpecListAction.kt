/*
 * Success callback that shows a SpecificationDialog with the fetched specifications and routes the
 * picked item to SpecSelectListener.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Context
import com.zalvovio.weixiuhui.http.bean.SpecificateBean
import rx.functions.Action1

class SpecListAction(val outer: SpecClickListener) : Action1<List<SpecificateBean>> {
    override fun call(t: List<SpecificateBean>) {
        //弹出产品规格选择框
        SpecificationDialog(outer.outer.outer as Context).show(t, SpecSelectListener(this))
    }
}
