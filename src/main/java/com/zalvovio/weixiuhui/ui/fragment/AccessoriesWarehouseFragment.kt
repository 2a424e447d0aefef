/*
 * Shows the accessories warehouse screen: a collapsing header with deposit amounts, and five
 * tabbed pages of parts lists, each tab showing a count. Opening the screen, resuming it, paging
 * between tabs and certain EventBus events all call getData. getData fires two independent
 * requests: one fills the per-tab counts and the other fills the deposit figures. The tab layout
 * and view pager are kept in step in both directions: selecting a tab moves the pager, and
 * scrolling pages changes which toolbar views are visible. Scrolling the app bar fades the toolbar
 * background and cross-fades the white and gray back icons and the title colour.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.AccessoriesWarehouseFragmentPageAdapter
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.DepositBean
import com.zalvovio.weixiuhui.http.bean.PartCountBeanData
import com.zalvovio.weixiuhui.http.bean.PublicBean
import com.zalvovio.weixiuhui.http.bean.local.RestApiCallBack
import com.zalvovio.weixiuhui.ui.accessory.AccessoryHelper
import com.zalvovio.weixiuhui.ui.activity.AccessoryDetailActivity
import com.zalvovio.weixiuhui.ui.activity.SelectRechargeChannelActivity
import com.zalvovio.weixiuhui.ui.base.BaseFragment
import com.zalvovio.weixiuhui.util.AmountUtils
import com.zalvovio.weixiuhui.util.ClipboardUtil
import com.zalvovio.weixiuhui.util.ExceptionUtils
import com.zalvovio.weixiuhui.widget.MyTabLayoutBigTitle
import com.zalvovio.weixiuhui.widget.MyViewpager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AccessoriesWarehouseFragment : BaseFragment(), View.OnClickListener {

    private var mContext: Context? = null
    private lateinit var mFragPAdapter: AccessoriesWarehouseFragmentPageAdapter
    private var mGson: Gson? = null
    /**
     * Starts true and is cleared by the first onPageScrolled callback, so that callback does not
     * fetch again. Every later callback calls getData.
     */
    private var isFirstInit = true

    /**
     * Holds the small count line under each tab. It is filled with "-" placeholders in initData,
     * and getData later overwrites the tab_text views rather than this list.
     */
    val titleList = mutableListOf<String>()
    /**
     * Holds the tab captions in page order. Its size (five) bounds the position extra accepted in
     * initData, and it must match the tab indices 0 to 4 that getData and onEventData address.
     */
    val bigTitleList = mutableListOf<String>()

    /**
     * Both back icons finish the host activity, because either can be the visible one depending on
     * how far the header has collapsed. The other two ids open the detail screen and the recharge
     * channel picker.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left, R.id.iv_left_gray -> {
                activity?.finish()
            }
            R.id.tv_right -> {
                startActivity(Intent(activity, AccessoryDetailActivity::class.java))
            }
            R.id.ll_charge -> {
                startActivity(Intent(activity, SelectRechargeChannelActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGson = Gson()
        mContext = this.context
    }

    /**
     * Refetches counts and deposit every time the fragment returns to the foreground, for example
     * after coming back from the recharge screen.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_accessories_warehouse_layout, container, false)
        // Registration is tied to the view lifecycle and paired with unregister in onDestroyView.
        // onEventData can therefore call requireView while subscribed.
        EventBus.getDefault().register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // Pan mode keeps the window from resizing when a soft keyboard opens over this screen.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    private fun initView() {
        val argbEvaluator = ArgbEvaluator()

        // verticalOffset runs from 0 (fully expanded) to minus totalScrollRange (fully collapsed).
        // It is normalised to a 0..1 fraction that drives every fade below.
        val layout: AppBarLayout? = requireView().findViewById(R.id.AppFragment_AppBarLayout)
        layout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                val totalScrollRange = layout!!.totalScrollRange.toFloat()
                // For example, a totalScrollRange of 200 and a verticalOffset of -50 give an
                // offset of 0.25.
                val offset = Math.abs(verticalOffset * 1f) / totalScrollRange
                // The toolbar background goes from transparent when expanded to opaque white when
                // collapsed. changeAlpha scales the colour's own alpha by the fraction.
                requireView().findViewById<RelativeLayout>(R.id.rl_tool_layout).setBackgroundColor(resources.getColor(R.color.color_ffffff).changeAlpha(offset))
                requireView().findViewById<ImageView>(R.id.iv_left).alpha = 1 - offset
                requireView().findViewById<ImageView>(R.id.iv_left).alpha = 1 - offset
                requireView().findViewById<ImageView>(R.id.iv_left_gray).alpha = offset
                // Blends the title and right-hand text from white toward color_t1 in step with the
                // collapse. At offset 0.25 the colour is a quarter of the way to color_t1.
                val value = argbEvaluator.evaluate(offset, ContextCompat.getColor(requireContext(),
                        R.color.color_ffffff), ContextCompat.getColor(requireContext(),
                        R.color.color_t1)) as Int
                requireView().findViewById<TextView>(R.id.tv_title_base).setTextColor(value)
                requireView().findViewById<TextView>(R.id.tv_right).setTextColor(value)

            }
        })
        // Load-more and pull-to-refresh gestures are both switched off on this container. The
        // refresh listener below still routes any refresh to getData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_charge).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_left_gray).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getData()
            }
        })

    }

    private fun initData() {

        // Restyles the custom tab views on selection: bold 14sp dark caption with a
        // primary-coloured count. When unselected, the caption and count use regular 13sp in
        // color_t2.
        requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).setCallBack(object : MyTabLayoutBigTitle.CallBack {
            override fun onSelected(title: TextView?, bigTitle: TextView?, bg: View?) {
                bigTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_t1))
                bigTitle?.typeface = Typeface.DEFAULT_BOLD
                bigTitle?.textSize = 14f
                title?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }

            override fun onUnSelected(title: TextView?, bigTitle: TextView?, bg: View?) {
                bigTitle?.typeface = Typeface.DEFAULT
                bigTitle?.textSize = 13f
                title?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_t2))
                bigTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_t2))
            }
        })

        // Only the selected-tab case matters; it moves the pager to the tapped tab's index.
        requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                requireView().findViewById<MyViewpager>(R.id.fragmentViewpager).currentItem = tab.position
            }
        })


        // The toolbar row is updated in onPageScrolled rather than onPageSelected, so it reacts
        // while a swipe is still in progress.
        requireView().findViewById<MyViewpager>(R.id.fragmentViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Page 0 shows tv_one and tv_two, pages 2 and 3 show tv_three, and pages 1 and 4
                // hide the whole toolbar row. Each toolbar page also has its child fragment
                // rebuild its toolbar. That relies on the adapter returning the exact fragment
                // types cast here at those positions.
                when (position) {
                    0 -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_tool_layout).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_one).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_two).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_three).visibility = View.GONE
                        (mFragPAdapter.getItem(position) as WarehouseSparePartsFragment).initToolBar()
                    }
                    1 -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_tool_layout).visibility = View.GONE
                    }
                    2, 3 -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_tool_layout).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_one).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_two).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_three).visibility = View.VISIBLE
                        if (position == 2) {
                            (mFragPAdapter.getItem(position) as WaitingsReturnFragment).initToolBar()
                        } else if (position == 3) {
                            (mFragPAdapter.getItem(position) as NewPartApplyFragment).initToolBar()
                        }
                    }
                    4 -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_tool_layout).visibility = View.GONE
                    }
                }
                // onPageScrolled fires repeatedly during a swipe, so after the first call every
                // one of those callbacks triggers both network requests in getData.
                if (isFirstInit) {
                    isFirstInit = false
                } else {
                    getData()
                }
            }

            override fun onPageSelected(position: Int) {

            }

        })

        // The child fragment manager scopes the page fragments to this fragment, not to the
        // activity.
        mFragPAdapter = AccessoriesWarehouseFragmentPageAdapter(childFragmentManager)
        requireView().findViewById<MyViewpager>(R.id.fragmentViewpager).adapter = mFragPAdapter
        // Each tab starts with "-" as its count until the statistics request returns.
        titleList.add("-")
        titleList.add("-")
        titleList.add("-")
        titleList.add("-")
        titleList.add("-")

        bigTitleList.add("备件仓")
        bigTitleList.add("待收新件")
        bigTitleList.add("待返件")
        bigTitleList.add("新件申请")
        bigTitleList.add("已返件")

        // Builds the custom tab views from the two lists. This must happen before getData can
        // reach tab_text through getTabAt(i)?.customView.
        requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).setBigTitle(titleList, bigTitleList)
        // A "position" extra of -1 means it is absent. Otherwise both the pager and the tab are
        // moved so they agree on the starting page.
        if (activity?.intent != null && activity?.intent?.getIntExtra("position", -1) != -1) {
            val position = activity?.intent?.getIntExtra("position", -1)
            // Only positions below size (0 to 4 with five titles) are applied, so any tab can be
            // preselected through the extra.
            if (position != null && position < bigTitleList.size) {
                requireView().findViewById<MyViewpager>(R.id.fragmentViewpager).currentItem = position
                requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(position)?.select()
            }
        }

    }


    /**
     * Makes two independent calls. Both end any running refresh or load-more on their completion
     * paths, and both check that a view exists before touching it.
     */
    override fun getData() {
        super.getData()
        // The request runs on the IO scheduler, and its callbacks are delivered on the main thread
        // so they can touch views.
        ApiGo.createApi().partsItemsStats(UserManager.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(this.requireContext(), false) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // Drops the result if the fragment is leaving or its activity is
                        // finishing, since requireView would fail there.
                        if (isDetached || isRemoving || activity == null || activity!!.isFinishing) {
                            return
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh)?.finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh)?.finishLoadMore()
                        // The statistics map one-to-one onto the tabs: reserved, deliver,
                        // returnWait, newApply and returnCount. They go to tabs 0 to 4 in the same
                        // order as bigTitleList. A null parse result leaves the "-" placeholders
                        // or the previous counts untouched.
                        val data = Gson().fromJson(t, PartCountBeanData::class.java)
                        if (data != null) {
                            requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(0)?.customView
                                    ?.findViewById<TextView>(R.id.tab_text)?.text = data.reserved.toString()
                            requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(1)?.customView
                                    ?.findViewById<TextView>(R.id.tab_text)?.text = data.deliver.toString()
                            requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(2)?.customView
                                    ?.findViewById<TextView>(R.id.tab_text)?.text = data.returnWait.toString()
                            requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(3)?.customView
                                    ?.findViewById<TextView>(R.id.tab_text)?.text = data.newApply.toString()
                            requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(4)?.customView
                                    ?.findViewById<TextView>(R.id.tab_text)?.text = data.returnCount.toString()
                        }
                    }

                    // On failure, only the refresh indicators are stopped; the tab counts keep
                    // their previous text.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        if (view == null) {
                            return
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh)?.finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.order_refresh)?.finishLoadMore()
                    }
                })
        // The deposit lookup is keyed by the maintenance site id converted to a string, and
        // returns through a callback instead of an observable.
        AccessoryHelper.querySiteDepositById(UserManager.getMaintainSiteId().toString(), object : RestApiCallBack<DepositBean> {
            override fun call(depositBean: DepositBean?) {
                // Returns early when the view is gone, so a late response after onDestroyView does
                // nothing.
                if (view == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                if (depositBean != null) {
                    // Each limit is formatted by AmountUtils before styling.
                    val availableText = AmountUtils.format(depositBean.availableLimit)
                    val freezeText = AmountUtils.format(depositBean.freezeLimit)
                    val depositText = AmountUtils.format(depositBean.depositLimit)
                    val liableText = AmountUtils.format(depositBean.liableAmount)
                    val rechargeText = AmountUtils.format(depositBean.rechargeLimit)

                    // the decimal part is shown in a smaller size
                    val amount = SpannableString(availableText)
                    // The size is 13 with dip set to true, so it is in density-independent pixels.
                    // For "1234.56", indexOf(".") is 4, so the span covers ".56" (indices 4 to 7).
                    var style = AbsoluteSizeSpan(13, true)
                    amount.setSpan(style, availableText.indexOf("."), availableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val freeze = SpannableString(freezeText)
                    style = AbsoluteSizeSpan(13, true)
                    freeze.setSpan(style, freezeText.indexOf("."), freezeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val deposit = SpannableString(depositText)
                    style = AbsoluteSizeSpan(13, true)
                    deposit.setSpan(style, depositText.indexOf("."), depositText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val liableAmount = SpannableString(liableText)
                    style = AbsoluteSizeSpan(13, true)
                    liableAmount.setSpan(style, liableText.indexOf("."), liableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val rechargeLimit = SpannableString(rechargeText)
                    style = AbsoluteSizeSpan(13, true)
                    rechargeLimit.setSpan(style, rechargeText.indexOf("."), rechargeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Only the available, frozen, liable and recharge amounts are written to
                    // views.
                    var countTv = requireView().findViewById<TextView>(R.id.tv_amount)
                    countTv?.text = amount
                    var freezeTv = requireView().findViewById<TextView>(R.id.tv_freeze)
                    freezeTv?.text = freeze
                    var liableAmountTv = requireView().findViewById<TextView>(R.id.tv_liable_amount)
                    liableAmountTv.text = liableAmount
                    var chargeAmountTv = requireView().findViewById<TextView>(R.id.tv_charge_amount)
                    chargeAmountTv.text = rechargeLimit
                }
            }

            // Stops the refresh indicators and shows a network error toast with the fixed message.
            override fun onError(throwable: Throwable) {
                if (view == null) {
                    return
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                ExceptionUtils.showToastAccessNetWorkException(throwable, "获取配件款失败")
            }
        })
    }

    /**
     * Keeps the RGB channels and scales only the alpha. For example, opaque white (alpha 255) at
     * fraction 0.25 gives alpha 63, because 63.75 is truncated.
     */
    fun Int.changeAlpha(fraction: Float): Int {
        val red = Color.red(this)
        val green = Color.green(this)
        val blue = Color.blue(this)
        val alpha = (Color.alpha(this) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Most listed actions only refetch counts and deposit. The old-part-return action also shows
     * its content in a dialog and jumps to the last tab (index 4).
     */
    @Subscribe
    fun onEventData(data: EventData) {
        if (data.action == "apply" || data.action == WorkerStoragePartFragment.REFUND_NEWACCESSORY_SUCCESS || data.action == "receive" || data.action == NewPartApplyFragment.ACTION_CANCEL_APPLY || data.action == "update_parts") {
            getData()
        } else if (data.action == "returnSuccess") {
            getData()
        } else if (data.action == "return_old_part_sucess") {
            val content: String = data.content
            showOldReturnSuccessHintDialog(content)
            getData()
            // Pager and tab are both set so they stay in agreement on page 4.
            requireView().findViewById<MyViewpager>(R.id.fragmentViewpager).currentItem = 4
            requireView().findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(4)?.select()
        }
    }

    /**
     * Builds a cancelable dialog from a custom layout. Tapping v_close dismisses it, and tapping
     * the text copies the given content to the clipboard.
     */
    private fun showOldReturnSuccessHintDialog(content: String) {
        val insureDialog = AlertDialog.Builder(activity!!).create()
        insureDialog.setCancelable(true)
        insureDialog.setCanceledOnTouchOutside(true)
        val view = View.inflate(activity, R.layout.dialog_apply_part_hint_layout, null)
        view?.findViewById<View>(R.id.v_close)?.setOnClickListener {
            insureDialog.dismiss()
        }
        view?.findViewById<TextView>(R.id.tv_text)?.text = content
        view?.findViewById<TextView>(R.id.tv_text)?.setOnClickListener {
            activity?.let {
                ClipboardUtil.copyToClipboard(it, content)
            }
        }
        insureDialog.setView(view)
        val window = insureDialog.window
        window?.setWindowAnimations(R.style.anim_dialog_common) //添加动画
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        insureDialog.show()
    }
}
