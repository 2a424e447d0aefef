/*
 * Starts the appointment flow for a single order when its row button is tapped, and refreshes the
 * fragment's list once the appointment succeeds.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.view.View

import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.ui.workorder.AppointmentHelper
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationListenerImpl

class OrderAppointClickListener (
    val adapter: OrderItemWaitDoneAdapter,
    val viewHolder :ViewHolder,
    val contactName: String,
    val orderBean: OrderBean
    ): View.OnClickListener {

    override fun onClick(v: View?) {
        // Each tap creates a new OrderOperationListenerImpl, which is driven by the fragment's
        // context and the bound orderBean.
        OrderOperationListenerImpl().OrderAppointmentClick(adapter.fragment.context,orderBean,object : AppointmentHelper.AppointmentCallBack {
            override fun appointSuccess() {
                //刷新列表
                adapter.fragment.getData()
            }
        })
    }
}
