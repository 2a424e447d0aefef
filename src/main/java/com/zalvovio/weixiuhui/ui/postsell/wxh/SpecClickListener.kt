/*
 * Starts the product-specification flow. Each click queries the specification list on the IO
 * scheduler, using the order's category, service type and partner company, then hands the result
 * to SpecListAction on the main thread or to SpecListErrorAction. tvValue and itemView are kept so
 * the later selection step can display the choice and tag the row.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.View
import android.widget.TextView
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SpecClickListener(val outer: WxhPostSellRecordInitCompletionObserver, val tvValue: TextView, val itemView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        //查询产品规格
        RestApi.getGsonService()
                .querySpecification(UserManager.getToken(),
                        outer.maintainBean.category_id.toString(),
                        outer.maintainBean.order_service_type,
                        outer.outer.maintainOrderBean!!.partner_company_id.toString())
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SpecListAction(this), SpecListErrorAction(this))
    }

}
