/*
 * Receives the reply from the measurement screen that WxhMeasureClickListener launched. Only a
 * RESULT_OK reply to REQUEST_SERVICE_MEASURE is used. Its "measureSelect" extra becomes the
 * activity's mMeasureDto, and onMesureUpdate, when set, is told to refresh. A null intent or any
 * other reply is ignored.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.app.Activity
import android.content.Intent
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto

class WxhMeasureResultListener(private val outer: WxhMeasureClickListener) :
    BasePostSellActivity.OnActivityResult {
    override fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (intent == null) return
        val extraParam = outer.outer.maintainBean.order_service_type
        if (outer.outer.activity.REQUEST_SERVICE_MEASURE == requestCode && resultCode == Activity.RESULT_OK) {
            // If the extra is missing, the method returns early and the previous mMeasureDto stays
            // as it was.
            val measure = intent.getSerializableExtra("measureSelect") ?: return
            //处理回填的测量结果
            outer.outer.activity.mMeasureDto = measure as MeasureExtendDto
            if (outer.outer.activity.onMesureUpdate != null) outer.outer.activity.onMesureUpdate!!.onUpdate()
        }
    }
}
