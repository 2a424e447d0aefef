/*
 * Opens the target of one carousel picture when it is tapped, chosen by its tageterType. Type 1
 * fetches a notice and opens its detail screen, type 2 shows a PDF inside a web viewer page, and
 * type 3 opens tageterContent as a web address. Any other value does nothing.
 * CarouselPicturesObserver creates one listener per picture and passes itself in, so this class
 * reaches the fragment and its context through observer.orderFragment.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.view.View

import com.google.gson.Gson
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderCarouselPicturesBean
import com.zalvovio.weixiuhui.http.bean.ReceivesBeanDataList
import com.zalvovio.weixiuhui.ui.activity.OrderNoticeDetailActivity
import com.zalvovio.weixiuhui.ui.activity.WebActivity
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CarouselPictureClickListener(private val bean: OrderCarouselPicturesBean, private val observer: CarouselPicturesObserver) : View.OnClickListener {
    override fun onClick(view: View?) {
        // For type 1, tageterContent must hold an integer notice id, because toInt throws on
        // anything else.
        if (bean.tageterType == 1) {
            //通知
            ApiGo.createApi().getNoticeInfo(
                    UserManager.getToken(), bean.tageterContent.toInt())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(observer.orderFragment.mContext, false) {
                        override fun onSuccess(t: String?, msg: String?, source: String?) {
                            // This bean shadows the carousel bean: it is the parsed notice that is
                            // handed to the detail screen.
                            val bean = Gson().fromJson(t, ReceivesBeanDataList::class.java)
                            // If the fragment has lost its context by the time the response
                            // arrives, the elvis return skips opening the screen.
                            OrderNoticeDetailActivity.forward(observer.orderFragment.context ?: return, bean)
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }
                    })
        } else if (bean.tageterType == 2) {
            //加载pdf
            if (CommonData.HOST.startsWith("https")) {
                // The viewer page is served from CommonData.HOST and the PDF location goes in its
                // file parameter. context!! throws if the fragment is detached.
                WebActivity.startWebActivity(observer.orderFragment.context!!, CommonData.HOST + "/pdfjs/web/viewer.html?file=" + bean.tageterContent)
            } else {
                // A host that does not start with https has http replaced by https before the
                // viewer path is appended.
                WebActivity.startWebActivity(observer.orderFragment.context!!, CommonData.HOST.replace("http", "https") + "/pdfjs/web/viewer.html?file=" + bean.tageterContent)
            }
        } else if (bean.tageterType == 3) {
            //加载指定网页
            WebActivity.startWebActivity(observer.orderFragment.context!!, bean.tageterContent)
        }
    }
}
