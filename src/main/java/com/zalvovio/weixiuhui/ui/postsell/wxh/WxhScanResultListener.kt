/*
 * Handles the scanner's reply, acting only on REQUEST_SCAN_IN with RESULT_OK and a non-null
 * intent. A non-empty "result" string is passed, together with the row's itemView, to the
 * activity's showMachineCodeList. An empty or missing string shows a recognition-failed toast
 * instead.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent
import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.util.ToastUtil

class WxhScanResultListener(private val outer: WxhScanClickListener) :
    BasePostSellActivity.OnActivityResult {
    override fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results for any other request code fall through without effect.
        if (requestCode == outer.outer.activity.REQUEST_SCAN_IN) {
            if (intent == null) return
            if (resultCode == Activity.RESULT_OK) {
                val bundle = intent.extras
                val result = bundle!!.getString("result")
                if (!EmptyUtils.isEmpty(
                        result
                    )
                ) outer.outer.activity.showMachineCodeList(
                    outer.itemView,
                    result
                ) else ToastUtil.show("条码识别失败!")
            }
        }
    }
}
