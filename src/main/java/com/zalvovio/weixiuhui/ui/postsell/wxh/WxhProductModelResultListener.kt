/*
 * Applies the model returned by ProductModelActivity to the host activity and to the row's views.
 * Id 0 is handled by its own branch, which requires only a non-empty name. Any other id replaces
 * the stored productModeId. If a different id was already stored, receivedPartList is emptied and
 * onPartUpdate is notified. At the end, the row's tag copies whatever text tvValue shows.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Intent
import com.valrivio.library.utils.EmptyUtils

class WxhProductModelResultListener(private val outer: WxhProductModelClickListener) :
    BasePostSellActivity.OnActivityResult {
    override fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (intent == null) return
        val productModeName = intent.getStringExtra("product_mode_name")
        // A missing "product_mode_id" defaults to 0 and becomes "0", so it takes the first branch;
        // an id of 15 becomes "15".
        val productModeId = intent.getLongExtra("product_mode_id", 0).toString()
        if ("0" == productModeId) {
            //选择通用型号
            if ("" != productModeName) {
                outer.outer.activity.productModeId = productModeId
                outer.tvValue.text = productModeName
            }
        } else {
            if (EmptyUtils.isNotEmpty(
                    outer.outer.activity.productModeId
                )
            ) {
                // Example: stored "12" and returned "15" updates the text and id and clears the
                // parts; stored "15" and returned "15" changes nothing and keeps the parts.
                if (outer.outer.activity.productModeId != productModeId) {
                    outer.tvValue.text = productModeName
                    outer.outer.activity.productModeId = productModeId
                    //清楚配件
                    outer.outer.activity.receivedPartList?.clear()
                    if (outer.outer.activity.onPartUpdate != null) outer.outer.activity.onPartUpdate!!.onPartUpdate()
                }
            } else {
                outer.tvValue.text = productModeName
                outer.outer.activity.productModeId = productModeId
            }
        }
        // This runs after every branch, including ones that changed nothing, so the tag always
        // matches the shown label.
        outer.itemView.tag = outer.tvValue.text
    }
}
