/*
 * Screen for searching the worker's orders by keyword, with pull-to-refresh, paged loading and a
 * tap-through to order details. The search button, the keyboard action and the refresh gesture all
 * lead to searchMethod, which clears the list and fixes the keyword; load-more calls searchOrder
 * directly, which fetches the current page and appends to it. search_order_list is shared by the
 * adapter and the request callback, and page always holds the next page to request. EventBus
 * messages about order changes restart the search from page 1, so the list stays current while the
 * screen is open.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.SearchOrderBean
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.CommonUtil
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.DrawableUtils
import com.zalvovio.weixiuhui.util.EditTextUtils
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.SharedPreferencesUtils
import com.zalvovio.weixiuhui.util.SoftKeyboardUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.search_order_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Registers with EventBus on creation and unregisters in onDestroy, so onEventData only receives
 * events while the activity is alive.
 */
class SearchOrderActivity : BaseActivityOld(), View.OnClickListener {

    /**
     * Assigned in onActivityCreate before any view setup, and read with !! in the item click
     * handler.
     */
    private var mContext: Context? = null
    /**
     * Backing list handed to the adapter by reference, so changes to it show only after
     * notifyDataSetChanged.
     */
    private var search_order_list: MutableList<SearchOrderBean> = mutableListOf()
    /**
     * Next page number to request; reset to 1 before a fresh search and incremented only after a
     * full page arrives.
     */
    private var page = 1

    override fun getLayoutID(): Int {
       return R.layout.search_order_layout
    }

    /**
     * Order matters: mContext must be set before initViews, because the adapter and the preference
     * write use it.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        mContext = this
        initViews()
        initData()
        initEvent()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        token = UserManager.getToken()
    }

    private fun initViews() {


        title_left_arrow_new.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // Writes "derivation" = "2" here and again in onRestart, so the value is restored whenever
        // this screen returns to the front.
        SharedPreferencesUtils.setParam(mContext, "derivation", "2")
        //设置RecyclerView属性
        recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        //设置RecyclerView禁止滑动
        recyclerView.isNestedScrollingEnabled = false
        // The adapter binds each SearchOrderBean to search_list_item_layout and opens the order
        // detail on tap.
        recyclerView.adapter = object :
            BaseRecycleViewAdapter<SearchOrderBean>(mContext, search_order_list, R.layout.search_list_item_layout) {
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: SearchOrderBean, position: Int) {
                val servetype = viewHolder.getView<TextView>(R.id.ordetype_text_new)
                OrderTypeUtils.setImageByType(servetype, itemBean.orderServieType)

                // Contact names longer than 6 characters are cut, e.g. "ABCDEFGH" shows as
                // "ABCDEF...".
                var name: String= if (itemBean.contactName.length>6){
                    itemBean.contactName.substring(0,6)+"..."
                }else{
                    itemBean.contactName
                }

                if (viewHolder.getView<TextView>(R.id.textViewCustomer) != null)
                    viewHolder.getView<TextView>(R.id.textViewCustomer).text =name
                if (viewHolder.getView<TextView>(R.id.textViewItem) != null)
                    // Concatenating null fields yields the text "null", so it is stripped, e.g.
                    // province "X" with a null street shows "X".
                    viewHolder.getView<TextView>(R.id.textViewItem).text =
                        (itemBean.provinceName + itemBean.cityName + itemBean.communityName+itemBean.streetName).replace("null","")
                if (viewHolder.getView<TextView>(R.id.textViewTitle) != null)
                    viewHolder.getView<TextView>(R.id.textViewTitle).text = itemBean.brandName + " " + itemBean.categoryName
                // Statuses 80, 81 and 110 show a completion time; every other status shows an
                // in-progress message with a phone label.
                if (itemBean.orderStatus == 81L
                    || itemBean.orderStatus == 80L
                    || itemBean.orderStatus == 110L
                ) {
                    viewHolder.getView<LinearLayout>(R.id.ll_bg)?.visibility = View.VISIBLE
                    //完工时间
                    val orderFinishDatetime = itemBean.orderFinishDatetime
                    if (orderFinishDatetime != null) {
                        // The finish time is formatted as yyyy/MM/dd HH:mm:ss, and "--" is shown
                        // when it is absent.
                        viewHolder.getView<TextView>(R.id.textViewTime)?.text =
                            "完工时间：" + DateTimeUtils.formatDate(orderFinishDatetime, "yyyy/MM/dd HH:mm:ss")
                    } else {
                        viewHolder.getView<TextView>(R.id.textViewTime)?.text = "完工时间：--"
                    }
                    viewHolder.getView<LinearLayout>(R.id.ll_operate_layout)?.visibility = View.GONE
                } else {
                    viewHolder.getView<TextView>(R.id.textViewTime)?.text = "工单正在进行中..."
                    viewHolder.getView<LinearLayout>(R.id.ll_operate_layout)?.visibility = View.GONE
                    viewHolder.getView<LinearLayout>(R.id.ll_bg)?.visibility = View.VISIBLE
                    viewHolder.getView<TextView>(R.id.textViewType)?.text = "电话"
                    DrawableUtils.setDrawableLeft(mContext,viewHolder.getView<TextView>(R.id.textViewType),R.drawable.icon_phone);
                }
                val porOrduricon = viewHolder.getView<ImageView>(R.id.imchatlistpoor)
                // The logo URL is CommonData.PARTURL plus the item's categoryLogoPath, drawn as a
                // circle.
                PicassoHelper.loadCircle(mContext, CommonData.PARTURL + itemBean.categoryLogoPath, porOrduricon)
            }
        }.setItemClickListener(object : OnItemClickListener<SearchOrderBean> {
            override fun setOnItemClickListener(view: View, itemBean: SearchOrderBean, position: Int) {
                OrderDetailActivity.forward(mContext!!, itemBean.orderId)
            }

        })

        initTitleBar("工单搜索", "")

    }

    private fun initEvent() {
        title_left_clk.setOnClickListener(this)
        val search_btn = findViewById<TextView>(R.id.search_btn)

        search_btn.setOnClickListener(this)

        /** 初始化下拉刷新界面 */
        refresh?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A pull refresh always starts from the first page, while searchMethod clears the
                // old results.
                page = 1
                searchMethod()
            }
        })
        refresh?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Load-more reuses the stored keyword and current page without clearing, so new
                // results append to the list.
                searchOrder()
            }

        })

        //搜索框自动获取焦点弹出键盘
        EditTextUtils.showSoftInputAuto(search_et)

        search_et!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // The keyboard action only resets the page and triggers autoRefresh, which then
                // calls onRefresh to do the search.
                page = 1
                refresh?.autoRefresh()
                return true
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_btn -> refresh?.autoRefresh()
            R.id.title_left_clk -> finish()
        }
    }

    /**
     * Does not reset page itself, so callers set page = 1 first; otherwise the cleared list would
     * be filled from a later page.
     */
    private fun searchMethod() {
        SoftKeyboardUtil.hideSoftInput(search_btn) // 隐藏键盘
        search_order_list.clear()
        recyclerView.adapter?.notifyDataSetChanged()
        // The keyword is captured only here, so later load-more calls use it even if the text box
        // has been edited.
        keyword = search_et.text.toString().trim()
        searchOrder()
    }


    override fun onRestart() {
        super.onRestart()
        SharedPreferencesUtils.setParam(mContext, "derivation", "2")
    }

    /**
     * Last submitted search text, empty until the first search.
     */
    private var keyword = ""
    /**
     * Requests one page of size Constants.LIST_LIMIT, with the network call on the io scheduler
     * and the callbacks on the main thread.
     */
    private fun searchOrder() {
        val observable = ApiGo.createApi().queryWorkerOrder(UserManager.getToken(), page, Constants.LIST_LIMIT, keyword);
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(mContext, false) {
                // Both the refresh and load-more indicators are stopped, since this method serves
                // both.
                override fun onFailure(errorCode: Int, msg: String?) {
                    dismissProgressDialog()
                    refresh?.finishRefresh()
                    refresh?.finishLoadMore()
                }

                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    refresh?.finishRefresh()
                    refresh?.finishLoadMore()
                    dismissProgressDialog()
                    // The response body is parsed from JSON as a list of SearchOrderBean and
                    // appended to the shared list.
                    val orderBean: List<SearchOrderBean> =
                        Gson().fromJson(t, object : TypeToken<List<SearchOrderBean>?>() {}.type)
                    search_order_list.addAll(orderBean)
                    // a full page means more results may follow
                    if (orderBean.size >= Constants.LIST_LIMIT) {
                        // Example: a page 1 search returning LIST_LIMIT items sets page to 2 and
                        // keeps load-more on; if page 2 then returns fewer items, page stays 2 and
                        // load-more is turned off.
                        page++
                        refresh.setEnableLoadMore(true)
                    } else {
                        refresh.setEnableLoadMore(false)
                    }
                    val size: Int = search_order_list.size
                    // The empty view appears only when the whole accumulated list is empty, not
                    // just the last page.
                    if (size == 0) {
                        findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                        findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                }

            })
    }

    @Subscribe
    fun onEventData(data: EventData) {
        when (data.action) {
            "update_order_state" -> {  //工单状态变化
                page = 1
                // Clears the list and redraws it before searchMethod clears it again, so the old
                // rows vanish at once.
                search_order_list.clear() //先清空list
                recyclerView.adapter?.notifyDataSetChanged()
                searchMethod()
            }
            "update_order" -> {
                // A general order update re-runs the current search from page 1.
                page = 1
                searchMethod()
            }
            "update_item_order" -> {
                page = 1
                searchMethod()
            }
        }
    }

    /**
     * Forwards the permission result to CommonUtil after the default handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
           CommonUtil.onRequestPermissionsResult(requestCode,this,grantResults)
    }
}
