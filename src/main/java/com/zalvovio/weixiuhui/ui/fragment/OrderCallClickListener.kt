/*
 * Dials an order's contact phone on tap by building a tel: URI from order_contact_phone and
 * passing it, with the fragment's context, to CommonUtil.DIAL.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.net.Uri
import android.view.View

import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CommonUtil

class OrderCallClickListener (
    val adapter: OrderItemWaitDoneAdapter,
    val viewHolder :ViewHolder,
    val contactName: String,
    val orderBean: OrderBean
    ): View.OnClickListener {
    override fun onClick(v: View?) {
        CommonUtil.DIAL(Uri.parse("tel:" + orderBean.order_contact_phone),adapter.fragment.context)
    }
}
