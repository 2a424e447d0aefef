/*
 * Shows completed orders in two tabs, dispatch orders from DoneFragment and engineering orders
 * from EngineeringHistoryListFragment, on a ViewPager. Two listeners keep the tab strip and the
 * pager in step: choosing a tab moves the pager, and swiping the pager selects the matching tab.
 * MyTabLayout's callback recolors the text and background when a tab gains or loses selection. A
 * final loop sets the starting background of the tabs that are not selected.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.adapter.OrderTabAdapter
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.fragment.DoneFragment
import com.zalvovio.weixiuhui.ui.fragment.EngineeringHistoryListFragment
import com.zalvovio.weixiuhui.widget.MyTabLayout

/**
 *
 * 完工记录activity
 *
 */
class HistoryOrderActivity : BaseHasTitleActivity(), View.OnClickListener {
    /*
    *
    * 获取已完成工单
    * */
    private var doneFragment: DoneFragment? = null
    //获取完工记录
    private var engineeringHistoryListFragment: EngineeringHistoryListFragment? = null
    /**
     * The fragment order must match the title order: index 0 is the dispatch tab and index 1 is
     * the engineering tab.
     */
    private var list_fragment: MutableList<Fragment>? = null
    private var orderTabAdapter: FragmentPagerAdapter? = null

    override fun setContentView(): Int {
        //返回Activity的xml
        return R.layout.history_order_list
    }

    override fun setTitle(): String {
        return "已完工工单"//标题栏标题
    }

    /**
     * Finishes the screen only when the clicked view is the title-bar back view; other ids are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titlebar_title_tv_back -> {
                this@HistoryOrderActivity.finish()
            }

        }
    }

    override fun initView() {
        super.initView()
        //初始化view
        val title = arrayListOf<String>()
        // Titles pair with list_fragment by index, so a new tab needs both a title and a fragment
        // at the same position.
        title.add("派工单")
        title.add("工程单")

        doneFragment = DoneFragment()
        engineeringHistoryListFragment = EngineeringHistoryListFragment()

        list_fragment = ArrayList<Fragment>()
        list_fragment!!.add(doneFragment!!)
        list_fragment!!.add(engineeringHistoryListFragment!!)

        orderTabAdapter = OrderTabAdapter(supportFragmentManager, list_fragment, title)

        findViewById<ViewPager>(R.id.vp_OrderFragment_pager).apply {
            adapter = orderTabAdapter
        }

        // A selected tab gets color_t1 text on a color_9DC3FD background; an unselected one gets
        // color_t2 text on color_889DC3FD.
        findViewById<MyTabLayout>(R.id.my_tablayout).setCallBack(object : MyTabLayout.CallBack {
            override fun onUnSelected(textView: TextView?, bg: View?) {
                textView?.setTextColor(ContextCompat.getColor(this@HistoryOrderActivity, R.color.color_t2))
                bg?.setBackgroundColor(ContextCompat.getColor(this@HistoryOrderActivity, R.color.color_889DC3FD))
            }

            override fun onSelected(textView: TextView?, bg: View?) {
                textView?.setTextColor(ContextCompat.getColor(this@HistoryOrderActivity, R.color.color_t1))
                bg?.setBackgroundColor(ContextCompat.getColor(this@HistoryOrderActivity, R.color.color_9DC3FD))
            }

        })
        //设置tab
        findViewById<MyTabLayout>(R.id.my_tablayout).setTitle(title)

        findViewById<MyTabLayout>(R.id.my_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Setting the page that is already showing does not fire onPageSelected again, and
                // selecting the tab that is already selected only reaches the empty
                // onTabReselected, so the two listeners do not keep triggering each other.
                findViewById<ViewPager>(R.id.vp_OrderFragment_pager)?.currentItem = tab.position
            }


        })
        findViewById<ViewPager>(R.id.vp_OrderFragment_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

                val tabAt = findViewById<MyTabLayout>(R.id.my_tablayout).getTabAt(position)
                // The non-null assertion assumes a tab exists for every pager position.
                tabAt!!.select()
            }

        })

        // Each tab that is not selected at start gets the onUnSelected background color, applied
        // to the parent of its custom view.
        for (i in 0 until findViewById<MyTabLayout>(R.id.my_tablayout).tabCount) {
            if (!findViewById<MyTabLayout>(R.id.my_tablayout).getTabAt(i)!!.isSelected) {
                (findViewById<MyTabLayout>(R.id.my_tablayout).getTabAt(i)?.customView?.parent as View)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.color_889DC3FD))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        //友盟统计activity 的结束
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        //友盟统计activity 的开始
        MobclickAgent.onResume(this)
    }
}
