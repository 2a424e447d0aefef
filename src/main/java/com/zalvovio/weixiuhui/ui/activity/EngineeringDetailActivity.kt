/*
 * Shows one engineering work order, loaded by the id passed in the intent, with its trace history
 * and action buttons that depend on its status. initView registers with EventBus, and initData
 * reads the id and calls getEngineeringDetail. On success that parses the "projectOrder" object
 * into engineeringDetailBean and calls updateView, which fills the views, calls
 * initEngineeringTrace and wires the buttons. Reserving a time, or an "update_order" event,
 * reloads the detail, and "engineering_done_order" closes the page. The click handlers read
 * engineeringDetailBean with !!, so they depend on a detail load having succeeded first.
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
import kotlinx.android.synthetic.main.activity_engineering_detail_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/*
* 工程单详情页面
* */
class EngineeringDetailActivity : BaseHasTitleActivity() {
    /**
     * -1 means no id was supplied, and initData then closes the page. Otherwise it is sent as a
     * string to the detail query.
     */
    private var project_order_id: Long = -1
    /**
     * Assigned only in getEngineeringDetail's success path. Every reload replaces it, and the
     * button handlers read the latest value.
     */
    var engineeringDetailBean: EngineeringDetailBean? = null

    companion object {
        /**
         * The id travels under the "project_order_id" extra, which is the same key initData reads
         * back.
         */
        fun forward(context: Context, orderId: Long) {
            var intent = Intent(context, EngineeringDetailActivity::class.java)
            intent.putExtra("project_order_id", orderId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        // Needed for onEventData to receive posts. It pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        // When the extra is absent, the default -1 comes back, so the page finishes before any
        // request is made.
        project_order_id = intent.getLongExtra("project_order_id", -1)
        if (project_order_id == (-1).toLong()) {
            finish()
            return
        }
        getEngineeringDetail()
    }
    //历史消息
    private fun initEngineeringTrace(projectNo: String, projectOrderNo: String) {
        // Runs on every detail load from updateView, so each reload builds a fresh adapter for the
        // trace list.
        ApiGo.createApi()
            .projectTraceQueryByProjectNo(UserManager.getToken(), projectNo, projectOrderNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver() {
                // Failures are silent, leaving the list and the empty-history text as they were.
                override fun onFailure(errorCode: Int, msg: String?) {
                }

                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // Reads the data string as a JSON array of trace entries.
                    var list = Gson().fromJson<List<EngineeringTraceBeanData>>(
                        t,
                        object : TypeToken<List<EngineeringTraceBeanData>>() {}.getType()
                    )
                    var adapter = EngineeringTraceAdapter(this@EngineeringDetailActivity, list)
                    message_lv.adapter = adapter
                    // A non-empty list shows the list and hides the empty-history text. An empty
                    // list does the reverse.
                    if(list.size > 0){
                        message_lv.visibility = View.VISIBLE
                        tv_history_msg.visibility = View.GONE
                    }else{
                        tv_history_msg.visibility = View.VISIBLE
                        message_lv.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(event: EventData) {
        // Other actions are ignored. This page posts "update_order" itself after a reservation and
        // is registered, so that path also reloads from here.
        when (event.action) {
            "engineering_done_order" -> finish()
            "update_order" -> {
                getEngineeringDetail()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery once the page is destroyed.
        EventBus.getDefault().unregister(this)
    }

    fun getEngineeringDetail() {
        ApiGo.createApi()
            .projectQueryById(UserManager.getToken(), project_order_id.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, true) {
                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtil.show(msg)
                }

                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // The response data is expected to be an object holding the order under
                    // "projectOrder".
                    var jo = JSONObject(t)
                    var reportOrderJson = jo.optString("projectOrder")
                    if (reportOrderJson != null) {
                        engineeringDetailBean = Gson().fromJson(
                            reportOrderJson,
                            EngineeringDetailBean::class.java
                        )
                        // Refreshes every view from the bean that was just parsed.
                        updateView()
                    }
                }
            })
    }

    private fun updateView() {
        // Sets the type indicator to the engineering type whatever the order data holds.
        OrderTypeUtils.setImageByType(tv_option_name, "工程")
        // Inside this block the name refers to the non-null snapshot, not the field.
        engineeringDetailBean?.let { engineeringDetailBean ->
            var projectNo = engineeringDetailBean.projectNo
            var projectOrderNo =engineeringDetailBean.projectOrderNo
            //历史消息 初始化
            initEngineeringTrace(projectNo,projectOrderNo)
            tv_person_name?.let {
                it.text =
                    engineeringDetailBean.userName + "  " + engineeringDetailBean.userMobile
            }
            tv_address?.let {
                // Strips literal "null" text, so "A null B" becomes "A  B".
                it.text = engineeringDetailBean.fullAddress?.replace("null", "")
            }
            tv_price?.let {
                // settlePrice is interpolated directly, so a null price shows as "null".
                it.text = "台（¥${engineeringDetailBean.settlePrice}/台）"
            }
            tv_num.let {
                it.text = engineeringDetailBean.categoryName + "   " + engineeringDetailBean.categoryNum
            }
            tv_order_num?.let {
                it.text = "工单号：" + engineeringDetailBean.projectOrderNo.toString()
            }
            tv_remark?.let {
                it.text = engineeringDetailBean.remark?.replace("null", "")
            }

            // Builds one line per category as name, then "-standard" only when standard is
            // non-empty, then the count. For example, a name X with standard Y and number 3 gives
            // "X -Y  (3台)".
            var listStr = StringBuilder()
            engineeringDetailBean.categoryList.forEach { bean ->
                listStr =
                    listStr.append("${bean.categoryName} ${if (bean.standard != null && bean.standard != "") "-${bean.standard}" else ""}  (${bean.categoryNumber}台)\n")
            }
            tv_service_list.text = listStr.toString()

            // "未预约" (not reserved) shows only "reserve". "未签到" (not checked in) shows "reschedule"
            // and "check in". "待完工" or "已签到" show "reschedule" and "go complete". Any other status
            // leaves both buttons' text and visibility unchanged.
            if (engineeringDetailBean.projectOrderStatus == "未预约") {//显示 预约
                tv_operate_one.text = "预约"
                tv_operate_two.visibility = View.GONE
            } else if (engineeringDetailBean.projectOrderStatus == "未签到") {//显示 改约和签到
                tv_operate_one?.let {
                    it.text = "改约"
                }
                tv_operate_two?.let {
                    it.text = "签到"
                    it.setOnClickListener {
                        //签到
                        EngineeringOrderCheckInActivity.forward(this@EngineeringDetailActivity, this@EngineeringDetailActivity.engineeringDetailBean!!)
                    }
                }
                // Made visible again because the not-reserved branch may have hidden it on an
                // earlier load.
                tv_operate_two.visibility = View.VISIBLE

            } else if (engineeringDetailBean.projectOrderStatus == "待完工" || engineeringDetailBean.projectOrderStatus == "已签到"  ) {//显示 改约和去完工
                tv_operate_one?.let {
                    it.text = "改约"
                }
                tv_operate_two.text = "去完工"
                tv_operate_two.visibility = View.VISIBLE
                tv_operate_two?.let {
                    it.setOnClickListener {
                        //去完工
                        EngineeringDoneDetailActivity.forward(this@EngineeringDetailActivity, this@EngineeringDetailActivity.engineeringDetailBean!!.projectOrderId)
                    }
                }
            }
            //预约或改约
            tv_operate_one.setOnClickListener {
                // Whatever its label, the first button opens a date picker and sends a reservation
                // for the chosen time.
                var pickerView = MyOptionsPickerView.Builder(this@EngineeringDetailActivity, object :
                    MyOptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        date: String?,
                        v: View?
                    ) {
                        //选择预约时间
                        ApiGo.createApi()
                            .projectOrderReserve(
                                UserManager.getToken(),
                                this@EngineeringDetailActivity.engineeringDetailBean!!.projectOrderId,
                                date+":00"
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(object :
                                BaseObserver(this@EngineeringDetailActivity, true) {
                                override fun onFailure(errorCode: Int, msg: String?) {
                                    ToastUtil.show(msg)
                                }

                                override fun onSuccess(
                                    t: String?,
                                    msg: String?,
                                    source: String?
                                ) {
                                    // After success, other screens are told to refresh through
                                    // "update_order", and this page reloads its own detail.
                                    ToastUtil.show("预约成功")
                                    var data = EventData()
                                    data.action = "update_order"
                                    EventBus.getDefault().post(data)
                                    getEngineeringDetail()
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

                // Fills the picker with date options before it is shown.
                pickerView.initDateData()
                pickerView.show()

            }
        }
    }

    /**
     * The synthetic view references used above come from this layout.
     */
    override fun setContentView(): Int = R.layout.activity_engineering_detail_layout

    /**
     * Title shown by the base titled activity.
     */
    override fun setTitle(): String = "工程单详情"

}
