/*
 * Asks CameraUtils to start a scan with REQUEST_SCAN_IN and assigns a WxhScanResultListener as the
 * activity's callback. It keeps itemView so the scanned code can be applied to this row.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.view.View
import com.zalvovio.weixiuhui.util.CameraUtils

class WxhScanClickListener(
    val outer: WxhPostSellRecordInitCompletionObserver,
    val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CameraUtils.toScanIfHasCamera(outer.activity, outer.activity.REQUEST_SCAN_IN)
        outer.activity.onActivityResult = WxhScanResultListener(this)
    }
}
