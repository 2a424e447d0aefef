/*
 * Binds each OrderBean into one row of the waiting-for-completion order list owned by
 * OrderItemWaitDoneFragment. It fills in the contact, address, brand and category text, loads the
 * category logo and shows or hides the complaint badge. When the fragment's type is "2", it sets
 * up three operation buttons. If the order has an appointment time, the buttons offer call,
 * reschedule/feedback and either check-in or completion. If it has none, they offer dial, customer
 * service and booking. Completion first asks the server whether a special fee is still pending and
 * only hands the order to the fragment when none is. A successful booking makes the fragment
 * reload its data.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanData
import com.zalvovio.weixiuhui.ui.activity.OrderCheckInActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.ui.workorder.AppointmentHelper
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationListenerImpl
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.DrawableUtils
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.CustomerServiceDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fragment supplies the type flag, context, activity and child fragment manager, plus the
 * getData and clickToAfterSaleRecord callbacks that the rows trigger.
 */
class OrderItemWaitDoneAdapter(val fragment: OrderItemWaitDoneFragment, context: Context?, list: List<OrderBean>?, layoutId: Int) : BaseRecycleViewAdapter<OrderBean>(context, list, layoutId) {

    override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: OrderBean, viewType: Int) {
        val orderBean = itemBean
        val textView = viewHolder.getView<TextView>(R.id.tv_order_item_type_btn)
        val order_service_type = orderBean.order_service_type
        // The type button's image is chosen from the order's service type.
        OrderTypeUtils.setImageByType(textView, order_service_type)


        // Long contact names are cut to six characters
        val contactName = if (orderBean.order_contact_name.length > 6) {
            // For example, a nine-character name keeps its first six characters plus "...", so
            // nine characters show; names of six or fewer characters pass through unchanged.
            val substring = orderBean.order_contact_name.substring(0, 6)
            "$substring..."
        } else {
            orderBean.order_contact_name
        }
        itemBean?.let {
            // The name, trimmed or not, and the phone number share one line, separated by a space.
            viewHolder.getView<TextView>(R.id.tv_order_item_name_phone)?.text = contactName + " " + orderBean.order_contact_phone
            viewHolder.getView<TextView>(R.id.tv_order_item_address)?.text = orderBean.order_contact_address_detail
            viewHolder.getView<TextView>(R.id.tv_order_item_brand_type)?.text = orderBean.lianbao_brand_name + " " + orderBean.category_name
            // category_logo is appended to the CommonData.PARTURL prefix to form the full image
            // address, which is loaded into the row's type picture.
            PicassoHelper.load(fragment.activity, CommonData.PARTURL + orderBean.category_logo, viewHolder.getView<ImageView>(R.id.iv_order_item_type_pic))
            if (orderBean.hasComplaint) {
                // GONE instead of INVISIBLE, so a row without a complaint leaves no empty space
                // for the badge.
                viewHolder.getView<TextView>(R.id.tv_complaint).visibility = View.VISIBLE
            } else {
                viewHolder.getView<TextView>(R.id.tv_complaint).visibility = View.GONE
            }
            // Only type "2" configures the operate buttons; for any other type the three buttons
            // are not touched here.
            if (fragment.type == "2") {
                viewHolder.getView<TextView>(R.id.tv_operate_one)?.text = "电话"
                DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_one), R.drawable.icon_phone)
                viewHolder.getView<TextView>(R.id.tv_operate_one)?.setOnClickListener(OrderCallClickListener(this, viewHolder, contactName, orderBean))
                // A set appointment time selects the after-appointment button set; without one,
                // the booking set below is used.
                val notEmpty = EmptyUtils.isNotEmpty(orderBean.appointment_datetime)
                DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_two), R.drawable.icon_reserver)
                if (notEmpty) {
                    viewHolder.getView<TextView>(R.id.tv_operate_two)?.text = "改约/反馈"
                    viewHolder.getView<TextView>(R.id.tv_operate_two)?.setOnClickListener(OrderAppointClickListener(this, viewHolder, contactName, orderBean))
                    // The label reads check-in until the order's progress is WORKER_CHECKIN, then
                    // completion; the click handler repeats the same comparison so the label and
                    // the action match.
                    viewHolder.getView<TextView>(R.id.tv_operate_three)?.text = if ("WORKER_CHECKIN" != orderBean.order_progress) "签到" else "完工"
                    DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_three), R.drawable.icon_done)
                    viewHolder.getView<TextView>(R.id.tv_operate_three)?.setOnClickListener({
                        // Clicks that DisplayUtil reports as too fast (1000 passed as the
                        // interval) are dropped, so one tap cannot start two check-ins or two fee
                        // requests.
                        if (!DisplayUtil.isFastDoubleClick(1000)) {
                            if (("WORKER_CHECKIN" != orderBean.order_progress)) {
                                OrderCheckInActivity.forward(fragment.context!!, orderBean)
                            } else {
                                // The request for the user's token and this order runs on the io
                                // scheduler, and its result is observed on the main thread so the
                                // callback can reach the fragment and show toasts.
                                ApiGo.createApi().specialfeeInit(UserManager.getToken(), orderBean.order_id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver(fragment.context, true) {
                                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                                        // A null response body does nothing; otherwise it is
                                        // parsed from JSON into SpecialfeeInitBeanData.
                                        t?.let {
                                            var speData: SpecialfeeInitBeanData = Gson().fromJson(t, SpecialfeeInitBeanData::class.java)

                                            // Status 1 means a fee application is still in
                                            // progress, which blocks completion with a toast. Any
                                            // other status, for example 0, moves on to the
                                            // fragment's after-sale record flow.
                                            if (speData.status != 1) {
                                                fragment.clickToAfterSaleRecord(orderBean)
                                            } else {
                                                ToastUtil.show("有申请中的费用！")
                                            }
                                        }
                                    }

                                    override fun onFailure(errorCode: Int, msg: String?) {
                                        // On failure, the message from the error is shown as it
                                        // is.
                                        ToastUtil.show(msg)
                                    }
                                })
                            }
                        }
                    })
                } else {
                    viewHolder.getView<TextView>(R.id.tv_operate_one)?.text = "电话"
                    DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_one), R.drawable.icon_phone)
                    // Without an appointment, the first button dials the contact phone directly
                    // through a tel: URI.
                    viewHolder.getView<TextView>(R.id.tv_operate_one)?.setOnClickListener(View.OnClickListener { view -> CommonUtil.DIAL(Uri.parse("tel:" + orderBean?.order_contact_phone), fragment.context) })

                    viewHolder.getView<TextView>(R.id.tv_operate_two)?.text = "客服"
                    DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_two), R.drawable.icon_help)
                    // The customer service dialog is attached to the fragment's child fragment
                    // manager under the tag "customer".
                    viewHolder.getView<TextView>(R.id.tv_operate_two)?.setOnClickListener(View.OnClickListener { view -> CustomerServiceDialog().show(fragment.childFragmentManager, "customer") })

                    viewHolder.getView<TextView>(R.id.tv_operate_three)?.text = "预约"
                    DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_three), R.drawable.icon_reserver)
                    // Booking goes through OrderOperationListenerImpl; on success the fragment
                    // reloads its list so the order shows its new appointment state.
                    viewHolder.getView<TextView>(R.id.tv_operate_three)?.setOnClickListener(View.OnClickListener { view -> OrderOperationListenerImpl().OrderAppointmentClick(fragment.context, orderBean, object : AppointmentHelper.AppointmentCallBack{
                        override fun appointSuccess() {
                            fragment.getData()
                        }

                    }) })
                }
            }
        }

    }
}
