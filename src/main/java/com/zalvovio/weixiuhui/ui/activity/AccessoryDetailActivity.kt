/*
 * Shows two AccessoryDetailFragment pages in a ViewPager, one with extra_type "deposit" and one
 * with "charge", titled from a parallel list. A MyTabLayout gets the titles and a callback that
 * recolors the text and background of selected and unselected tabs. Tabs and pages are linked both
 * ways: choosing a tab sets the pager's current item, and swiping selects the matching tab. After
 * setup, every unselected tab's container is painted the unselected color, so the first screen
 * matches what the callback produces later.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.accessory.personalsite.AccessoryDetailFragment
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.widget.MyTabLayout

class AccessoryDetailActivity : BaseActivityOld() {
    /**
     *  ViewPage适配器
     */
    inner class DataAdapter(fm: FragmentManager, private val titleList: List<String>, private val fragmentList: List<AccessoryDetailFragment>) : FragmentPagerAdapter(fm) {

        /**
         * Titles are read by the same position as fragments, so titleList must be at least as long
         * as fragmentList.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        /**
         * The page count comes from fragmentList alone.
         */
        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_accessorydetail
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        initTitleBar("明细", null)
        // The order of this list sets tab order and must match the order of fragments below.
        val list=ArrayList<String>()
        list.add("押金流水明细")
        list.add("充值审核记录")
        // Each instance gets its own Bundle; only the extra_type value tells the two pages apart.
        val accessoryDepositFragmen=AccessoryDetailFragment().apply {
            arguments=Bundle().apply {
                putString("extra_type","deposit")
            }
        }//押金流水
        val accessoryChargeFragmen=AccessoryDetailFragment().apply {
            arguments=Bundle().apply {
                putString("extra_type","charge")
            }
        }//充值
        val fragments= ArrayList<AccessoryDetailFragment>()
        fragments.add(accessoryDepositFragmen)
        fragments.add(accessoryChargeFragmen)
        // The adapter uses supportFragmentManager and receives already-built fragment instances
        // rather than creating them on demand.
        val dataAdapter=DataAdapter(supportFragmentManager,list,fragments)
        findViewById<ViewPager>(R.id.vp_accessory_detail).adapter=dataAdapter
        findViewById<MyTabLayout>(R.id.tl_accessory_detail).apply {
            setCallBack(object :MyTabLayout.CallBack{
                override fun onSelected(textView: TextView?, bg: View?) {
                    textView?.setTextColor(ContextCompat.getColor(this@AccessoryDetailActivity,R.color.color_t1))
                    bg?.setBackgroundColor(ContextCompat.getColor(this@AccessoryDetailActivity,R.color.color_9DC3FD))
                }
                override fun onUnSelected(textView: TextView?, bg: View?) {
                    textView?.setTextColor(ContextCompat.getColor(this@AccessoryDetailActivity,R.color.color_t2))
                    bg?.setBackgroundColor(ContextCompat.getColor(this@AccessoryDetailActivity,R.color.color_889DC3FD))
                }
            })
            setTitle(list)
        }.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab to page direction: the tab's position is used directly as the pager index.
                findViewById<ViewPager>(R.id.vp_accessory_detail).currentItem=tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        findViewById<ViewPager>(R.id.vp_accessory_detail).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page to tab direction. Selecting a tab that is already selected only reaches the
                // empty onTabReselected, so the two listeners do not loop. The !! throws if a page
                // has no tab at that index.
                findViewById<MyTabLayout>(R.id.tl_accessory_detail).getTabAt(position)!!.select()
            }

        })
        // Only unselected tabs are painted here. The selected tab keeps whatever look MyTabLayout
        // gave it.
        for (x in 0 until findViewById<MyTabLayout>(R.id.tl_accessory_detail).tabCount){
            if(!findViewById<MyTabLayout>(R.id.tl_accessory_detail).getTabAt(x)!!.isSelected){
                (findViewById<MyTabLayout>(R.id.tl_accessory_detail).getTabAt(x)?.customView?.parent as View).setBackgroundColor(ContextCompat.getColor(this,R.color.color_889DC3FD))
            }
        }
        // The back control in the title bar just finishes the activity.
        findViewById<View>(R.id.title_left_clk).setOnClickListener(View.OnClickListener { finish() })
    }
}
