/*
 * Defines the contract between the post-sell screen and its presenter. The presenter loads grouped
 * service measures, saves a post-sell submission with its part list and info map, and uploads
 * service pictures for an order. Each request reports back through the view callback with the
 * matching name, carrying a success flag or the loaded list.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam
import com.zalvovio.weixiuhui.http.bean.MeasureGroupBean
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean
import com.zalvovio.weixiuhui.ui.base.BasePresenter
import com.zalvovio.weixiuhui.ui.base.BaseView
import com.zalvovio.weixiuhui.util.HttpUtils

interface PostSellContract {

    interface PostSellView : BaseView {
        fun onQueryServiceMeasureResult(list: List<MeasureGroupBean>, isALL: Boolean)

        fun onSavePostSellResult(success: Boolean, entity: HttpUtils.ResultEntity?)

        fun onUploadPicResult(success: Boolean, throwable: Throwable?)
    }

    interface PostSellPresenter : BasePresenter<PostSellView> {

        fun queryServiceMeasure(isALL: Boolean, param: MeasureExtraParam)

        fun toSavePostSell(token: String, orderId: String, partList: List<HashMap<String, String>>?, submitInfoMap: HashMap<String, String>?)

        fun uploadPicture(orderId: Long, serviceImgPaths: Array<UploadPicFileBean?>)

    }

}
