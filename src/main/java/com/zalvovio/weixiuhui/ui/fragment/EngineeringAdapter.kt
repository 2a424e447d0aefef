/*
 * Binds engineering orders into list rows and wires each row's buttons according to its order
 * status. onBindViewHolder fills the text fields, then sets labels, visibility and click handlers
 * from projectOrderStatus. Check-in fetches the order detail and opens the check-in screen,
 * completion opens one of two detail screens, and rescheduling sends a picked time to the reserve
 * API and announces success on EventBus.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringBean
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailBean
import com.zalvovio.weixiuhui.ui.activity.EngineeringDoneDetailActivity
import com.zalvovio.weixiuhui.ui.activity.EngineeringOrderCheckInActivity
import com.zalvovio.weixiuhui.ui.activity.IdentificationDoneDetailActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DrawableUtils
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.bigkoo.pickerview.OptionsPickerView as MyOptionsPickerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The fragment supplies the Context for drawables, dialing, API observers, the picker and
 * navigation; that context can be null once the fragment is detached.
 */
class EngineeringAdapter(val fragment: OrderItemWaitDoneFragment, context: Context?, list: List<EngineeringBean>?, layoutId: Int) : BaseRecycleViewAdapter<EngineeringBean>(context, list, layoutId) {
    /**
     * Runs on every bind, recycled holders included, so each status branch sets visibility and
     * listeners explicitly.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: EngineeringBean, viewType: Int) {
        if (itemBean.projectTypeStr != null) {
            OrderTypeUtils.setImageByType(viewHolder.getView(R.id.tv_order_type),itemBean.projectTypeStr)
        }
        // Every literal "null" substring in fullAddress becomes 暂无, for example "null Road 5"
        // shows as "暂无 Road 5".
        viewHolder.getView<TextView>(R.id.tv_order_id)?.setText(itemBean.fullAddress?.replace("null","暂无"))

        viewHolder.getView<TextView>(R.id.tv_contact_name)?.setText(itemBean.userName+"  "+itemBean.userMobile)

        viewHolder.getView<TextView>(R.id.tv_order_id)?.setText(itemBean.fullAddress?.replace("null","暂无"))
        viewHolder.getView<TextView>(R.id.tv_order_category)?.setText(itemBean.categoryName+"   "+itemBean.categoryNum)

        // tv_operate_two is the reserve or reschedule button and tv_operate_three is the check-in
        // or complete button; tv_payment is only shown or hidden, never given a listener.
        val tvReserve = viewHolder.getView<TextView>(R.id.tv_operate_two)
        val tvCall = viewHolder.getView<TextView>(R.id.tv_call)
        val tvDone = viewHolder.getView<TextView>(R.id.tv_operate_three)
        val tvPay = viewHolder.getView<View>(R.id.tv_payment)
        tvCall.text = "电话"
        DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_call), R.drawable.icon_phone)
        DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_two), R.drawable.icon_reserver)
        DrawableUtils.setDrawableLeft(fragment.context, viewHolder.getView<TextView>(R.id.tv_operate_three), R.drawable.icon_done)
        // Captures this row's itemBean, so each row dials its own userMobile through a tel: URI.
        fun callPhone() {
            CommonUtil.DIAL(Uri.parse("tel:" + itemBean.userMobile),fragment.context)
        }
        //拨打电话
        tvCall?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callPhone()
            }

        })

        // Statuses are matched as exact strings: 未预约 shows only the reserve button, 未签到 adds
        // check-in and payment, and 待完工 or 已签到 add completion and payment. Any other status leaves
        // these views as the reused holder last set them.
        if (itemBean.projectOrderStatus=="未预约"){
            //只有预约
            tvReserve.setText("预约")
            tvDone.visibility = View.GONE
            // Holders are reused, so without this a check-in or completion handler from an earlier
            // row would stay on the hidden view.
            tvDone.setOnClickListener(null)
            tvPay.visibility =View.GONE

        }else if (itemBean.projectOrderStatus=="未签到"){
            tvReserve?.setText("改约")
            tvDone?.setText("签到")
            tvDone.visibility = View.VISIBLE
            tvDone?.setOnClickListener{
                val apiService = ApiGo.createApi()
                // The request runs on the IO scheduler and its callbacks arrive on the main
                // thread, so onSuccess can start an activity.
                apiService.projectQueryById(UserManager.getToken(),itemBean.projectOrderId.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(fragment.context,true) {
                        override fun onSuccess(
                            `object`: String?,
                            msg: String?,
                            md5: String?
                        ) {
                            // The payload must be a JSON object string; anything else makes this
                            // constructor throw inside onSuccess.
                            var jsonObject = JSONObject(`object`)
                            // The nested projectOrder value is read back as text so that Gson can
                            // map it onto EngineeringDetailBean.
                            val projectOrder = jsonObject.optString("projectOrder")
                            if (projectOrder !=null){
                                var projectOrderDetailBean =Gson().fromJson(projectOrder, EngineeringDetailBean::class.java)
                                // Navigation is skipped if the fragment has no context by the time
                                // the response arrives.
                                fragment.context?.let { EngineeringOrderCheckInActivity.forward(it, projectOrderDetailBean) }
                            }

                        }

                        // A failure only shows the server message and leaves the row unchanged.
                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }
                    })
            }

            tvPay.visibility =View.VISIBLE
        }else if (itemBean.projectOrderStatus=="待完工"||itemBean.projectOrderStatus=="已签到"){
            tvReserve?.setText("改约")
            tvDone.setText("完工")
            tvDone.visibility = View.VISIBLE
            tvPay.visibility =View.VISIBLE

            //完工
            tvDone?.setOnClickListener{
                // projectType 4 routes to IdentificationDoneDetailActivity and every other value
                // to EngineeringDoneDetailActivity; the !! requires the fragment to still be
                // attached when the button is tapped.
                if (itemBean.projectType==4) {
                    IdentificationDoneDetailActivity.forward(fragment.context!!, itemBean.projectOrderId)
                }else{
                    EngineeringDoneDetailActivity.forward(fragment.context!!, itemBean.projectOrderId)
                }
            }
        }
        // Set after the branches for every status, so reserving and rescheduling share one flow; a
        // new picker is built on each tap.
        tvReserve.setOnClickListener{
            var  pickerView = MyOptionsPickerView.Builder(fragment.context, object :
                MyOptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: String?,
                    v: View?
                ) {
                    val apiService = ApiGo.createApi()
                    // ":00" is appended to the picked string before it is sent as the reservation
                    // time.
                    apiService.projectOrderReserve(UserManager.getToken(),itemBean.projectOrderId,options1+":00")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : BaseObserver(fragment.context,true) {
                            override fun onSuccess(
                                `object`: String?,
                                msg: String?,
                                md5: String?
                            ) {
                                ToastUtil.show("预约成功")
                                // Success does not update this adapter; an EventData with action
                                // update_order goes to the default EventBus so that a subscriber
                                // can reload the list.
                                val eventContent = EventData()
                                //反馈客户端刷新订单列表
                                eventContent.action = "update_order"
                                EventBus.getDefault().post(
                                    eventContent
                                )
                            }

                            override fun onFailure(errorCode: Int, msg: String?) {
                                ToastUtil.show(msg)

                            }
                        })
                }

            })
                .setTitleText("选择预约时间")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setCyclic(false, true, true)
                .setBackgroundId(0x66000000)
                .build()
            // The options are filled before show, and no request is made until a value is
            // selected.
            pickerView.initDateData()
            pickerView.show()
        }


    }

}
