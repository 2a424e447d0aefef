/*
 * Writes the options returned by OrderDataSelectActivity back into the row, acting only on a
 * RESULT_OK reply to REQUEST_SELECT_DATA. The list is stored in itemView's tag as JSON, which
 * WxhSelectDataClickListener parses to preselect on the next tap. The labels are shown
 * comma-joined in tv_value.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.http.bean.OrderSelectBean

class WxhSelectDataResultListener(private val outer: WxhSelectDataClickListener) :
    BasePostSellActivity.OnActivityResult {
    override fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == BasePostSellActivity.REQUEST_SELECT_DATA) {
            if (intent == null) return
            if (resultCode == Activity.RESULT_OK) {
                val selectList =
                    intent.getSerializableExtra("selected_list") as MutableList<OrderSelectBean>
                // The labels are collected with a trailing comma after each one, which is trimmed
                // once the loop ends.
                var selectBox = ""
                if (selectList != null && selectList.size > 0) {
                    for (orderSelectBean in selectList) {
                        selectBox += orderSelectBean.label + ","
                    }
                    outer.itemView.tag = outer.outer.activity.gson.toJson(selectList)
                    // Example: labels A and B build "A,B,", and dropping the last character shows
                    // "A,B"; size > 0 guarantees at least one comma, so the end index is never
                    // negative.
                    outer.itemView.findViewById<TextView>(R.id.tv_value).text = selectBox.substring(0, selectBox.length - 1)
                } else {
                    // An empty selection resets the tag to "", which the click listener treats as
                    // no previous choice.
                    outer.itemView.tag = ""
                    outer.itemView.findViewById<TextView>(R.id.tv_value).text = ""
                }
            }
        }
    }
}
