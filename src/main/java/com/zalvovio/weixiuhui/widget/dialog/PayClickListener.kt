/*
 * Handles a click on the "pay and complete" button. The amount it checks comes from the fee
 * response that PriceOutchargeObserver received, and the order id is read through that observer's
 * dialog.
 */
package com.zalvovio.weixiuhui.widget.dialog

import android.view.View

import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.bean.PriceoutchargeBeanData
import com.zalvovio.weixiuhui.util.DisplayUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PayClickListener (val observer: PriceOutchargeObserver,val bean : PriceoutchargeBeanData): View.OnClickListener {
    override fun onClick(v: View?) {
        // A positive downSettleValue starts a server pay request, and the request is sent only
        // when DisplayUtil.isFastDoubleClick(2000) returns false. A value of zero or less skips
        // payment and calls onCenter directly.
        if (bean.downSettleValue > 0) {
            if (!DisplayUtil.isFastDoubleClick(2000)) {
                // The order id, the settle amount, a fixed subject string and the "wx" channel are
                // sent. The reply reaches PayObserver on the main thread.
                ApiGo.createApi().outservicePay(
                    UserManager.getToken(),
                    observer.dialog.orderBean!!.order_id,
                    bean.downSettleValue,
                    "保外缴费",
                    "wx"
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                    PayObserver(
                        this,
                        observer.dialog.context,
                        true
                    )
                )
            }
        } else {
            if(observer.dialog.mBtnListener!=null){
                observer.dialog.mBtnListener?.onCenter()
            }
        }
    }
}
