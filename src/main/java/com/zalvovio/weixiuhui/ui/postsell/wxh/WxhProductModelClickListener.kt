/*
 * Opens ProductModelActivity so the user can pick a product model, passing the order's
 * maintainBean as the serializable "orderInfo" extra. It uses REQUEST_SELECT_MODEL and assigns a
 * WxhProductModelResultListener as the activity's callback. That listener later writes the chosen
 * model into tvValue and itemView through this listener's fields.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalvovio.weixiuhui.ui.activity.ProductModelActivity

class WxhProductModelClickListener(
    val outer: WxhPostSellRecordInitCompletionObserver, val tvValue: TextView,
    val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //选择产品型号
        val customerIntent = Intent(outer.activity, ProductModelActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("orderInfo", outer.maintainBean)
        customerIntent.putExtras(bundle)
        outer.activity.startActivityForResult(customerIntent, BasePostSellActivity.REQUEST_SELECT_MODEL)
        outer.activity.onActivityResult = WxhProductModelResultListener(this)
    }
}
