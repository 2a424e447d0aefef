/*
 * Handles a tap that opens the service measurement screen for the current order. Nothing is
 * launched until the host activity has a non-zero specificationId. The order id, category, service
 * type and that specification are then packed into a MeasureExtraParam extra, and the order's
 * service type decides which measurement screen opens. After starting it with
 * REQUEST_SERVICE_MEASURE, a WxhMeasureResultListener is assigned as the activity's
 * onActivityResult callback.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Intent
import android.view.View
import com.zalvovio.weixiuhui.http.bean.MeasureExtraParam
import com.zalvovio.weixiuhui.util.ToastUtil

class WxhMeasureClickListener(val outer: WxhPostSellRecordInitCompletionObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        //打开服务测量界面，需先选择产品规格
        if (outer.activity.specificationId == 0L) {
            ToastUtil.show("请选择产品规格")
            return
        }
        val extraParam = outer.maintainBean.order_service_type
        val measureParam = MeasureExtraParam()
        measureParam.orderId = outer.maintainBean.order_id
        measureParam.categoryId = outer.maintainBean.category_id
        measureParam.orderSeriveType = outer.maintainBean.order_service_type
        measureParam.specificationId = outer.activity.specificationId
        measureParam.isFromOrder = true
        // Example: order_service_type "维修" opens NewServiceMeasureActivity, while null or any
        // other value opens ServiceMeasureActivity, because the comparison is false for null.
        val intent = if (!("维修" == extraParam)) Intent(
            outer.activity,
            ServiceMeasureActivity::class.java
        ) else Intent(outer.activity, NewServiceMeasureActivity::class.java)
        intent.putExtra("measureParam", measureParam)
        outer.activity.startActivityForResult(
            intent,
            outer.activity.REQUEST_SERVICE_MEASURE
        )
        // The result listener holds this click listener so it can reach the same activity and
        // maintainBean later.
        outer.activity.onActivityResult = WxhMeasureResultListener(this)
    }
}
