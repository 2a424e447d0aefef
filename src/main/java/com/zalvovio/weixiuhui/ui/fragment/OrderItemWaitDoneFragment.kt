/*
 * Shows a worker's unfinished orders, with the worker's engineering and identification projects
 * placed above them in one RecyclerView through a MergeAdapter. Each load comes from getData,
 * which is reached through initData, the sort radio group or EventBus events; it fetches the
 * project list and the gold-coin status alongside the order page. The order list returned by the
 * server is kept in mOrderBeanList, and reverseData copies or reverses it into mShowOrderBeanList
 * for display, depending on is_desc. When no orders come back, requestdata decides whether the
 * recommendation area or the empty view is shown. A one-shot location listener fills the worker
 * coordinates that the distance sort sends.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MergeAdapter
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.LivePreference
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.AreaOrderBean
import com.zalvovio.weixiuhui.http.bean.EngineeringBean
import com.zalvovio.weixiuhui.http.bean.IdentifyBean
import com.zalvovio.weixiuhui.http.bean.OrderBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.http.bussnise.restapi.MHApi
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.activity.EngineeringDetailActivity
import com.zalvovio.weixiuhui.ui.activity.IdentificationDetailActivity
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity
import com.zalvovio.weixiuhui.ui.base.BaseFragment
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.postsell.sass.CleanPostsellActivity
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity
import com.zalvovio.weixiuhui.util.BaiduLbsUtil
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.util.StringUtils
import com.zalvovio.weixiuhui.widget.MyRadioGroup

import java.io.Serializable
import java.text.ParseException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

class OrderItemWaitDoneFragment : BaseFragment() {


  /**
   * Page size sent with every order request, and also the threshold for advancing page: a result
   * of exactly 100 or more items moves page from 1 to 2.
   */
  val LIST_LIMIT = 100

  var type: String = "2"
  var page: Int = 1
  private var title: String? = null
  /**
   * Server sort key; the radio group sets it to "createTimeAsc", "distanceDesc" or
   * "appointmentAsc".
   */
  var orderByType: String = "createTimeAsc"
  /**
   * Request parameters, rebuilt from scratch on every getData call.
   */
  private var get_order_map: MutableMap<String, String?>? = null
  /**
   * Set from the gold status request: true only when its "num" field is the string "false". It
   * decides whether a tap on the coin icon claims gold or opens the coin page.
   */
  private var gogold: Boolean = false
  /**
   * The order list exactly as the last successful response returned it; reverseData reads it and
   * never modifies it.
   */
  private var mOrderBeanList: MutableList<OrderBean>? = mutableListOf()
  /**
   * The list the order adapter actually shows: either mOrderBeanList itself or a reversed copy of
   * it.
   */
  private var mShowOrderBeanList: MutableList<OrderBean>? = mutableListOf()
  private var mEngineeringBeanList: MutableList<EngineeringBean>? = mutableListOf()
  private var mIdentifyBeanList: MutableList<IdentifyBean>? = mutableListOf()
  /**
   * Coordinates kept as strings; they stay empty until the location listener gets a fix, so a
   * distance sort sent before that carries empty values.
   */
  var workerLatitud: String = ""
  var workerlongitud: String = ""

  private var mGson: Gson? = null

  //定位
  private var mLocationClient: LocationClient? = null
  private var myListener: MyLocationListener? = null
  var mergeAdapter: MergeAdapter? = null
  private var orderSubscription: Subscription? = null
  private var areaSubscription: Subscription? = null

  /**
   * Built at construction time with the current activity and the initial display list; later data
   * arrives through setData in reverseData, not through this list reference. Tapping an order
   * opens its detail screen.
   */
  private var orderAdapter: BaseRecycleViewAdapter<OrderBean> = OrderItemWaitDoneAdapter(this, activity, mShowOrderBeanList, R.layout.order_list_item_layout).setItemClickListener(object : OnItemClickListener<OrderBean> {
    override fun setOnItemClickListener(v: View, orderBean: OrderBean, position: Int) {
      OrderDetailActivity.forward(context!!, orderBean.order_id)
    }

  })

  /**
   * Tapping a project opens the identification detail when projectType is 4, and the engineering
   * detail for any other type.
   */
  private var enginneringAdapter: BaseRecycleViewAdapter<EngineeringBean> = EngineeringAdapter(this, activity, mEngineeringBeanList, R.layout.order_item_engineering_header_layout).setItemClickListener(object : OnItemClickListener<EngineeringBean> {
    override fun setOnItemClickListener(v: View, bean: EngineeringBean, position: Int) {
      context?.let { if (bean.projectType == 4) IdentificationDetailActivity.forward(it, bean.projectOrderId) else EngineeringDetailActivity.forward(it, bean.projectOrderId) }
    }

  })

  /**
   * Display direction: true shows mOrderBeanList reversed. Selecting a sort option resets it to
   * true, and clicking a checked option flips it.
   */
  var is_desc = false

  fun setTitle(title: String) {
    this.title = title
  }

  /**
   * The Gson instance is created here, before any request can use it.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    mGson = Gson()
    return inflater.inflate(R.layout.fragment_wait_done_order_item_list_layout, null)
  }

  /**
   * Cancels the order and area requests and detaches and stops the location client, so no callback
   * touches the view after it is destroyed.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    orderSubscription?.unsubscribe()
    areaSubscription?.unsubscribe()
    if (myListener != null && mLocationClient != null) mLocationClient!!.unRegisterLocationListener(myListener)
    if (mLocationClient != null) mLocationClient!!.stop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The layout manager is set before initView attaches the adapter.
    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
    initView()
  }

  private fun initView() {
    // The icon toggles the sort options open or closed and swaps its drawable to match.
    requireView().findViewById<ImageView>(R.id.iv_order_icon)?.setOnClickListener {
      if (requireView().findViewById<MyRadioGroup>(R.id.rg_order_layout)?.visibility == View.VISIBLE) {
        requireView().findViewById<MyRadioGroup>(R.id.rg_order_layout)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_order_icon)?.setImageResource(R.drawable.wait_done_ic_after)
      } else {
        requireView().findViewById<MyRadioGroup>(R.id.rg_order_layout)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_order_icon)?.setImageResource(R.drawable.wait_done_ic_on)
      }
    }

    // A RadioButton is already checked when its click listener runs, so this fires on the click
    // that selects the option as well as on repeat clicks. Repeat clicks flip the direction and
    // re-sort the existing data locally, with no request.
    requireView().findViewById<RadioButton>(R.id.rb_order_one).setOnClickListener {
      if (requireView().findViewById<RadioButton>(R.id.rb_order_one).isChecked) {
        is_desc = !is_desc
        reverseData(is_desc)
      }
    }
    requireView().findViewById<RadioButton>(R.id.rb_order_two).setOnClickListener {
      if (requireView().findViewById<RadioButton>(R.id.rb_order_two).isChecked) {
        is_desc = !is_desc
        reverseData(is_desc)
      }
    }
    requireView().findViewById<RadioButton>(R.id.rb_order_three).setOnClickListener {
      if (requireView().findViewById<RadioButton>(R.id.rb_order_three).isChecked) {
        is_desc = !is_desc
        reverseData(is_desc)
      }
    }

    // Choosing a different sort sets the server sort key, resets the direction to true and
    // reloads. It also restores the neutral labels of the other two options, because reverseData
    // only rewrites the label of the checked one.
    requireView().findViewById<MyRadioGroup>(R.id.rg_order_layout)?.setOnCheckedChangeListener(MyRadioGroup.OnCheckedChangeListener { group, checkedId ->
      when (checkedId) {
        R.id.rb_order_one -> {
          if (requireView().findViewById<RadioButton>(R.id.rb_order_one).isChecked) {
            orderByType = "createTimeAsc"
            is_desc = true
            initData()
            requireView().findViewById<RadioButton>(R.id.rb_order_two).text = "位置"
            requireView().findViewById<RadioButton>(R.id.rb_order_three).text = "预约时间"
          }
        }
        R.id.rb_order_two -> {
          if (requireView().findViewById<RadioButton>(R.id.rb_order_two).isChecked) {
            orderByType = "distanceDesc"
            is_desc = true
            initData()
            requireView().findViewById<RadioButton>(R.id.rb_order_one).text = "派单时间"
            requireView().findViewById<RadioButton>(R.id.rb_order_three).text = "预约时间"
          }
        }
        R.id.rb_order_three -> {
          if (requireView().findViewById<RadioButton>(R.id.rb_order_three).isChecked) {
            orderByType = "appointmentAsc"
            is_desc = true
            initData()
            requireView().findViewById<RadioButton>(R.id.rb_order_one).text = "派单时间"
            requireView().findViewById<RadioButton>(R.id.rb_order_two).text = "位置"
          }
        }
        else -> {
        }
      }
    })
    // Location setup is best effort: any exception is only printed, and the distance sort then
    // runs without coordinates.
    try {
      myListener = MyLocationListener()
      val baiduLbsUtil = BaiduLbsUtil(context, myListener)
      mLocationClient = baiduLbsUtil.getmLocationClient()
      baiduLbsUtil.initLocation(0)
    } catch (e: Exception) {
      val message = e.message
      println(message)
    }
    // Adapter order sets the layout: engineering items first, orders after them.
    mergeAdapter = MergeAdapter(enginneringAdapter, orderAdapter)
    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mergeAdapter
  }

  /**
   * Rewrites the checked option's label to show the direction, then rebuilds the displayed list.
   * Example: if the server returned [A, B, C], isDesc true shows [C, B, A] and false shows [A, B,
   * C]. Because it always starts from mOrderBeanList, repeated flips never compound.
   */
  private fun reverseData(isDesc: Boolean) {
    if (requireView().findViewById<RadioButton>(R.id.rb_order_one).isChecked) {
      if (isDesc) {
        requireView().findViewById<RadioButton>(R.id.rb_order_one).text = "派单新到旧"
      } else {
        requireView().findViewById<RadioButton>(R.id.rb_order_one).text = "派单旧到新"
      }
    } else if (requireView().findViewById<RadioButton>(R.id.rb_order_two).isChecked) {
      if (isDesc) {
        requireView().findViewById<RadioButton>(R.id.rb_order_two).text = "地点近到远"
      } else {
        requireView().findViewById<RadioButton>(R.id.rb_order_two).text = "地点远到近"
      }
    } else if (requireView().findViewById<RadioButton>(R.id.rb_order_three).isChecked) {
      if (isDesc) {
        requireView().findViewById<RadioButton>(R.id.rb_order_three).text = "预约后到先"
      } else {
        requireView().findViewById<RadioButton>(R.id.rb_order_three).text = "预约先到后"
      }
    }

    // When isDesc is false, the display list becomes the same instance as mOrderBeanList;
    // otherwise it is a new reversed copy.
    val lt: MutableList<OrderBean>?

    if (isDesc) {
      lt = mOrderBeanList?.reversed()?.toMutableList()
    } else {
      lt = mOrderBeanList
    }
    mShowOrderBeanList = lt
    orderAdapter.setData(mShowOrderBeanList)
    orderAdapter.notifyDataSetChanged()

  }

  /**
   * All three actions trigger the same full reload. Events arrive only between onStart and onStop,
   * because those methods register and unregister this subscriber.
   */
  @Subscribe
  fun onEventData(data: EventData) {
    when (data.action) {
      "update_order_state" -> {
        initData()
      }
      "update_order" -> {
        initData()
      }
      "update_item_order" -> {
        initData()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  /**
   * Returns early whenever DisplayUtil.isFastDoubleClick() reports true, so a rapid repeat sends
   * no request. Otherwise it restarts from the first page.
   */
  fun initData() {
    if (DisplayUtil.isFastDoubleClick()) return
    page = 1
    getData()
  }


  /**
   * Sends three requests in turn: projects, gold status, then the order page. Only the order
   * request's subscription is kept in a field, and each call overwrites the one before it.
   */
  override fun getData() {
    get_order_map = HashMap()
    (get_order_map!! as HashMap<String, String>)["pageNumber"] = page.toString()
    (get_order_map!! as HashMap<String, String>)["pageSize"] = LIST_LIMIT.toString()
    (get_order_map!! as HashMap<String, String>)["taskType"] = "unfinishedOrder"
    (get_order_map!! as HashMap<String, String>)["orderByType"] = orderByType
    // Coordinates are attached only for the distance sort; other sorts send no location.
    if (orderByType == "distanceDesc") {
      (get_order_map!! as HashMap<String, String>)["workerLatitud"] = "" + workerLatitud
      (get_order_map!! as HashMap<String, String>)["workerlongitud"] = "" + workerlongitud
    }

    getEngineeringOrders()

    // Re-attaches the coin and gift click listeners and refreshes gogold on every load.
    requestStatus()
    orderSubscription = RestApi.getGsonService().getOrderList(UserManager.getToken(), get_order_map).map(HttpFunc1()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { beanOrderList ->
      mOrderBeanList = beanOrderList.list
      // Only increments page; initData sets it back to 1 before the next request.
      if ((mOrderBeanList?.size ?: 0) >= LIST_LIMIT) page++


      if (mOrderBeanList == null || mOrderBeanList!!.size == 0) {
        requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
        requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.GONE
        requestdata()
        reverseData(is_desc)
      } else {
        // With orders present, the recommendation area is hidden so it cannot stay visible from an
        // earlier empty result.
        requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
        reverseData(is_desc)
      }

    }, Action1 { throwable ->
      if (mOrderBeanList == null || mOrderBeanList!!.size == 0) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.VISIBLE
      } else {
        requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
      }
    })

  }

  /**
   * Fetches the worker's project list and replaces the engineering adapter's data. Failures are
   * ignored, so the previous projects stay on screen.
   */
  private fun getEngineeringOrders() {
    ApiGo.createApi().projectQueryByWorker(UserManager.getToken(), "N")
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(object : BaseObserver(context, false) {
          override fun onSuccess(data: String?, msg: String?, code: String?) {
            // A missing "list" key gives an empty string, which Gson parses to null; that falls to
            // the else branch and clears the adapter.
            var res = JSONObject(data).optString("list")
            mEngineeringBeanList = res?.let {
              Gson().fromJson(res, Array<EngineeringBean>::class.java)?.toMutableList()
            }
            if (mEngineeringBeanList != null && mEngineeringBeanList!!.size > 0) {
              enginneringAdapter.setData(mEngineeringBeanList)
              enginneringAdapter.notifyDataSetChanged()
            } else {
              var l: MutableList<EngineeringBean> = mutableListOf()
              enginneringAdapter.setData(l)
              enginneringAdapter.notifyDataSetChanged()
            }
          }
          override fun onFailure(errorCode: Int, msg: String?) {
          }
        })


  }

  /**
   * Logs a tap analytics event, loads the after-sale detail for the order, and opens a screen
   * chosen from the order's fields.
   */
  fun clickToAfterSaleRecord(orderBean: OrderBean) {
    val map: MutableMap<String, String> = HashMap()
    map["page"] = "Page_OrderInteractive"
    map["button"] = "Btn_maintain"
    MobclickAgent.onEvent(context, "PageTap", map)
    RestApi.getGsonService().queryMaintainOrderDetailInfo(UserManager.getToken(), orderBean.order_id.toString()).map(HttpFunc1()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { bean ->
      val bundle = Bundle()
      bundle.putSerializable("orderInfo", bean as Serializable)
      var isBatch = false
      var isOnePay = false
      // For orders whose order_site_self_management is "N", either confirm operation in
      // canOperateTypes sends the user to the order detail. Only when neither is present does the
      // after-sale record screen open, with request code 102.
      if ("N" == orderBean.order_site_self_management) {
        for (s in orderBean.canOperateTypes) {
          if (StringUtils.equal("orderPayedConfirm", s)) {
            isBatch = true
          }
        }
        for (s in orderBean.canOperateTypes) {
          if (StringUtils.equal("orderFinishedConfirm", s)) {
            isOnePay = true
          }
        }
        if (isBatch) {
          OrderDetailActivity.forward(context!!, orderBean.order_id)
        } else {
          if (isOnePay) {
            OrderDetailActivity.forward(context!!, orderBean.order_id)
          } else {
            val intent = Intent(context, WxhPostSellRecordActivity::class.java)
            intent.putExtra("orderInfo", bean as Serializable)
            intent.putExtras(bundle)
            startActivityForResult(intent, 102)
          }
        }
      } else {
        // Otherwise the screen depends on the service type: an exact match with this literal opens
        // the cleaning screen, and anything else opens the general after-sale record. Both receive
        // the detail bean under "orderInfo".
        val intent = if ("清洗" == orderBean.order_service_type) Intent(context, CleanPostsellActivity::class.java) else Intent(context, PostSellRecordActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
      }
    }, Action1 { throwable -> throwable.printStackTrace() })
  }


  /**
   * Runs only after an empty order page. The types "noOrder", "noChange" and "hasOrder" each show
   * the recommendation area. Any other type, a parse error or a network error falls back to the
   * empty view, unless the area is already visible.
   */
  private fun requestdata() {
    areaSubscription = RestApi.getStringService().loadServiceAreaOrder(UserManager.getToken(), 2).map(HttpFunc1()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1 { s ->
      val resultJson: JSONObject
      try {
        resultJson = JSONObject(s)
        val type = resultJson.optString("type")
        if (!TextUtils.isEmpty(type)) {
          if (type == "noOrder") {
            requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility = View.VISIBLE
          }
          if (type == "noChange") {
            requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility = View.VISIBLE
          }
        }
        // The same response is parsed a second time with Gson to read its type through
        // AreaOrderBean.
        val bean = Gson().fromJson<AreaOrderBean>(s, AreaOrderBean::class.java)
        if (bean.type == "hasOrder") {
          requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility = View.VISIBLE
        }
        if (requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility != View.VISIBLE) {
          requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.VISIBLE
        }

      } catch (e: JSONException) {
        e.printStackTrace()
        if (requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility != View.VISIBLE) {
          requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.VISIBLE
        }
      }
    }, Action1 { throwable ->
      ExceptionUtils.showToastAccessNetWorkException(throwable, "")
      if (requireView().findViewById<NestedScrollView>(R.id.recolayout)?.visibility != View.VISIBLE) {
        requireView().findViewById<NestedScrollView>(R.id.ll_empty)?.visibility = View.VISIBLE
      }
    })
  }

  /**
   * Gold-coin and gift entry points. Opening either page starts a background thread with the page
   * URL and then finishes the hosting activity.
   */
  private fun requestStatus() {
    val rob_gold_coins = requireView().findViewById<ImageView>(R.id.Rob_gold_COINS)
    rob_gold_coins?.setOnClickListener {
      try {
        // When gold can be claimed, the tap calls recogold and stays on this screen; otherwise it
        // leaves for the coin page.
        if (gogold) {
          recogold()
        } else {
          val getUrl = CommonData.getMhUrl("抢金币")
          Thread(GoldCoinsPageRunnable(getUrl)).start()
          activity!!.finish()
        }
      } catch (e: ParseException) {
        e.printStackTrace()
      }
    }
    val giftStore = requireView().findViewById<TextView>(R.id.gift_store)
    giftStore?.setOnClickListener {
      val getUrl = CommonData.getMhUrl("好礼兑换")
      Thread(GiftStorePageRunnable(getUrl)).start()
      activity!!.finish()
    }

    val token = LivePreference.getAcessToken()
    MHApi.getStringService().getGoldStatus(token)
        .map(HttpFunc1())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action1{ res ->
          try {
            // Compared as a string: any value other than the literal "false", including a missing
            // key, leaves gogold false.
            val num = JSONObject(res).optString("num")
            gogold = num == "false"
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }, Action1 { throwable -> throwable.printStackTrace() })
  }

  /**
   * Claims the gold and then clears gogold, so the next tap opens the coin page. If parsing fails,
   * gogold keeps its value.
   */
  private fun recogold() {
    val token = LivePreference.getAcessToken()
    MHApi.getStringService().getGold(token)
        .map(HttpFunc1())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Action1 { res ->
          try {
            val jsonObject = JSONObject(res)
            val goldNum = jsonObject.optInt("num")
            gogold = false
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }, Action1 { throwable -> throwable.printStackTrace() })

  }

  /**
   * Used for a single fix: after the first callback it unregisters itself and stops the client.
   */
  inner class MyLocationListener : BDLocationListener {

    override fun onReceiveLocation(location: BDLocation) {
      get_order_map = HashMap()
      // Double.MIN_VALUE in either coordinate is treated as "no fix". In that case the earlier
      // coordinates, or the empty defaults, are kept.
      if (java.lang.Double.MIN_VALUE != location.longitude) {
        //获取纬度信息
        if (java.lang.Double.MIN_VALUE != location.latitude) {
          workerLatitud = "" + location.latitude.toString()
          //获取经度信息
          workerlongitud = "" + location.longitude.toString()
        }
      }
      if (mLocationClient != null) mLocationClient!!.unRegisterLocationListener(myListener)
      if (mLocationClient != null) mLocationClient!!.stop()
    }

  }
}
