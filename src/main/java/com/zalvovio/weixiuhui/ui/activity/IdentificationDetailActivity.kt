/*
 * Shows the details of one project order whose id comes in through the launching intent, and lets
 * the user act on it. initData fetches the order with getEngineeringDetail, which parses the
 * "projectOrder" part of the reply into engineeringDetailBean and calls updateView. updateView
 * fills the views and starts a separate trace-history query. It also wires the two action buttons
 * according to the order status. Choosing a time in the picker calls the reserve API, posts
 * "update_order" and reloads the order. The EventBus registration made in initView and removed in
 * onDestroy lets other screens close this one or make it reload.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.EngineeringTraceAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringDetailBean
import com.zalvovio.weixiuhui.http.bean.EngineeringTraceBeanData
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.bigkoo.pickerview.OptionsPickerView as MyOptionsPickerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_identification_detail_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class IdentificationDetailActivity : BaseHasTitleActivity() {
    override fun setContentView(): Int {
        return R.layout.activity_identification_detail_layout
    }

    private var engineeringDetailBean: EngineeringDetailBean? = null

    /**
     * Read lazily from the launching intent. -1 is the default when the extra is absent, and
     * initData treats it as no order and closes the screen; forward always supplies the extra.
     */
    private val project_order_id: Long by lazy {
        intent.getLongExtra("project_order_id", -1)
    }

    companion object {
        fun forward(context: Context, orderId: Long) {
            val intent = Intent(context, IdentificationDetailActivity::class.java)
            intent.putExtra("project_order_id", orderId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        // This pairs with the unregister in onDestroy. It lets the screen react to "update_order"
        // and "engineering_done_order" posts, including the one it posts itself after a
        // reservation.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        if (project_order_id == (-1).toLong()) finish() else getEngineeringDetail()
    }

    /**
     * Loads the trace history for the order, keyed by both the project number and the order
     * number, and shows it in message_lv. Errors are ignored, so on failure the views keep
     * whatever they showed before.
     */
    private fun initEngineeringTrace(project_no: String, project_order_no: String) {
        ApiGo.createApi().projectTraceQueryByProjectNo(
            UserManager.getToken(),
            project_no,
            project_order_no!!
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver() {
                override fun onSuccess(result: String?, message: String?, traceId: String?) {
                    // Gson needs the TypeToken to build a List of EngineeringTraceBeanData; a
                    // plain class literal would lose the element type.
                    val dataBeans =
                        Gson().fromJson<List<EngineeringTraceBeanData>>(
                            result,
                            object :
                                TypeToken<List<EngineeringTraceBeanData>>() {

                            }.type
                        )
                    val adapter = EngineeringTraceAdapter(
                        this@IdentificationDetailActivity,
                        dataBeans
                    )
                    message_lv.adapter = adapter
                    // An empty list hides the list view and shows tv_history_msg instead, so the
                    // screen never shows a blank list.
                    if (dataBeans.size > 0) {
                        message_lv.visibility = View.VISIBLE
                        tv_history_msg.visibility = View.GONE
                    } else {
                        tv_history_msg.visibility = View.VISIBLE
                        message_lv.visibility = View.GONE
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {

                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(event: EventData) {
        // Actions other than these two are ignored.
        when (event.action) {
            "engineering_done_order" -> {
                finish()
            }
            "update_order" -> {
                getEngineeringDetail()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fetches the order by project_order_id. The reply is a JSON object whose "projectOrder" field
     * holds the order, and that field is parsed into engineeringDetailBean before updateView
     * redraws. It is called from initData, on each "update_order" event and after a reservation
     * succeeds.
     */
    fun getEngineeringDetail() {
        ApiGo.createApi().projectQueryById(UserManager.getToken(), project_order_id.toString())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, true) {
                override fun onSuccess(result: String?, message: String?, traceId: String?) {
                    // optString yields a string rather than null, so this block runs even when the
                    // field is missing. updateView is guarded by ?.apply on the parsed bean.
                    JSONObject(result).optString("projectOrder")?.let {
                        engineeringDetailBean =
                            Gson().fromJson<EngineeringDetailBean>(
                                it,
                                EngineeringDetailBean::class.java
                            )
                        updateView()
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    ToastUtil.show(errorMsg)
                }
            })
    }

    /**
     * Redraws every field from engineeringDetailBean and starts a fresh trace query, so each
     * reload refreshes the history too. The second button's text, visibility and click target
     * depend on projectOrderStatus. A status matching none of the three branches leaves both
     * buttons as they were before.
     */
    private fun updateView() {
        engineeringDetailBean?.apply {
            OrderTypeUtils.setImageByType(tv_option_name, projectTypeStr)
            val project_no = projectNo
            val project_order_no = projectOrderNo

            initEngineeringTrace(project_no, project_order_no)
            tv_person_name?.text = userName + "  " + userMobile
            // replace removes every literal "null" substring, wherever it occurs in the text.
            tv_address?.text = fullAddress?.replace("null", "")
            tv_num.text = categoryName + "   " + categoryNum
            tv_price?.text = "台（¥$settlePrice/台）"
            tv_order_num?.text = "工单号：" + this.projectOrderNo.toString()
            tv_remark?.text = remark?.replace("null", "")
            tv_service_list.text = appraiseInfo
            // Orders in this status offer only the first button, labelled for reserving; the
            // second button is hidden.
            if (projectOrderStatus == "未预约") {
                tv_operate_one.text = "预约"
                tv_operate_two.visibility = View.GONE
            } else if (projectOrderStatus == "未签到") {
                tv_operate_one?.text = "改约"
                tv_operate_two?.text = "签到"
                tv_operate_two?.setOnClickListener {
                    // engineeringDetailBean is read when the button is clicked, so the latest
                    // loaded order is passed, not the one that was current when the listener was
                    // set.
                    EngineeringOrderCheckInActivity.forward(this@IdentificationDetailActivity, engineeringDetailBean!!)
                }
                tv_operate_two.visibility = View.VISIBLE
            } else if (projectOrderStatus == "待完工" || projectOrderStatus == "已签到") {
                tv_operate_one?.text = "改约"
                tv_operate_two.text = "去鉴定"
                tv_operate_two.visibility = View.VISIBLE
                tv_operate_two?.setOnClickListener {
                    IdentificationDoneDetailActivity.forward(this@IdentificationDetailActivity, engineeringDetailBean!!.projectOrderId!!)
                }
            }
            // The first button opens the time picker whatever its label says. Reserving and
            // rescheduling both go through projectOrderReserve below.
            tv_operate_one.setOnClickListener {
                val pvOptions = MyOptionsPickerView.Builder(
                    this@IdentificationDetailActivity,
                    object :
                        MyOptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: String?, v: View?) {
                            // options1 is sent with ":00" appended, so a picked value ending in
                            // "10:30" is sent ending in "10:30:00".
                            ApiGo.createApi().projectOrderReserve(
                                UserManager.getToken(),
                                engineeringDetailBean!!.projectOrderId!!,
                                options1 + ":00"
                            )
                                .observeOn(
                                    AndroidSchedulers.mainThread()
                                )
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : BaseObserver(this@IdentificationDetailActivity, true) {
                                    override fun onSuccess(
                                        result: String?,
                                        message: String?,
                                        traceId: String?
                                    ) {
                                        ToastUtil.show("预约成功")
                                        // The event reaches every registered subscriber, this
                                        // activity included, and its onEventData also calls
                                        // getEngineeringDetail.
                                        val data = EventData()
                                        data.action = "update_order"
                                        EventBus.getDefault().post(
                                            data
                                        )
                                        getEngineeringDetail()
                                    }

                                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                                        ToastUtil.show(errorMsg)
                                    }

                                })
                        }

                    })
                    .setTitleText("选择预约时间")
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .isCenterLabel(false)
                    .setLabels("", "", "")
                    .setCyclic(false, true, true)
                    .setBackgroundId(0x66000000)
                    .build()
                pvOptions.initDateData()
                pvOptions.show()
            }
        }
    }

    override fun setTitle(): String {
        return "鉴定单详情"
    }

}
