/*
 * Shows a screen of three part-history lists in a swipeable ViewPager paired with a MyTabLayout
 * strip. onActivityCreate builds the fragments and their titles, hands both to DataAdapter, then
 * wires the tab strip and the pager so that each follows the other through two listeners. A
 * MyTabLayout callback recolours tabs as the selection changes, while a one-off loop paints the
 * tabs that start unselected. An optional "tab" extra in the launching intent picks the page shown
 * first.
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
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.ui.fragment.OldPartReturnHistoryFragment
import com.zalvovio.weixiuhui.ui.fragment.PartApplyHistoryFragment
import com.zalvovio.weixiuhui.ui.fragment.PartReturnHistoryFragment
import com.zalvovio.weixiuhui.widget.MyTabLayout

class PartHistoryActivity : BaseActivityOld() {
    override fun getLayoutID(): Int {
        return R.layout.activity_part_history
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        initTitleBar("配件历史记录", null)
        // Titles and fragments are paired by index, so titleList and fragmentList must stay the
        // same length and in the same order.
        val titleList = arrayListOf<String>("全部", "返旧件记录", "返新件记录")
        val partAppHisFragment = PartApplyHistoryFragment()
        val oldPartReturnFragment = OldPartReturnHistoryFragment()
        val newPartReturnFragment = PartReturnHistoryFragment()
        val fragmentList = arrayListOf<Fragment>(
            partAppHisFragment,
            oldPartReturnFragment,
            newPartReturnFragment
        )
        val dataAdapter = DataAdapter(supportFragmentManager, titleList, fragmentList)
        findViewById<ViewPager>(R.id.vp_accessory_detail).adapter = dataAdapter
        // Selected tabs get color_t1 text on a color_9DC3FD background; unselected tabs get
        // color_t2 text on color_889DC3FD.
        findViewById<MyTabLayout>(R.id.tl_accessory_detail).setCallBack(object :
            MyTabLayout.CallBack {
            override fun onSelected(textView: TextView?, bg: View?) {
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this@PartHistoryActivity,
                        R.color.color_t1
                    )
                )
                bg?.setBackgroundColor(
                    ContextCompat.getColor(
                        this@PartHistoryActivity,
                        R.color.color_9DC3FD
                    )
                )
            }

            override fun onUnSelected(textView: TextView?, bg: View?) {
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this@PartHistoryActivity,
                        R.color.color_t2
                    )
                )
                bg?.setBackgroundColor(
                    ContextCompat.getColor(
                        this@PartHistoryActivity,
                        R.color.color_889DC3FD
                    )
                )
            }
        })
        // Titles are set after the callback is registered, so the callback is already in place
        // when the tabs are built.
        findViewById<MyTabLayout>(R.id.tl_accessory_detail).setTitle(titleList)
        // A tab tap moves the pager, and the page listener below then selects that same tab again.
        // Selecting an already selected tab only reaches onTabReselected, which is empty, so the
        // two listeners do not bounce back and forth.
        findViewById<MyTabLayout>(R.id.tl_accessory_detail).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.vp_accessory_detail).currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })
        findViewById<ViewPager>(R.id.vp_accessory_detail).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<MyTabLayout>(R.id.tl_accessory_detail).getTabAt(position)!!.select()
            }

        })
        // Give the tabs that start unselected the unselected background colour
        for (i in 0 until findViewById<MyTabLayout>(R.id.tl_accessory_detail).tabCount) {
            // This loop runs after setTitle so that the tabs exist. It paints each unselected
            // tab's custom-view parent with the same colour that onUnSelected uses.
            if (!findViewById<MyTabLayout>(R.id.tl_accessory_detail).getTabAt(i)?.isSelected!!) {
                val vg: View =
                    findViewById<MyTabLayout>(R.id.tl_accessory_detail).getTabAt(i)?.customView?.parent as View
                vg.setBackgroundColor(
                    ContextCompat.getColor(
                        this@PartHistoryActivity,
                        R.color.color_889DC3FD
                    )
                )
            }
        }
        findViewById<View>(R.id.ib_back).setOnClickListener {
            finish()
        }
        // -1 marks a missing extra. For example, tab=2 opens the third page. The page listener is
        // already registered, so the tab strip follows this jump.
        if (intent != null && intent.getIntExtra("tab", -1) != -1) {
            findViewById<ViewPager>(R.id.vp_accessory_detail).currentItem =
                intent.getIntExtra("tab", 0)
        }
    }

    /**
     * Serves the prebuilt fragments. getCount comes from fragmentList, so titleList needs an entry
     * for every fragment position.
     */
    inner class DataAdapter(
        fm: FragmentManager,
        private val titleList: List<String>,
        private val fragmentList: List<Fragment>
    ) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * Returns the same instance each time rather than creating a new one. FragmentPagerAdapter
         * asks for an item only when the FragmentManager does not already hold that page's
         * fragment.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }
}
