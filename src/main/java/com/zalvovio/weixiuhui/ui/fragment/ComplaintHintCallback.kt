/*
 * Handles the complaint dialog. Closing does nothing, and the button opens the complaint list;
 * context!! throws if the fragment has detached.
 */
package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.ui.activity.OrderComplainListActivity
import com.zalvovio.weixiuhui.widget.dialog.ComplaintDialog

class ComplaintHintCallback(private val observer: OrderStatusObserver) : ComplaintDialog.DialogCallback {
    override fun onCloseClick() {

    }

    override fun onButtonClick() {
        OrderComplainListActivity.forward(observer.orderFragment.context!!)
    }

}
