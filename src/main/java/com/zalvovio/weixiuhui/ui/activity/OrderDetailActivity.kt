/*
 * Shows one maintenance work order to the worker, either from an order passed in the launch intent
 * or from a fresh detail request, and wires the action buttons that fit the order's progress. The
 * companion forward fetches the order first and opens the screen only for orders whose status is
 * 31 or above. initData reads the intent, then renders through initOrderDetail, and creates a
 * presenter whose callbacks (onQueryRemind, onQuerySpecialfeeInit, onQueryServiceResult,
 * onQueryOrderInteractiveResult) fill the side panels. orderBean, order_id and remindBean are
 * shared between those callbacks and the click handlers. EventBus events rerun initData or close
 * the screen, so registration in onCreate must be paired with the unregister in onDestroy.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.valrivio.library.utils.EmptyUtils
import com.valrivio.picker.utils.ScaleUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.noober.background.drawable.DrawableCreator
import com.umeng.analytics.MobclickAgent
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.GridImageByOrderDetailAdapter
import com.zalvovio.weixiuhui.adapter.ListOrderRecordAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList
import com.zalvovio.weixiuhui.http.bean.ListOrderRecordBean
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean
import com.zalvovio.weixiuhui.http.bean.OrderRecordItemBean
import com.zalvovio.weixiuhui.http.bean.PartsOrdersBeanData
import com.zalvovio.weixiuhui.http.bean.ServiceStandardsBean
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanData
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper
import com.zalvovio.weixiuhui.ui.postsell.sass.CleanPostsellActivity
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity
import com.zalvovio.weixiuhui.ui.workorder.AppointmentHelper
import com.zalvovio.weixiuhui.ui.workorder.OrderDetailContract
import com.zalvovio.weixiuhui.ui.workorder.OrderDetailPresenterImpl
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationHelper
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationListenerImpl
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.CompletionUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.ImageUtils
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.LoadingDialog
import com.zalvovio.weixiuhui.widget.dialog.PartListByOrderDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_order_detail_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import rx.functions.Action1

/**
 * 工单详情
 */
class OrderDetailActivity : BaseHasTitleActivity(), OrderDetailContract.OrderDetailView, View.OnClickListener {

    /**
     * Order currently rendered; replaced by initOrderDetail and read later by click handlers, so
     * handlers act on the most recently rendered order.
     */
    var orderBean: MaintainOrderBean? = null
    /**
     * Set from the "order_id" extra in initData, where the default -1 makes the activity finish;
     * stays null until initData has run, which is why onResume checks it.
     */
    var order_id: Long? = null
    /**
     * First remind or complaint entry from onQueryRemind; the hint layout click opens its detail
     * only when this is non-null.
     */
    var remindBean: ComplaintAndRemindList? = null
    /**
     * A new presenter is created and attached on every initData call, including reruns triggered
     * by events.
     */
    private var mPresenter: OrderDetailPresenterImpl? = null
    /**
     * Adapter for the warranty image grid; only set when a finished or closed order has at least
     * one image path.
     */
    private var selectorAdapter: GridImageByOrderDetailAdapter? = null
    override fun setContentView(): Int {
        return R.layout.activity_order_detail_layout
    }

    /**
     * Re-queries the special fee status on every resume, so the status icon reflects changes made
     * on screens opened from here; skipped until initData has set both order_id and the presenter.
     */
    override fun onResume() {
        super.onResume()
        if (order_id != null) {
            if (mPresenter != null) {
                mPresenter!!.querySpecialfeeInit(order_id!!)
            }
        }
    }

    /**
     * Shows only the first entry of the list. An image URL remark is replaced by the placeholder
     * text "[图片]" instead of the raw link. A null or empty list shows "暂无" and hides the icon.
     */
    override fun onQueryRemind(publicBean: List<ComplaintAndRemindList>?) {
        if (publicBean != null && publicBean.size > 0) {
            remindBean = publicBean[0]
            if (remindBean != null) {
                tv_hint_msg.setText(remindBean!!.remark)
                val isImage = ImageUtils.isImageUrl(remindBean!!.remark)
                if (isImage == true) {
                    tv_hint_msg.setText("[图片]")
                } else {
                    tv_hint_msg.setText(remindBean!!.remark.toString())
                }
                // The icon marks an entry that carries a complaint status, whatever that status
                // value is.
                if (remindBean!!.complaintStatus != null) {
                    tv_hint_icon.visibility = View.VISIBLE
                } else {
                    tv_hint_icon.visibility = View.GONE
                }
            }
        } else {
            tv_hint_icon.visibility = View.GONE
            tv_hint_msg.text = "暂无"
        }
    }

    /**
     * Statuses 1, 2 and 3 each get their own icon. Any other value, including a null bean or null
     * status, hides the icon again, so a stale icon never survives a requery.
     */
    override fun onQuerySpecialfeeInit(publicBean: SpecialfeeInitBeanData?) {
        tv_test_icon.visibility = View.VISIBLE
        val where = publicBean?.status
        when (where) {
            1 -> tv_test_icon.setImageResource(R.drawable.icon_order_daishen)
            2 -> tv_test_icon.setImageResource(R.drawable.icon_wtg_39)
            3 -> tv_test_icon.setImageResource(R.drawable.icon_ggh_39)
            else -> {
                tv_test_icon.visibility = View.GONE
            }
        }
    }

    /**
     * Clicks for the hint layout, call, address and the three tool buttons; these listeners are
     * only attached by initOrderDetail for orders that are not DONE or CLOSE.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_hint_layout -> {
                if (remindBean !== null) {
                    OrderComplainAndRemindDetailActivity.forward(this, remindBean!!)
                }
            }
            R.id.tv_call -> {
                // Hands a tel: URI built from the contact phone to CommonUtil.DIAL.
                CommonUtil.DIAL(Uri.parse("tel:" + orderBean?.order_contact_phone), this)
            }
            R.id.tv_tool_three -> {
                //调用申请配件的方法
                val httpClient = ApiGo.createApi()
                // Checks whether part orders already exist for this order before applying for new
                // ones; the response is a JSON array string.
                httpClient.partsOrders(UserManager.getToken(), 99, 1, null, order_id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : BaseObserver(this, true) {
                            override fun onSuccess(t: String?, msg: String?, source: String?) {
                                // Ends any pull-to-refresh or load-more animation on the refresh
                                // view, on success and failure alike.
                                refresh?.finishRefresh()
                                refresh?.finishLoadMore()
                                // A null body leaves this list empty, which falls through to
                                // opening the apply screen directly.
                                var partBeans: MutableList<PartsOrdersBeanData> = mutableListOf()
                                if (t != null) {
                                    val gSon = Gson()
                                    partBeans = gSon.fromJson(t, Array<PartsOrdersBeanData>::class.java).toMutableList()
                                }
                                // When parts already exist, the dialog lists them and only its
                                // right button goes on to a new application; the left button does
                                // nothing.
                                if (partBeans.size > 0) {
                                    val partListDialog = PartListByOrderDialog()
                                    partListDialog.setPartBeanList(partBeans)
                                            .setListener(object : PartListByOrderDialog.OnBtnListener {
                                                override fun onLeft() {

                                                }

                                                override fun onRight() {
                                                    AccessoryHelper.toApplyAccessory(this@OrderDetailActivity, orderBean)
                                                }
                                            })
                                            .show(supportFragmentManager, "partlist")
                                } else {
                                    AccessoryHelper.toApplyAccessory(this@OrderDetailActivity, orderBean)
                                }
                            }

                            override fun onFailure(errorCode: Int, msg: String?) {
                                refresh?.finishRefresh()
                                refresh?.finishLoadMore()
                                ToastUtil.show(msg)
                            }
                        })
            }
            R.id.tv_tool_one -> {
                //工单反馈
                OrderFeedBackActivity.forward(this, orderBean?.order_id!!)
            }
            R.id.tv_tool_two -> {
                //工单反馈，类型 1
                OrderFeedBackActivity.forward(this, orderBean?.order_id!!, 1)
            }
            // Logs a "PageTap" analytics event for the navigation button, then opens route
            // planning with the whole order serialized under "orderInfo".
            R.id.tv_address -> {
                val map = HashMap<String, String>()
                map["page"] = "Page_Order"
                map["button"] = "Btn_navigation"
                MobclickAgent.onEvent(this, "PageTap", map)
                val intent = Intent(this, RoutePlanActivity::class.java)
                val bandle = Bundle()
                bandle.putSerializable("orderInfo", orderBean)
                intent.putExtras(bandle)
                startActivity(intent)

            }
            else -> {
            }
        }
    }



    /**
     * Reads the order id and passed bean from the intent and finishes at once when the id is
     * missing (default -1). The "is_first" flag picks the data source: on the first run the passed
     * bean is rendered and the flag is flipped to false in the intent, so any later rerun from an
     * EventBus event fetches fresh details from the server instead of reusing the stale bean.
     */
    override fun initData() {
        super.initData()
        order_id = intent.getLongExtra("order_id", -1)
        orderBean = intent.getSerializableExtra("order_bean") as MaintainOrderBean?
        if (order_id == -1L) {
            finish()
            return
        }

        //首次进入直接使用传入的工单，否则重新请求详情
        var is_first = intent.getBooleanExtra("is_first", true)
        if (is_first == false) {
            //请求接口，并显示
            RestApi.getGsonService()
                    .queryMaintainOrderDetailInfo(UserManager.getToken(), order_id.toString())
                    .map(HttpFunc1<MaintainOrderBean>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Action1<MaintainOrderBean>({
                        // A refreshed order whose status has dropped below 31 only shows a toast
                        // and leaves the old rendering in place.
                        if (it.order_status < 31) {
                            ToastUtil.show("还未接单！")
                        } else {
                            orderBean = it
                            initOrderDetail(orderBean)
                        }
                    }), Action1<Throwable>({ it.printStackTrace() }))
        } else if(is_first){
            // Writing false back into the activity's own intent makes the next initData call take
            // the refresh branch above.
            intent.putExtra("is_first", false)
            initOrderDetail(orderBean)
        }

        // The presenter requests run on every initData call, regardless of which branch rendered
        // the order.
        mPresenter = OrderDetailPresenterImpl()
        mPresenter?.attachView(this@OrderDetailActivity)
        mPresenter?.queryServiceStandards(order_id!!)
        mPresenter?.queryRemind(order_id!!)
        mPresenter?.querySpecialfeeInit(order_id!!)
        // presenter请求子工单列表数据
        mPresenter?.queryInteractiveItemBeans(true, order_id!!)


    }

    /**
     * Renders every order field and chooses the buttons from order_progress and canOperateTypes. A
     * null order closes the screen. DONE or CLOSE orders hide the scheduling and tool views and
     * show the service record instead. All other orders get click listeners plus one main button,
     * chosen in this order: payment confirm, finish confirm, check-in or complete, and finally
     * book appointment.
     */
    fun initOrderDetail(orderBean: MaintainOrderBean?) {
        if (orderBean == null) {
            finish()
            return
        }
        this.orderBean = orderBean
        // otherInfo is an extra JSON object; a null value is parsed as "{}" so the lookups below
        // return null instead of failing.
        val infos = JSON.parseObject(if (orderBean.otherInfo == null) "{}" else orderBean.otherInfo)
        val dpToPx = DisplayUtil.dip2px(this@OrderDetailActivity, 2f)
        // Label background with only the two top corners rounded by 2dp, filled with the color
        // OrderTypeUtils picks for the service type.
        val drawable = DrawableCreator.Builder().setCornersRadius(dpToPx.toFloat(), dpToPx.toFloat(), 0f, 0f)
                .setSolidColor(ContextCompat.getColor(this,
                        OrderTypeUtils.getBgColorByType(orderBean.order_service_type))).build()
        tv_option_name.background = drawable
        //个人信息相关
        val type = infos.getString("demand_small_type")
        // Appends the small demand type when present, e.g. service type "Repair" with
        // demand_small_type "Washer" gives "Repair-Washer"; without it only "Repair" is shown.
        tv_option_name.text = orderBean.order_service_type + if (type == null) "" else "-" + type
        tv_person_name?.text = orderBean.order_contact_name + " " + orderBean.order_contact_phone
        tv_address?.text = orderBean.order_contact_address_detail
        tv_product_name?.text = orderBean.lianbao_brand_name + " " + orderBean.category_name
        tv_order_num?.text = orderBean.order_number
        tv_order_time?.text = orderBean.update_datetime
        // The category logo path is relative and is prefixed with CommonData.PARTURL before the
        // circular load.
        PicassoHelper.loadCircle(mContext, CommonData.PARTURL + orderBean.category_logo,
                iv_pic)
        tv_des_msg?.text = StringUtils.dealEmpty(orderBean.service_content)

        if (orderBean.order_progress == "DONE" || orderBean.order_progress == "CLOSE") {
            tv_time.visibility = View.GONE
            tv_time_msg.visibility = View.GONE
            tv_time_hint.visibility = View.GONE
            tv_call.visibility = View.GONE
            ll_tool_layout.visibility = View.GONE
            fillServicerRecordView()
        } else {
            tv_tool_one?.setOnClickListener(this)
            tv_tool_two?.setOnClickListener(this)
            tv_tool_three?.setOnClickListener(this)
            tv_call?.setOnClickListener(this)
            ll_hint_layout?.setOnClickListener(this)
            tv_address.setOnClickListener(this)
            // Without an appointment, the time row shows the customer phone with a phone icon and
            // asks the worker to contact the user for a visit time.
            if (StringUtils.isEmpty(orderBean.appointment_datetime)) {
                val drawable2 = resources.getDrawable(R.drawable.icon_dianhua)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                tv_time_msg?.setCompoundDrawables(drawable2, null, null, null)
                tv_time_msg.text = orderBean.order_contact_phone
                tv_time_hint.text = " (请与用户联系预约上门时间)"
            } else {
                // With an appointment, the time is formatted by StringUtils.appointmentdatetime
                // and the hint is hidden.
                if (orderBean.appointment_datetime != null) {
                    tv_time_msg.text = StringUtils.appointmentdatetime(orderBean.appointment_datetime)
                }
                tv_time_hint.text = "（别忘记预约上门时间哦)"
                tv_time_hint.visibility = View.GONE
            }
            var isPayed = false
            var isPayedFinished = false
            // Scans the allowed operations; orderPayedConfirm is checked first below, so it wins
            // when both confirmations are allowed.
            orderBean.canOperateTypes.forEach {
                if (StringUtils.equal("orderPayedConfirm", it)) {
                    isPayed = true
                }
            }

            orderBean.canOperateTypes.forEach {
                if (StringUtils.equal("orderFinishedConfirm", it)) {
                    isPayedFinished = true
                }
            }
            //变更完成的操作，根据状态变更
            if (isPayed) {

                // Both confirmation paths show the same "收款" label but call different operations.
                tv_go_done.text = "收款"
                tv_go_done.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        OrderOperationHelper.orderPayedConfirm(orderBean.order_id, object : OrderOperationHelper.OrderOperationCallBack {
                            override fun success(msg: String) {
                                // On success, broadcasts an order update, then opens the
                                // evaluation QR screen with the id as a string and is_done "true";
                                // failure does nothing.
                                CommonUtil.UpdateOrder()
                                Toast.makeText(this@OrderDetailActivity, msg, Toast.LENGTH_SHORT).show()
                                var intent = Intent(this@OrderDetailActivity, EvaluationQrCodeActivity::class.java)
                                intent.putExtra("order_id", orderBean.order_id.toString())
                                intent.putExtra("is_done", "true")
                                startActivity(intent)
                            }

                            override fun failure() {

                            }
                        }
                        )
                    }
                })
            } else if (isPayedFinished) {
                tv_go_done.text = "收款"
                tv_go_done.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Finish confirmation is sent with an empty parameter map; success is
                        // handled the same way as the payment confirmation above.
                        OrderOperationHelper.confirmFinish(orderBean.order_id, java.util.HashMap(), object : OrderOperationHelper.OrderOperationCallBack {
                            override fun success(msg: String) {
                                CommonUtil.UpdateOrder()
                                ToastUtil.show(msg)
                                var intent = Intent(this@OrderDetailActivity, EvaluationQrCodeActivity::class.java)
                                intent.putExtra("order_id", orderBean.order_id.toString())
                                intent.putExtra("is_done", "true")
                                startActivity(intent)

                            }

                            override fun failure() {

                            }
                        }
                        )
                    }
                })
            } else if (EmptyUtils.isNotEmpty(orderBean.appointment_datetime)) {
                //签到或完工
                tv_go_done?.text = when (orderBean.order_progress) {
                    "WORKER_CHECKIN" -> "去完工"
                    else -> "签到"
                }

                tv_go_done.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        when (orderBean.order_progress) {
                            "WORKER_CHECKIN" -> {
                                // Ignores a second tap within 1000 ms so the fee status query and
                                // the screen it opens are not started twice.
                                if (!DisplayUtil.isFastDoubleClick(1000)) {
                                    clickToAfterSaleRecord()
                                }
                            }
                            else -> {
                                OrderCheckInActivity.forward(this@OrderDetailActivity, orderBean)

                            }
                        }
                    }
                })
            } else { // 预约
                tv_go_done?.text = "预约时间"
                tv_go_done.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The appointment callback is empty; refreshing after a booking is left to
                        // the EventBus events.
                        OrderOperationListenerImpl().OrderAppointmentClick(this@OrderDetailActivity, orderBean, object : AppointmentHelper.AppointmentCallBack {
                            override fun appointSuccess() {
                            }
                        })
                    }
                })
            }
        }
        // This runs after the DONE/CLOSE branch. It makes ll_tool_layout visible whenever
        // canOperateTypes is non-empty, except for a finished or closed order.
        if (orderBean.canOperateTypes.size == 0 || orderBean.order_progress == "DONE" || orderBean.order_progress == "CLOSE") {
            ll_tool_layout?.visibility = View.GONE
        } else {
            ll_tool_layout?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the completion record for finished or closed orders: warranty info and images when a
     * product model exists, then the completion fields from the server.
     */
    @SuppressLint("SetTextI18n")
    private fun fillServicerRecordView() {
        line_service_record.visibility = View.VISIBLE
        ll_root_servicerecord.visibility = View.VISIBLE
        // A non-null product model switches to the warranty layout; without one only the
        // no-warranty layout is shown.
        if (orderBean?.lianbao_product_model != null) {
            line_date.visibility = View.GONE
            quality_no_ll.visibility = View.GONE
            quality_has_ll.visibility = View.VISIBLE
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = ScaleUtil(this).toScaleSize(30)
            val image = orderBean?.guarantee_image_paths
            if (EmptyUtils.isEmpty(image)) {
                gv_pic.visibility = View.GONE
                quality_no_image.text = "保修配图：暂无配图"
                quality_no_image.visibility = View.VISIBLE
            } else {
                quality_no_image.visibility = View.GONE
                gv_pic.visibility = View.VISIBLE
                // Splits the comma-separated paths and drops trailing empty entries, e.g.
                // "a.jpg,b.jpg," becomes [a.jpg, b.jpg].
                val images = image?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (images != null && images.isNotEmpty()) {

                    selectorAdapter = GridImageByOrderDetailAdapter(listOf(*images))
                    gv_pic.adapter = selectorAdapter
                }
            }
        } else {
            quality_no_ll.visibility = View.VISIBLE
            quality_has_ll.visibility = View.GONE
        }
        //调用接口进行赋值
        ll_completion_content.removeAllViews()
        val httpClient = ApiGo.createApi()
        // The warranty flag is sent as the string "true" only when in_guarantee_period is "Y"; any
        // other value, null included, sends "false".
        httpClient.getCompletionList(UserManager.getToken(), order_id!!, if ("Y" == orderBean?.in_guarantee_period) "true" else "false")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(this, true) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // The response can arrive after the user has left, so views are not
                        // touched once the activity is finishing.
                        if (isFinishing) {
                            return
                        }
                        try {
                            // The completion fields sit under "fieldsItems" as a JSON array;
                            // malformed or null content throws and is only printed.
                            var json = JSONObject(t)
                            var str = json.optString("fieldsItems")
                            var beanList: List<OrderRecordItemBean> = Gson().fromJson(str, object : TypeToken<List<OrderRecordItemBean>>() {

                            }.type)
                            // The !! relies on orderBean having been set by initOrderDetail before
                            // this request was made.
                            CompletionUtil.initDetailView(ll_completion_content, beanList,orderBean!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Failures are ignored, leaving the completion area empty.
                    override fun onFailure(errorCode: Int, msg: String?) {
                    }
                })

    }


    /**
     * 查询特殊费用申请状态，然后判断跳转到哪一个售后页面
     */
    private fun clickToAfterSaleRecord() {
        // Queries the special fee status fresh rather than using the presenter result, so the
        // decision matches the server at tap time.
        val httpClient = ApiGo.createApi()
        httpClient.specialfeeInit(UserManager.getToken(), order_id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver() {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        if (t != null) {
                            val bean = Gson().fromJson<SpecialfeeInitBeanData>(t, SpecialfeeInitBeanData::class.java)
                            // Only status 1 blocks with a toast; a null bean or any other status
                            // goes on to the after-sale screen.
                            if (bean?.status != 1) {
                                val map = HashMap<String, String>()
                                map["page"] = "Page_OrderInteractive"
                                map["button"] = "Btn_maintain"
                                MobclickAgent.onEvent(this@OrderDetailActivity, "PageTap", map)
                                val bandle = Bundle()
                                bandle.putSerializable("orderInfo", orderBean)
                                // Orders whose site is not self-managed ("N") go to
                                // WxhPostSellRecordActivity for result with request code 102; the
                                // rest pick a screen by service type, with "清洗" sending them to
                                // CleanPostsellActivity.
                                if ("N" == orderBean?.order_site_self_management) {
                                    val intent = Intent(this@OrderDetailActivity, WxhPostSellRecordActivity::class.java)
                                    intent.putExtras(bandle)
                                    startActivityForResult(intent, 102)
                                } else {
                                    var intent: Intent? = null
                                    if ("清洗" == orderBean?.order_service_type) {
                                        intent = Intent(this@OrderDetailActivity, CleanPostsellActivity::class.java)
                                    } else {
                                        intent = Intent(this@OrderDetailActivity, PostSellRecordActivity::class.java)
                                    }
                                    intent.putExtras(bandle)
                                    startActivity(intent)
                                }

                            } else {
                                ToastUtil.show("有申请中的费用！")
                            }
                        }
                    }

                    // Shows the server message on failure; a successful reply with a null body
                    // does nothing.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
    }

    /**
     * A new adapter is set even for an empty list, so stale rows are cleared; the empty-history
     * text replaces the list when there are no records.
     */
    override fun onQueryOrderInteractiveResult(isOpen: Boolean, bean: List<ListOrderRecordBean>) {
        val messageAdapter = ListOrderRecordAdapter(this, bean)
        message_lv.adapter = messageAdapter
        if (bean.size > 0) {
            message_lv.visibility = View.VISIBLE
            tv_history_msg.visibility = View.GONE
        } else {
            message_lv.visibility = View.GONE
            tv_history_msg.visibility = View.VISIBLE
        }
    }

    /**
     * Only a non-null bean with code 200 counts as success; success without data shows "暂无",
     * anything else shows a failure toast.
     */
    override fun onQueryServiceResult(publicBean: ServiceStandardsBean?) {
        if (publicBean != null && publicBean.code == 200) {
            if (publicBean.data == null) {
                brand_settlement_tip.text = "暂无"
            } else {
                brand_settlement_tip.text = "完工要求：" + publicBean.data!!.serviceStandard + " "
            }
        } else {
            ToastUtil.show("获取结算标准失败！")
        }
    }


    companion object {

        /**
         * Entry point for opening an order by id. It shows a loading dialog, fetches the detail
         * and opens the screen with the bean and is_first=true, so initData renders the fetched
         * bean without a second request. Orders with status below 31 only show a toast. The dialog
         * is dismissed on both success and error.
         */
        fun forward(context: Context, order_id: Long) {
            val mLoadingDialog = LoadingDialog(context)
            mLoadingDialog.show()
             RestApi.getGsonService()
                    .queryMaintainOrderDetailInfo(UserManager.getToken(), order_id.toString())
                    .map(HttpFunc1<MaintainOrderBean>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(Action1<MaintainOrderBean>(
                    fun(it) {
                        // Same status 31 threshold as the refresh in initData.
                        if (it.order_status < 31) {
                            ToastUtil.show("还未接单！")
                        } else {
                            val intent = Intent(context, OrderDetailActivity::class.java)
                            intent.putExtra("order_id", order_id)
                            intent.putExtra("order_bean", it)
                            intent.putExtra("is_first", true)
                            context.startActivity(intent)
                        }
                        mLoadingDialog?.dismiss()

                    }), Action1<Throwable>({
                it.printStackTrace()
                mLoadingDialog?.dismiss()
            }))

        }
    }

    public override fun setTitle(): String {
        return "工单详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and unregistered in onDestroy, so events only reach a
        // live instance.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handled on the poster's thread, since no thread mode is set; initData updates views, so
     * posts must come from the main thread.
     */
    @Subscribe
    fun onEventData(data: EventData) {
        when (data.action) {
            "update_order_detail" -> {
                // Both update actions rerun initData, which on reruns fetches the order again
                // because is_first is false by then.
                initData()
            }
            "update_order" -> {
                initData()
            }
            "return_order" -> {
                // "return_order" closes the screen without refreshing.
                finish()
            }
        }
    }
}
