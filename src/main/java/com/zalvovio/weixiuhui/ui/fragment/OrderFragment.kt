package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.OrderFragmentPageAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.eventbean.EventExeJSData
import com.zalvovio.weixiuhui.flutter.util.FlutterUtil
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrdersCountBean
import com.zalvovio.weixiuhui.http.bean.TodoOrdersBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.accessory.siteworker.ApplyPartActivity
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity
import com.zalvovio.weixiuhui.ui.activity.EvaluationOrderListActivity
import com.zalvovio.weixiuhui.ui.activity.OrderComplainListActivity
import com.zalvovio.weixiuhui.ui.activity.OrderMoreMainActivity
import com.zalvovio.weixiuhui.ui.activity.OrderRemindHomeListActivity
import com.zalvovio.weixiuhui.ui.activity.OrderTimeoutRecordListActivity
import com.zalvovio.weixiuhui.ui.activity.ScheduleActivity
import com.zalvovio.weixiuhui.ui.activity.SearchOrderActivity
import com.zalvovio.weixiuhui.ui.base.BaseFragment
import com.zalvovio.weixiuhui.widget.MyTabLayoutBigTitle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_order_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener so that every shortcut button routes to the single onClick.
 */
class OrderFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set from context in onCreate. The carousel, notice and home-info requests pass it to
     * BaseObserver, and carousel images load with it.
     */
    var mContext: Context? = null
    private var mGson: Gson? = null
    /**
     * Assigned in initData. The page listener reads it to reach each page fragment, so it must be
     * set before any scroll.
     */
    private lateinit var mFragPAdapter: OrderFragmentPageAdapter
    /**
     * Five placeholder titles, one per tab. queryOrdersCount later writes the real counts into
     * each tab's tab_text view.
     */
    val titleList: MutableList<String> = ArrayList()
    /**
     * Five state labels in tab order; the fifth one depends on the personal_site preference.
     */
    val bigTitleList: MutableList<String> = ArrayList()
    private var typeface: Typeface? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGson = Gson()
        mContext = context
    }

    /**
     * update_item_order is posted while this fragment is registered, but onEventData ignores that
     * action, so the post does not loop back into these queries.
     */
    override fun onResume() {
        super.onResume()
        queryOrdersCount()
        queryTodoOrders("today")
        getCarouselPictures()
        val data = EventData()
        data.action = "update_item_order"
        EventBus.getDefault().post(data)
        initCertificateStatus()
        initOrderStatus()
    }

    /**
     * Home info feeds OrderStatusObserver, which sets the complaint, timeout, hint and policy
     * badges and may show the complaint dialog.
     */
    private fun initOrderStatus() {
        ApiGo.createApi().getHomeInfo(
                UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(OrderStatusObserver(this, mContext, false))
    }

    /**
     * Certification status feeds CertificateStatusObserver, which toggles the red point and shows
     * a reminder at most once per six hours.
     */
    private fun initCertificateStatus() {
        ApiGo.createApi().certificateStatus(
                UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CertificateStatusObserver(this, context, false))
    }

    /**
     * Points the guide overlay at iv_left with an up-left arrow and moves its tip view by the dp75
     * dimension in pixels; a touch outside dismisses it.
     */
    private fun initGuide() {
        guideView.setArrowUpLeft(R.drawable.guide_arrow)
        guideView.setTouchOutsideDismiss(true)
        guideView.setHighLightView(iv_left)
        guideView.setTipViewMoveX(iv_left,
                resources.getDimension(R.dimen.dp75).toInt())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_layout, container, false)
    }

    /**
     * Registering here and unregistering in onStop keeps one EventBus registration while the
     * fragment is started. Events posted while it is stopped are missed, and onResume makes up for
     * them by querying again.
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
     * Synthetic view properties resolve only after the view exists, so the typeface, listeners and
     * adapter are set up here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon font is loaded from the app's assets, and the five tv_ views below then use it.
        typeface = Typeface.createFromAsset(context?.assets, "iconfont.ttf")
        tv_one.run {
            setTypeface(typeface)
        }
        tv_two.run {
            setTypeface(typeface)
        }
        tv_three.run {
            setTypeface(typeface)
        }
        tv_four.run {
            setTypeface(typeface)
        }
        tv_five.run {
            setTypeface(typeface)
        }
        initView()
        initData()
        // Sets the host activity's window to pan rather than resize when the keyboard opens.
        // activity!! throws if the fragment is detached.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun initView() {
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        tv_count.setOnClickListener(this)
        tv_today.setOnClickListener(this)
        tv_tomorrow.setOnClickListener(this)
        ll_one.setOnClickListener(this)
        ll_two.setOnClickListener(this)
        ll_three.setOnClickListener(this)
        ll_five.setOnClickListener(this)
        iv_voice.run {
            // Inside run, this refers to the view, so the fragment is named explicitly as the
            // listener.
            setOnClickListener(this@OrderFragment)
        }
        fl_complaint.setOnClickListener(this)
        tv_part.setOnClickListener(this)
        fl_timeout.setOnClickListener(this)
        fl_hint.setOnClickListener(this)
        fl_platform_policy.setOnClickListener(this)
        // Only pull-to-refresh is used. The refresh spinner is stopped in the callbacks of
        // queryOrdersCount and queryTodoOrders.
        order_refresh.setEnableLoadMore(false)
        order_refresh.setOnRefreshListener(object : OnRefreshListener {
            // Unlike onResume, a refresh leaves the certification status and home-info badges
            // untouched.
            override fun onRefresh(it: RefreshLayout) {
                queryOrdersCount()
                queryTodoOrders("today")
                getCarouselPictures()
                val data = EventData()
                data.action = "update_item_order"
                EventBus.getDefault().post(data)
            }
        })
        // Keeps up to three pages alive on each side of the current one. From page 3, pages 0
        // through 4 all fall within the limit, so every page fragment stays created.
        fragmentViewpager.offscreenPageLimit = 3
    }

    private fun initData() {
        // Starts the appsecret-to-token exchange. It runs asynchronously and nothing here waits
        // for it.
        getToken()
        mFragPAdapter = OrderFragmentPageAdapter(childFragmentManager)
        fragmentViewpager.adapter = mFragPAdapter
        //设置标题
        tablayout.callBack = object : MyTabLayoutBigTitle.CallBack {
            // The selected tab gets a bold 14sp label in color_t1 and a colorPrimary count.
            // Unselected tabs revert to a normal 13sp label, with both texts in color_t2.
            override fun onSelected(title: TextView?, bigTitle: TextView?, bg: View?) {
                bigTitle?.setTextColor(ContextCompat.getColor(context!!, R.color.color_t1))
                bigTitle?.typeface = Typeface.DEFAULT_BOLD
                bigTitle?.textSize = 14F
                title?.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
            }

            override fun onUnSelected(title: TextView?, bigTitle: TextView?, bg: View?) {
                bigTitle?.typeface = Typeface.DEFAULT
                bigTitle?.textSize = 13F
                title?.setTextColor(ContextCompat.getColor(context!!, R.color.color_t2))
                bigTitle?.setTextColor(ContextCompat.getColor(context!!, R.color.color_t2))
            }
        }
        //监听
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab selection moves the pager to the page with the same index.
                fragmentViewpager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // One placeholder for each of the five labels added below.
        titleList.add("-")
        titleList.add("-")
        titleList.add("-")
        titleList.add("-")
        titleList.add("-")
        bigTitleList.add("未接单")
        bigTitleList.add("未预约")
        bigTitleList.add("未签到")
        bigTitleList.add("未完工")
        // Defaults to true when the preference is missing. This value is captured once for the
        // page listener, while queryOrdersCount and the tv_part click read the preference again
        // each time.
        val isPersoanlSite = UserManager.getUserPreference().getBoolean("personal_site", true)
        if (!isPersoanlSite) {
            bigTitleList.add("未回件")
            // A non-personal site also relabels the parts button; its click then opens
            // ApplyPartActivity.
            tv_part.text = "申请配件"
        } else {
            bigTitleList.add("未返件")
        }
        tablayout.setBigTitle(titleList, bigTitleList)
        // Selecting tab 3 runs onTabSelected, which already moves the pager to page 3; the
        // currentItem assignment below sets the same page again.
        tablayout.getTabAt(3)?.select()
        fragmentViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Runs repeatedly while a page scrolls and reloads a page each time: the one at
            // position for 2 and 3 (during a scroll the current item may already be the next
            // page), else the current one. Each cast must match the fragment type the adapter
            // returns at that index. The bottom bar is hidden on every call and shown again only
            // on page 4 for personal sites.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                ll_wait_return_bottom.visibility = View.GONE
                if (position < 2) {
                    (mFragPAdapter.getItem(fragmentViewpager.currentItem) as OrderItemFragment).initData()
                } else if (position == 2) {
                    (mFragPAdapter.getItem(position) as OrderItemFragment).initData()
                } else if (position == 3) {
                    (mFragPAdapter.getItem(position) as OrderItemWaitDoneFragment).initData()
                } else if (position == 4) {
                    // isPersoanlSite was fixed when initData ran, so a preference change shows
                    // here only after the view is recreated.
                    if (!isPersoanlSite) {
                        (mFragPAdapter.getItem(fragmentViewpager.currentItem) as OrderNotReturnFragment).initData()
                    } else {
                        (mFragPAdapter.getItem(fragmentViewpager.currentItem) as OrderWaitingsReturnFragment).initData(ll_wait_return_bottom)
                        ll_wait_return_bottom.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Starts on the fourth page, matching the tab selected above.
        fragmentViewpager.currentItem = 3
    }

    /**
     * The carousel observer rebuilds or hides viewFlipperWallet from the response.
     */
    private fun getCarouselPictures() {
        ApiGo.createApi().getCarouselPictures(
                UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CarouselPicturesObserver(this, mContext, false))
    }

    @Subscribe
    fun onEventData(data: EventData) {
        if ("update_order" == data.action) {
            queryOrdersCount()
            queryTodoOrders("today")
            getCarouselPictures()
        } else if ("update_order_count" == data.action) {
            queryOrdersCount()
        }
    }

    /**
     * Fills the tab counters. BaseObserver is built with context!!, so calling this while detached
     * throws.
     */
    private fun queryOrdersCount() {
        ApiGo.createApi().queryOrdersCount(
                UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context!!, false) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // UI work is skipped once the fragment is detached or being removed or its
                        // activity is finishing, since the synthetic views may be gone by then.
                        if (!isDetached && !isRemoving && activity != null && !activity?.isFinishing!!) {
                            order_refresh?.finishRefresh()
                            order_refresh?.finishLoadMore()
                            // A null parse returns early, after the refresh spinner has already
                            // stopped.
                            val bean = Gson().fromJson(t, OrdersCountBean::class.java) ?: return
                            // Tabs 0 to 3 show the counts to accept, to appoint, to check in and
                            // to finish; tab 4 shows a count that depends on the site type.
                            tablayout.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_text)?.run {
                                text = bean.toAcceptCount.toString()
                            }
                            tablayout.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tab_text)?.run {
                                text = bean.toAppointmentCount.toString()
                            }
                            tablayout.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tab_text)?.run {
                                text = bean.toCheckinCount.toString()
                            }
                            tablayout.getTabAt(3)?.customView?.findViewById<TextView>(R.id.tab_text)?.run {
                                text = bean.toFinishCount.toString()
                            }
                            // Read again here: non-personal sites show waitBackCount on tab 4 and
                            // personal sites show backsOldPartCount, matching the fifth label
                            // chosen in initData.
                            if (!UserManager.getUserPreference().getBoolean("personal_site", true)) {
                                tablayout.getTabAt(4)?.customView?.findViewById<TextView>(R.id.tab_text)?.run {
                                    text = bean.waitBackCount.toString()
                                }
                            } else {
                                tablayout.getTabAt(4)?.customView?.findViewById<TextView>(R.id.tab_text)?.run {
                                    text = bean.backsOldPartCount.toString()
                                }
                            }
                        }
                    }

                    // Failures only stop the spinner, and the counters keep their last values.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        order_refresh?.finishRefresh()
                        order_refresh?.finishLoadMore()
                    }
                })
    }

    private fun queryTodoOrders(queryData: String) {
        ApiGo.createApi().queryTodoOrders(
                UserManager.getToken(), queryData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(context!!, false) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        if (!isDetached && !isRemoving && activity != null && !activity?.isFinishing!!) {
                            order_refresh?.finishRefresh()
                            order_refresh?.finishLoadMore()
                            // A null body leaves list null and shows zero; otherwise the array
                            // length is shown, so three entries give 共3条.
                            val list = t?.let { Gson().fromJson(t, Array<TodoOrdersBean>::class.java)?.toMutableList() }

                            if (list != null && list.size > 2) {
                                tv_count.text = "共" + list.size + "条"
                            } else if (list != null) {
                                tv_count.text = "共" + list.size + "条"
                            } else {
                                tv_count.text = "共0条"
                            }
                        }
                    }

                    // A failure stops the spinner, and tv_count keeps its previous text.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        order_refresh?.finishRefresh()
                        order_refresh?.finishLoadMore()
                        if (!isDetached && !isRemoving && activity != null && !activity?.isFinishing!!) {
                            if ("today" == queryData) {
                                val toymorrow_icon = resources.getDrawable(R.drawable.tomorrow_icon)
                                toymorrow_icon.setBounds(0, 0, toymorrow_icon.minimumWidth, toymorrow_icon.minimumHeight)

                            } else if ("tomorrow" == queryData) {
                                val today_icon = resources.getDrawable(R.drawable.today_icon)
                                today_icon.setBounds(0, 0, today_icon.minimumWidth, today_icon.minimumHeight)
                            }
                        }
                    }
                })
    }

    override fun onClick(v: View?) {
        // Clicks are dispatched by view id to one branch each.
        when (v?.id) {
            R.id.iv_left -> {
                val intent = Intent(activity, OrderMoreMainActivity::class.java)
                startActivity(intent)
            }
            R.id.iv_right -> {
                startActivity(Intent(activity, SearchOrderActivity::class.java))
            }
            R.id.tv_count -> {
                val myIntent = Intent(activity, ScheduleActivity::class.java)
                // Request code 1001 is checked in onActivityResult, which selects the first tab
                // when the schedule screen returns RESULT_OK.
                startActivityForResult(myIntent, 1001)
            }
            R.id.ll_one -> {
                // Each of these four shortcuts posts a script to whichever subscriber handles
                // EventExeJSData, then finishes the host activity. The script calls App.openUrl
                // with a path when window.App exists and otherwise sets location.href.
                EventBus.getDefault().post(EventExeJSData("window.App ? App.openUrl('/', true) : location.href = 'https://m.repairapp.example/'"))
                activity?.finish()
            }
            R.id.ll_two -> {
                EventBus.getDefault().post(EventExeJSData("window.App ? App.openUrl('/shop', true) : location.href = 'https://m.repairapp.example/shop'"))
                activity?.finish()
            }
            R.id.ll_three -> {
                EventBus.getDefault().post(EventExeJSData("window.App ? App.openUrl('/star', true) : location.href = 'https://m.repairapp.example/star'"))
                activity?.finish()
            }
            R.id.ll_five -> {
                EventBus.getDefault().post(EventExeJSData("window.App ? App.openUrl('/user', true) : location.href = 'https://m.repairapp.example/user'"))
                activity?.finish()
            }
            R.id.tv_part -> {
                // Personal sites, the default, open the accessories warehouse; other sites open
                // the part application screen.
                val intent = if (UserManager.getUserPreference().getBoolean("personal_site", true)) {
                    Intent(context, AccessoriesWarehouseActivity::class.java)
                } else {
                    Intent(context, ApplyPartActivity::class.java)
                }
                intent.run {
                    // SINGLE_TOP reuses the target activity if it is already on top, instead of
                    // stacking a copy.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                startActivity(intent)
            }
            R.id.tv_today -> {
                // The chosen day is shown bold in color_t1 and the other day normal in color_t3.
                // The query then refreshes tv_count for that day.
                tv_today.setTextColor(ContextCompat.getColor(activity!!, R.color.color_t1))
                tv_today.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_tomorrow.setTextColor(ContextCompat.getColor(activity!!, R.color.color_t3))
                tv_tomorrow.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                queryTodoOrders("today")
            }

            R.id.tv_tomorrow -> {
                tv_today.setTextColor(ContextCompat.getColor(activity!!, R.color.color_t3))
                tv_today.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_tomorrow.setTextColor(ContextCompat.getColor(activity!!, R.color.color_t1))
                tv_tomorrow.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                queryTodoOrders("tomorrow") //明天
            }
            R.id.iv_voice -> {
                startActivity(Intent(activity, EvaluationOrderListActivity::class.java))
            }
            R.id.fl_complaint -> {
                OrderComplainListActivity.forward(context!!)
            }
            R.id.fl_hint -> {
                OrderRemindHomeListActivity.forward(context!!)
            }
            R.id.fl_timeout -> {
                OrderTimeoutRecordListActivity.forward(context!!)
            }
            R.id.fl_platform_policy -> {
                // Opens the Flutter page named Worker_Policy.
                FlutterUtil.jumpFlutterByPageName(context!!, "Worker_Policy")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the schedule screen's OK result switches to the first tab. tablayout is read with
        // ?. because the view may already be gone.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            tablayout?.getTabAt(0)?.select()
        }
    }

    /*
    * 换取token
    * */
    @SuppressLint("CheckResult")
    private fun getToken() {
        // The stored appsecret, empty when absent, is exchanged for a token through the RxJava 1
        // service, unlike the RxJava 2 calls above. throttleFirst passes the first emission and
        // drops others for one second. TokenSuccessAction stores the result and TokenErrorAction
        // shows a toast by error type. The returned subscription is not kept, which the
        // CheckResult suppression covers.
        val appsecret = UserManager.getUserPreference().getString("appsecret", "")
        RestApi.getStringService().loginApp(appsecret)
                .throttleFirst(1, TimeUnit.SECONDS)
                .map(HttpFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TokenSuccessAction, TokenErrorAction)
    }
}
