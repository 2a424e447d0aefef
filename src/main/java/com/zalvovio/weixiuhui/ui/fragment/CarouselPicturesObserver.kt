/*
 * Handles the carousel response for OrderFragment by reading the list field. When there are no
 * pictures it hides the fragment's view flipper; otherwise it rebuilds the flipper with one image
 * view per picture and starts it rotating. Each image gets a CarouselPictureClickListener that
 * holds its bean and this observer. Errors only show a toast.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderCarouselPicturesBean
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil

import kotlinx.android.synthetic.main.fragment_order_layout.*

import org.json.JSONObject

class CarouselPicturesObserver(val orderFragment: OrderFragment, context: Context?, flag: Boolean) : BaseObserver(context, flag) {
    override fun onSuccess(t: String?, msg: String?, source: String?) {
        val json = JSONObject(t)
        // optString gives an empty string when list is absent. The check below hides the flipper
        // whenever parsing yields null or no entries.
        val datalist = json.optString("list")
        val data = datalist?.let { Gson().fromJson(datalist, Array<OrderCarouselPicturesBean>::class.java)?.toMutableList() }
        if (data == null || data.size == 0) {
            orderFragment.viewFlipperWallet.visibility = View.GONE
            return
        } else {
            orderFragment.viewFlipperWallet.visibility = View.VISIBLE
            orderFragment.viewFlipperWallet.setInAnimation(orderFragment.context, R.anim.slide_in_from_top)
            orderFragment.viewFlipperWallet.setOutAnimation(orderFragment.context, R.anim.slide_out_to_bottom)
            // Each picture stays for 5000 ms, five seconds, before the flipper slides to the next
            // one.
            orderFragment.viewFlipperWallet.flipInterval = 5000
            // 每次刷新都会重新加载轮播图，先清掉旧的
            orderFragment.viewFlipperWallet.removeAllViews()
            for (i in data) {
                val v1 = orderFragment.layoutInflater.inflate(R.layout.order_carousel_pictures_item_layout, null)
                val iv_bg = v1.findViewById(R.id.iv_bg) as ImageView
                // pictureUrl is appended to CommonData.HOST, so it must be a path relative to that
                // host.
                PicassoHelper.loadColorDefault(orderFragment.mContext, CommonData.HOST + i.pictureUrl, iv_bg)
                // Passing this observer lets the listener reach orderFragment for its context.
                iv_bg.setOnClickListener(CarouselPictureClickListener(i, this))
                orderFragment.viewFlipperWallet.addView(v1)
            }
            // Flipping starts only after every child has been added.
            orderFragment.viewFlipperWallet.startFlipping()
        }
    }

    override fun onFailure(errorCode: Int, msg: String?) {
        ToastUtil.show(msg)
    }
}
