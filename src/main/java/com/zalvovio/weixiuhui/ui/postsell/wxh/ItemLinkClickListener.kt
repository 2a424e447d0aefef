/*
 * Opens a web page for a link-type record item and puts the page's result into the item's row.
 * onClick forwards to OrderWebViewActivity with the item's href and the order id. It then installs
 * a result callback on the shared activity. That callback stores the returned PAGE_PARAMETERS
 * string in itemView.tag and marks the row as set. Items whose href is null ignore clicks.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.ui.activity.OrderWebViewActivity

class ItemLinkClickListener : View.OnClickListener {
    private val outer: WxhPostSellRecordInitCompletionObserver
    private val orderRecordItemBean: OrderRecordItemBean
    private val itemView: View

    constructor(

        outer: WxhPostSellRecordInitCompletionObserver,
        orderRecordItemBean: OrderRecordItemBean,
        itemView: View
    ) {
        this.outer = outer
        this.orderRecordItemBean = orderRecordItemBean
        this.itemView = itemView
    }

    override fun onClick(v: View) {
        if (orderRecordItemBean.href != null) {
            val href = orderRecordItemBean.href
            // maintainBean must be non-null here, or the !! throws before the page opens.
            OrderWebViewActivity.forward(
                outer.activity,
                href,
                outer.maintainBean!!.order_id
            )
            // onActivityResult is a single field on the activity, so each click replaces the
            // previous callback. Only the most recently clicked row receives the result.
            outer.activity.onActivityResult = object : BasePostSellActivity.OnActivityResult {
                override fun onResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    // Results from other request codes, or results without an Intent, are ignored.
                    if (requestCode != BasePostSellActivity.Companion.REQUEST_WEBPAGE) {
                        return
                    }
                    if (data == null) {
                        return
                    }
                    // A result other than RESULT_OK, or an empty extra, leaves the row's tag and
                    // text untouched.
                    if (resultCode == Activity.RESULT_OK) {
                        val stringExtra = data.getStringExtra(OrderWebViewActivity.PAGE_PARAMETERS)
                        if (!EmptyUtils.isEmpty(stringExtra)) {
                            itemView.tag = stringExtra
                            val textView = itemView.findViewById<TextView>(R.id.tv_value)
                            textView.text = "已设置"
                        }
                    }
                }
            }
        }
    }
}
