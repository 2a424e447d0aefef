/*
 * Shows one tab of a worker's order list and offers per-row actions for it. The string `type`
 * picks the tab: "0" to accept, "1" to book, "2" in progress, anything else pending. getData sends
 * that tab's taskType with fixed status, sort and page-size parameters, hands the reply to the
 * adapter and switches between the list and the empty view. Rows are bound in orderAdapter, whose
 * buttons lead to accepting (showReciveDialog then AcceptTask), returning, calling, booking,
 * checking in, or the after-sale record flow in clickToAfterSaleRecord. While the fragment is
 * started it listens on EventBus and reloads from page 1 on order-update events, and most
 * successful actions also reload through initData.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.squareup.okhttp.Request
import com.umeng.analytics.MobclickAgent
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.ActivityManager
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventExeJSData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanData
import com.zalvovio.weixiuhui.http.bussnise.GetData
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.activity.OrderCheckInActivity
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity
import com.zalvovio.weixiuhui.ui.activity.OrderFeedBackActivity
import com.zalvovio.weixiuhui.ui.base.BaseFragment
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.ui.main.WebPageModule
import com.zalvovio.weixiuhui.ui.postsell.sass.CleanPostsellActivity
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity
import com.zalvovio.weixiuhui.ui.workorder.AppointmentHelper
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationListenerImpl
import com.zalvovio.weixiuhui.util.ApplyOrderWarnDialogUtils
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.DrawableUtils
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.OkHttpManager
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PhoneInfoUtil
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.CustomerServiceDialog
import com.zalvovio.weixiuhui.widget.dialog.ReceiveOrderDialog

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OrderItemFragment : BaseFragment() {
    // 列表条目条数
    val LIST_LIMIT = 100
    /**
     * Selects the tab. getData maps "0", "1" and "2" to the taskType values toAcceptOrder,
     * toAppointmentOrder and toCheckinOrder, and any other value to pendingOrder. The adapter and
     * the row click read the same value to pick buttons, so it needs to be set before the first
     * getData.
     */
    var type: String = ""
    // 当前页码
    var page = 1

    // 可抢金币
    private var Rob_gold_COINS: ImageView? = null
    // 领店铺礼金
    private var gift_store: TextView? = null

    private var Title: String? = null

    private var recyclerView: RecyclerView? = null
    private var recolayout: NestedScrollView? = null
    /**
     * Empty-state container, shown in place of recyclerView when a load returns no orders, or when
     * a load fails while no orders are held. For types 0 to 2, iv_null_bg and tv_null_txt fill it.
     */
    private var ll_empty: NestedScrollView? = null
    private var iv_null_bg: ImageView? = null
    private var tv_null_txt: TextView? = null
    private var mGson: Gson? = null

    /**
     * Query parameters for getOrderList. The map is rebuilt on every getData call, so nothing from
     * a previous tab or page carries over.
     */
    private var get_order_map: HashMap<String, String>? = null
    /**
     * Holds the latest page returned by getOrderList. Each successful load replaces it rather than
     * appending, and a failed load keeps it so the error path can decide which view to show.
     */
    private var mOrderBeanList: List<OrderBean>? = ArrayList()

    /**
     * Row binder, built with mOrderBeanList as its initial data and wrapped by
     * setItemClickListener. The value that call returns is what gets stored and attached to
     * recyclerView in onCreateView. Each bind fills the service type badge, contact, address,
     * complaint tag, brand and category logo, then labels and wires the three buttons according to
     * type.
     */
    private var orderAdapter = object : BaseRecycleViewAdapter<OrderBean>(activity, mOrderBeanList, R.layout.order_list_item_layout) {
        override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: OrderBean, viewType: Int) {
            itemBean?.let {
                val order_service_type = itemBean.order_service_type
                OrderTypeUtils.setImageByType(viewHolder.getView<TextView>(R.id.tv_service_type), order_service_type)

                // On the accept tab ("0") the contact name is hidden and the address is masked.
                // Every Latin letter, digit and the Chinese numerals one to ten become "*", so
                // "A栋3号" shows as "*栋*号". If nothing was masked and the address has at least four
                // characters, its last four are replaced instead: "人民路口东侧" shows as "人民****", and
                // a four-character address shows as "****".
                if (type == "0") {
                    viewHolder?.getView<TextView>(R.id.tv_order_contact_name)?.text = "接单后可见"
                    val address = itemBean.order_contact_address_detail?.replace(("[[a-z][A-Z][0-9]一二三四五六七八九十]").toRegex(), "*")
                    if (address!!.indexOf("*") == -1 && address.length >= 4) {
                        var pre = address.length - 4
                        viewHolder?.getView<TextView>(R.id.tv_order_address)?.text = address.substring(0, pre) + "****"
                    } else {
                        viewHolder?.getView<TextView>(R.id.tv_order_address)?.text = address
                    }
                } else {
                    var order_contact_name_str: String
                    var order_contact_name_length = itemBean?.order_contact_name?.length
                    // Names longer than six characters are cut to six plus "...", so an
                    // eight-character name is shown as nine characters. The phone number follows
                    // after a space.
                    if (order_contact_name_length!! > 6) {
                        order_contact_name_str = itemBean?.order_contact_name?.substring(0, 6) + "..."
                    } else {
                        order_contact_name_str = itemBean.order_contact_name
                    }
                    viewHolder?.getView<TextView>(R.id.tv_order_contact_name)?.text = order_contact_name_str + " " + itemBean?.order_contact_phone.toString()

                    viewHolder?.getView<TextView>(R.id.tv_order_address)?.text = itemBean.order_contact_address_detail
                }

                // Both branches set visibility because row views are reused for other orders.
                // Setting it only when hasComplaint is true would leave a stale tag on reused
                // rows.
                if (itemBean.hasComplaint) {
                    viewHolder.getView<TextView>(R.id.tv_complaint).visibility = View.VISIBLE
                } else {
                    viewHolder.getView<TextView>(R.id.tv_complaint).visibility = View.GONE
                }

                viewHolder?.getView<TextView>(R.id.order_contact_brand_tv)?.text = itemBean?.lianbao_brand_name + " " + itemBean?.category_name
                // The logo URL is CommonData.PARTURL with the relative category_logo appended,
                // loaded through PicassoHelper.
                PicassoHelper.load(activity, CommonData.PARTURL + itemBean?.category_logo, viewHolder?.getView<ImageView>(R.id.iv_category_logo))
                when (type) {
                    // 抢单
                    "0" -> {
                        // Accept tab buttons: return the order, customer service, and accept.
                        // Accepting goes through showReciveDialog, the same path as tapping the
                        // row itself.
                        viewHolder?.getView<TextView>(R.id.tv_operate_one)?.text = "退单"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_one), R.drawable.icon_tuidan_blue)
                        viewHolder?.getView<TextView>(R.id.tv_operate_one)?.setOnClickListener {
                            // Opens OrderFeedBackActivity.forwardJustRefund with only this row's
                            // order id.
                            OrderFeedBackActivity.forwardJustRefund(context!!, itemBean!!.order_id)
                        }

                        viewHolder?.getView<TextView>(R.id.tv_operate_two)?.text = "客服"
                        viewHolder?.getView<TextView>(R.id.tv_operate_two)?.setOnClickListener {
                            // Shows CustomerServiceDialog on childFragmentManager under the tag
                            // "customer"; the booking tab uses the same dialog.
                            CustomerServiceDialog().show(childFragmentManager, "customer")
                        }
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_two), R.drawable.icon_help)

                        viewHolder?.getView<TextView>(R.id.tv_operate_three)?.text = "接单"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_three), R.drawable.icon_acc)
                        viewHolder?.getView<TextView>(R.id.tv_operate_three)?.setOnClickListener {
                            showReciveDialog(itemBean)
                        }
                    }
                    // 预约
                    "1" -> {
                        // Booking tab buttons: dial the contact, customer service, and book an
                        // appointment.
                        viewHolder?.getView<TextView>(R.id.tv_operate_one)?.text = "电话"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_one), R.drawable.icon_phone)
                        viewHolder?.getView<TextView>(R.id.tv_operate_one)?.setOnClickListener {
                            // Dials through CommonUtil.DIAL with a tel: URI built from
                            // order_contact_phone.
                            CommonUtil.DIAL(Uri.parse("tel:" + itemBean?.order_contact_phone), context)
                        }

                        viewHolder?.getView<TextView>(R.id.tv_operate_two)?.text = "客服"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_two), R.drawable.icon_help)
                        viewHolder?.getView<TextView>(R.id.tv_operate_two)?.setOnClickListener {
                            CustomerServiceDialog().show(childFragmentManager, "customer")
                        }

                        viewHolder?.getView<TextView>(R.id.tv_operate_three)?.text = "预约"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_three), R.drawable.icon_reserver)
                        viewHolder?.getView<TextView>(R.id.tv_operate_three)?.setOnClickListener {

                            // Booking is handled by OrderOperationListenerImpl, which receives the
                            // order and a callback. appointSuccess is the only hook this fragment
                            // supplies.
                            OrderOperationListenerImpl().OrderAppointmentClick(context, itemBean, object : AppointmentHelper.AppointmentCallBack {
                                override fun appointSuccess() {
                                    // Reloads from the first page through initData.
                                    initData()//刷新数据
                                }
                            })
                        }
                    }
                    // 在途
                    "2" -> {
                        // In-progress tab buttons: dial the contact, open process feedback, and a
                        // third button that checks in or finishes depending on order_progress.
                        viewHolder?.getView<TextView>(R.id.tv_operate_one)?.text = "电话"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_one), R.drawable.icon_phone)
                        viewHolder?.getView<TextView>(R.id.tv_operate_one)?.setOnClickListener {
                            CommonUtil.DIAL(Uri.parse("tel:" + itemBean?.order_contact_phone), context)
                        }

                        viewHolder?.getView<TextView>(R.id.tv_operate_two)?.text = "过程反馈"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_two), R.drawable.icon_reserver)
                        viewHolder?.getView<TextView>(R.id.tv_operate_two)?.setOnClickListener {
                            // 过程反馈
                            OrderFeedBackActivity.forward(context!!, itemBean!!.order_id)
                        }

                        // When order_progress is "WORKER_CHECKIN" the button reads "完工" (finish).
                        // Any other value, null included, reads "签到" (check in), and the click
                        // handler below branches on the same test.
                        viewHolder?.getView<TextView>(R.id.tv_operate_three)?.text = if (itemBean?.order_progress == "WORKER_CHECKIN") "完工" else "签到"
                        DrawableUtils.setDrawableLeft(context, viewHolder?.getView<TextView>(R.id.tv_operate_three), R.drawable.icon_done)
                        viewHolder?.getView<TextView>(R.id.tv_operate_three)?.setOnClickListener {
                            // Taps for which DisplayUtil.isFastDoubleClick(1000) returns true do
                            // nothing, so neither check-in nor specialfeeInit runs for them.
                            if (!DisplayUtil.isFastDoubleClick(1000)) {
                                if (itemBean?.order_progress != "WORKER_CHECKIN") {
                                    // 签到
                                    OrderCheckInActivity.forward(context!!, itemBean)
                                } else {
                                    // 保修特殊收费逻辑验证
                                    ApiGo.createApi().specialfeeInit(UserManager.getToken(), itemBean!!.order_id)
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .subscribe(object : BaseObserver(context, true) {
                                                // This request uses the RxJava 2 schedulers, named
                                                // here with their full package paths, while the
                                                // other requests in this class use RxJava 1. A null
                                                // reply does nothing.
                                                override fun onSuccess(t: String?, msg: String?, source: String?) {
                                                    t?.let {
                                                        var finishOrderIsApply = Gson().fromJson(it, SpecialfeeInitBeanData::class.java)
                                                        // A status of 1 marks a special fee application as
                                                        // pending, so finishing is refused with a toast. Any
                                                        // other status, such as 0 or 2, continues to
                                                        // clickToAfterSaleRecord.
                                                        if (finishOrderIsApply.status != 1) {
                                                            // 不是申请中
                                                            clickToAfterSaleRecord(itemBean)
                                                        } else {
                                                            ToastUtil.show("有申请中的费用！")
                                                        }
                                                    }
                                                }

                                                // A failure only shows the server message; the row
                                                // stays as it was.
                                                override fun onFailure(errorCode: Int, msg: String?) {
                                                    ToastUtil.show(msg)
                                                }
                                            })
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }.setItemClickListener(object : OnItemClickListener<OrderBean> {
        // Tapping a row opens OrderDetailActivity on every tab except "0". On that tab it shows
        // the same accept dialog as the accept button.
        override fun setOnItemClickListener(v: View, t: OrderBean, position: Int) {
            if (type != "0") {
                OrderDetailActivity.forward(context!!, t.order_id)
            } else {
                showReciveDialog(t)
            }
        }
    })

    fun setTitle(title: String) {
        Title = title
    }

    /**
     * Inflates without a parent, binds the empty-state and header views, and attaches the adapter
     * created with the fragment. It loads nothing itself, so rows appear only after initData or
     * getData is called.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mGson = Gson()
        val view = inflater.inflate(R.layout.fragment_order_item_list_layout, null)
        recyclerView = view.findViewById<View>(R.id.recycleview) as RecyclerView
        recolayout = view?.findViewById(R.id.recolayout)
        ll_empty = view?.findViewById(R.id.ll_empty)
        iv_null_bg = view?.findViewById(R.id.iv_null_bg)
        tv_null_txt = view?.findViewById(R.id.tv_null_txt)
        Rob_gold_COINS = view?.findViewById(R.id.iv_rob_gold_coins)
        gift_store = view?.findViewById(R.id.tv_gift_store)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = orderAdapter
        return view
    }

    /**
     * Each of the four order actions leads to the same full reload through initData, which resets
     * page to 1. Events with any other action are ignored.
     */
    @Subscribe
    fun onEventData(data: EventData) {
        if ("update_order_state".equals(data.action)) {
            initData()
        } else if ("update_order".equals(data.action)) {
            initData()
        } else if ("update_item_order".equals(data.action)) {
            initData()
        } else if ("return_order".equals(data.action)) {
            initData()
        }
    }

    /**
     * Registration lasts from onStart to onStop. Non-sticky update events posted while the
     * fragment is stopped are not delivered, so the list stays as it was until something calls
     * initData again.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets paging before fetching, so the request asks for pageNumber 1.
     */
    fun initData() {
        page = 1
        getData()
    }

    /**
     * Requests the current page. When a reply holds LIST_LIMIT (100) or more orders, page
     * advances, so the next getData asks for page 2 with 100 per page; a shorter reply leaves page
     * unchanged. Each reply replaces the adapter's data rather than adding to it.
     */
    override fun getData() {
        get_order_map = HashMap<String, String>()
        when (type) {
            "0" -> {
                get_order_map?.set("statusRangeTypes", "WORKER_SERVING,MAINTAIN_FINISHED,CUSTOMER_PAYED") //在途、待验收、待支付
                get_order_map?.set("pageNumber", page.toString())
                get_order_map?.set("pageSize", LIST_LIMIT.toString())
                get_order_map?.set("orderByType", "allocateTimeDesc")
                get_order_map?.set("taskType", "toAcceptOrder")
            }
            "1" -> {
                get_order_map?.set("statusRangeTypes", "WORKER_SERVING,MAINTAIN_FINISHED,CUSTOMER_PAYED") //在途、待验收、待支付
                get_order_map?.set("pageNumber", page.toString())
                get_order_map?.set("pageSize", LIST_LIMIT.toString())
                get_order_map?.set("orderByType", "allocateTimeDesc")
                get_order_map?.set("taskType", "toAppointmentOrder")
            }
            "2" -> {
                get_order_map?.set("statusRangeTypes", "WORKER_SERVING,MAINTAIN_FINISHED,CUSTOMER_PAYED") //在途、待验收、待支付
                get_order_map?.set("pageNumber", page.toString())
                get_order_map?.set("pageSize", LIST_LIMIT.toString())
                get_order_map?.set("orderByType", "allocateTimeDesc")
                get_order_map?.set("taskType", "toCheckinOrder")
            }
            else -> {
                get_order_map?.set("statusRangeTypes", "WORKER_SERVING,MAINTAIN_FINISHED,CUSTOMER_PAYED") //在途、待验收、待支付
                get_order_map?.set("pageNumber", page.toString())
                get_order_map?.set("pageSize", LIST_LIMIT.toString())
                get_order_map?.set("orderByType", "allocateTimeDesc")
                get_order_map?.set("taskType", "pendingOrder")
            }
        }

        // The response passes through HttpFunc1 on the io scheduler. orderListBean.list is then
        // handled on the main thread, where the views are touched.
        RestApi.getGsonService().getOrderList(UserManager.getToken(), get_order_map)
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orderListBean ->
                    mOrderBeanList = orderListBean.list
                    if (mOrderBeanList?.size!! >= LIST_LIMIT)
                        page += 1
                    // A null or empty list shows ll_empty instead of the list. Tabs 0 to 2 also
                    // set the placeholder image and "当前没有信息哦！" text. Every branch still hands the
                    // list to the adapter, so rows from an earlier load do not remain.
                    if (mOrderBeanList != null && mOrderBeanList?.size != 0) {
                        ll_empty?.visibility = View.GONE
                        recyclerView?.visibility = View.VISIBLE
                        orderAdapter.setData(mOrderBeanList)
                        orderAdapter.notifyDataSetChanged()
                    } else {
                        ll_empty?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        when (type) {
                            "0" -> {
                                // 显示抢单
                                iv_null_bg?.setImageResource(R.drawable.quesheng_xinggxi)
                                tv_null_txt?.text = "当前没有信息哦！"
                                orderAdapter.setData(mOrderBeanList)
                                orderAdapter.notifyDataSetChanged()
                            }
                            "1" -> {
                                // 显示预约
                                iv_null_bg?.setImageResource(R.drawable.quesheng_xinggxi)
                                tv_null_txt?.text = "当前没有信息哦！"
                                orderAdapter.setData(mOrderBeanList)
                                orderAdapter.notifyDataSetChanged()
                            }
                            "2" -> {
                                // 显示在途
                                iv_null_bg?.setImageResource(R.drawable.quesheng_xinggxi)
                                tv_null_txt?.text = "当前没有信息哦！"
                                orderAdapter.setData(mOrderBeanList)
                                orderAdapter.notifyDataSetChanged()
                            }
                            else -> {
                                // For other types, the placeholder image and text stay as the
                                // layout defines them.
                                orderAdapter.setData(mOrderBeanList)
                                orderAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }, { e ->
                    ExceptionUtils.showToastAccessNetWorkException(e, "获取工单列表错误，请稍后重试！")
                    // On failure, the view shown follows the list held from the last successful
                    // load. Earlier rows stay visible, and the empty view appears only when
                    // nothing has been loaded.
                    if (mOrderBeanList != null && mOrderBeanList?.size != 0) {
                        ll_empty?.visibility = View.GONE
                        recyclerView?.visibility = View.VISIBLE
                    } else {
                        ll_empty?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                    }
                })
    }

    /**
     * Accepts an order. buttonKey comes from the order's allowed operations, and a later match
     * overwrites an earlier one. So ["workerAccept", "workerReceive"] sends "receive",
     * ["workerReceive", "workerAccept"] sends "accept", and a list with neither sends an empty
     * key. The app version code is sent along with the token and order id.
     */
    fun AcceptTask(t: OrderBean) {
        var buttonKey = ""
        t.getCanOperateTypes().forEach { it ->
            if (StringUtils.equal("workerReceive", it)) {
                buttonKey = "receive"
            } else if (StringUtils.equal("workerAccept", it)) {
                buttonKey = "accept"
            }
        }
        RestApi.getStringService().acceptOrderBussnise(UserManager.getToken(), t.order_id, buttonKey, PhoneInfoUtil.getVersionCode(context).toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResp ->
                    if (baseResp?.isSuccessful()!!) {
                        // On success, CommonUtil.UpdateOrder runs, the detail screen opens and
                        // this list reloads from page 1, all before the response body is shown as
                        // a toast. On failure, the error body is shown instead.
                        CommonUtil.UpdateOrder()
                        // 跳转到订单详情
                        OrderDetailActivity.forward(context!!, t.order_id)
                        // 抢单后刷新订单列表
                        initData()
                        ToastUtil.show(baseResp.body())
                    } else {
                        ToastUtil.show(baseResp.errorBody()?.string())
                    }
                    // Checked apart from isSuccessful, so a 420 first shows the error body as a toast
                    // and then the prompt to complete account verification.
                    if (baseResp.code() == 420) {
                        // Builds the account-verification prompt with this fragment's context.
                        // "确定" (confirm) continues to verification; "取消" (cancel) only closes the
                        // dialog.
                        val alertDialog = AlertDialog.Builder(context)
                        alertDialog.setTitle("您的账号认证信息未完善，请填写完善后再接单赚钱")
                        alertDialog.setPositiveButton("确定", (DialogInterface.OnClickListener { dialog, which ->
                            Thread(Runnable {
                                // Runs on a new background thread. ActivityManager is asked to
                                // finish activities other than WebPageModule, then an
                                // EventExeJSData carrying CommonData.IDENTITY_AUTH_INFO is posted
                                // on EventBus.
                                ActivityManager.getInstance().finishActivityWithout(WebPageModule::class.java)
                                EventBus.getDefault().post(EventExeJSData(CommonData.IDENTITY_AUTH_INFO))
                            }).start()
                        }))
                        alertDialog.setNegativeButton("取消", (DialogInterface.OnClickListener { dialog, which ->
                        }))
                        alertDialog.show()
                    }
                }, { e ->
                    ToastUtil.show("接单失败！")
                })
    }

    /**
     * Shows the accept dialog. The left button does nothing, the center button accepts and the
     * right button returns the order to the site. orderBean must be non-null, since it is
     * dereferenced before the dialog is shown.
     */
    fun showReciveDialog(orderBean: OrderBean?) {
        val mPriceDialog = ReceiveOrderDialog()
        mPriceDialog.setContent(orderBean!!)
                .setListener(object : ReceiveOrderDialog.OnBtnListener {
                    override fun onLeft() {
                    }

                    // Air-conditioner orders (category name "空调") first show the
                    // ApplyOrderWarnDialogUtils warning, and AcceptTask runs only from its confirm
                    // callback. Every other category is accepted straight away.
                    override fun onCenter() {
                        if (orderBean != null && orderBean.getCategory_name() != null
                                && orderBean.getCategory_name() == "空调") {
                            //空调做接单注意显示
                            ApplyOrderWarnDialogUtils.getInstance(context).showApplyOrderDialog(object : ApplyOrderWarnDialogUtils.ConfirmCallback {
                                override fun onConfirmCallback() {
                                    AcceptTask(orderBean)
                                }
                            })
                        } else {
                            AcceptTask(orderBean)
                        }
                    }

                    override fun onRight() {
                        // 退回网点
                        OrderFeedBackActivity.forwardJustRefund(context!!, orderBean!!.order_id)
                    }

                })
                .show(childFragmentManager, "graborderdialog")
    }

    /**
     * Called from the finish button once no special fee is pending. It logs a "PageTap" analytics
     * event with page and button keys, then fetches the maintain-order detail. That result goes
     * into a Bundle under "orderInfo" before the target screen is chosen.
     */
    fun clickToAfterSaleRecord(orderBean: OrderBean){
        val hashMap = HashMap<String,String>()
        hashMap.put("page","Page_OrderInteractive")
        hashMap.put("button","Btn_maintain")
        MobclickAgent.onEvent(context,"PageTap",hashMap)
        RestApi.getGsonService().queryMaintainOrderDetailInfo(UserManager.getToken(), orderBean!!.order_id.toString())
                .map(HttpFunc1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    val bundle = Bundle()
                    val mMaintainOrderInfo = it as Serializable?
                    bundle.putSerializable("orderInfo", mMaintainOrderInfo)
                    // Only an exact "N" in order_site_self_management takes this branch; "Y", null
                    // or any other value goes to the record screens below. In this branch, an
                    // order whose operations include "orderPayedConfirm" or "orderFinishedConfirm"
                    // opens OrderDetailActivity.
                    if ("N" == orderBean?.order_site_self_management){
                        var IS_RECEIVE = false
                        orderBean.getCanOperateTypes().forEach { it ->
                            if (StringUtils.equal("orderPayedConfirm", it)) {
                                IS_RECEIVE = true
                            }
                        }
                        var IS_COMPLETE = false
                        orderBean.getCanOperateTypes().forEach { it ->
                            if (StringUtils.equal("orderFinishedConfirm", it)) {
                                IS_COMPLETE = true
                            }
                        }
                        // Both flags lead to the same detail screen. WxhPostSellRecordActivity
                        // opens only when neither operation is allowed.
                        if (IS_RECEIVE) {
                            // 跳转到订单详情
                            OrderDetailActivity.forward(context!!, orderBean.order_id)
                        } else if (IS_COMPLETE) {
                            // 跳转到订单详情
                            OrderDetailActivity.forward(context!!, orderBean.order_id)
                        } else {
                            //非自主管理商家订单设置传列表而作为参数传入
                            val mIntent = Intent(context,
                                    WxhPostSellRecordActivity::class.java)
                            // The detail is sent twice under the same "orderInfo" key: as a direct
                            // extra and inside the bundle. The screen is started for a result with
                            // request code 102.
                            mIntent.putExtra("orderInfo", mMaintainOrderInfo)
                            mIntent.putExtras(bundle)
                            startActivityForResult(mIntent,102)
                        }
                    } else {
                        var mIntent: Intent ?= null
                        // Service type "清洗" (cleaning) opens CleanPostsellActivity, and every
                        // other type opens PostSellRecordActivity. Both receive just the bundle
                        // and are started without waiting for a result.
                        if ("清洗" == orderBean?.order_service_type) {
                            // 跳转到售后记录
                            mIntent = Intent(context, CleanPostsellActivity::class.java)
                        } else {
                            // 跳转到售后记录
                            mIntent = Intent(context, PostSellRecordActivity::class.java)
                        }
                        mIntent?.let {
                            it.putExtras(bundle)
                            startActivity(it);
                        }
                    }
                }, {
                    // A failed detail query only shows a toast; no screen opens.
                    e -> ExceptionUtils.showToastAccessNetWorkException(e, "获取工单详情错误，请稍后重试！")
                })
    }

    /**
     * Labels for the return targets. RefundTask compares its type against REFOUND_TO_SITE, and the
     * getters below expose all three labels to callers.
     */
    private val REJECT_ORDER = "退单"

    private val REFOUND_TO_SITE = "退回网点"

    private val REFOUND_TO_OPERATOR = "退回客服"

    fun getREFOUND_TO_SITE(): String {
        return REFOUND_TO_SITE
    }

    fun getREFOUND_TO_OPERATOR(): String {
        return REFOUND_TO_OPERATOR
    }

    fun getREJECT_ORDER(): String {
        return REJECT_ORDER
    }


    /**
     * Sends a return request through GetData.refundBussnise. The path is "/rejectToMaintainSite"
     * only when type equals REFOUND_TO_SITE. REFOUND_TO_OPERATOR, REJECT_ORDER and any other
     * string go to "/rejectToServicePerson".
     */
    private fun RefundTask(type: String, refund_map: HashMap<String, String>, order_id: Long) {
        GetData.refundBussnise(refund_map, UserManager.getToken(),
                order_id,
                if (REFOUND_TO_SITE == type) "/rejectToMaintainSite" else "/rejectToServicePerson",
                context,
                object : OkHttpManager.ResultCallback<String>() {
                    override fun onError(request: Request, e: java.lang.Exception) {
                    }

                    // Only a successful response has an effect: CommonUtil.UpdateOrder runs, the
                    // returned text is shown, and getData reloads the current page without
                    // resetting it to 1. Errors and unsuccessful responses show nothing to the
                    // user.
                    override fun onResponse(reason_str: String, response: com.squareup.okhttp.Response) {
                        if (response.isSuccessful) {
                            CommonUtil.UpdateOrder()
                            ToastUtil.show(reason_str)
                            getData()
                        }
                    }
                })

    }
}
