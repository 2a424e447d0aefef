/*
 * Shows the to-do orders for today and tomorrow on a two-tab screen and lists the orders of
 * whichever tab is selected. initData first draws the empty "today" view and then starts two
 * queries. Each response stores its list, writes the list size into its tab, and redraws the
 * content only if its day is still the selected one. The tab listener and the query callbacks
 * share currentQst, and updateView rebuilds the content from the list that is stored for the given
 * day. Tapping a row either opens the order detail or, for "accept" items, returns RESULT_OK and
 * closes the screen.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.TodoOrdersBean
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.DrawableUtils
import com.zalvovio.weixiuhui.widget.MyTabLayoutBigTitle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScheduleActivity : BaseHasTitleActivity(), View.OnClickListener {
    /**
     * Only the right-hand title icon registers this listener in initView, so only that id is
     * checked.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_right) {
            startActivity(Intent(this, SearchOrderActivity::class.java))
        }
    }

    /**
     * Holds "today" or "tomorrow". Query callbacks compare their day against it, so a response for
     * the other tab updates its count without replacing the rows on screen.
     */
    var currentQst = "today"
    /**
     * Both lists start empty rather than null. That lets updateView, called from initData before
     * any response arrives, show a count of 0 and the empty message.
     */
    var todoOrdersBean: List<TodoOrdersBean>? = ArrayList()
    var tomoOrdersBean: List<TodoOrdersBean>? = ArrayList()
    /**
     * titleList and bigTitleList are passed together to setBigTitle. Index i of each belongs to
     * tab i.
     */
    val titleList: MutableList<String> = ArrayList()
    val bigTitleList: MutableList<String> = ArrayList()

    override fun setContentView(): Int {
        return R.layout.activity_schedule_layout
    }

    override fun setTitle(): String {
        return "工单"
    }

    override fun initView() {
        super.initView()
        setRightResource(R.drawable.icon_fdj)
        findViewById<ImageView>(
            R.id.iv_right
        ).setOnClickListener(this)
        // Selected tabs get bold dark headings and a solid background. Unselected tabs get normal
        // grey text and the background colour with the 88 prefix.
        findViewById<MyTabLayoutBigTitle>(R.id.tablayout).setCallBack(object :
            MyTabLayoutBigTitle.CallBack {
            override fun onSelected(title: TextView?, bigTitle: TextView?, bg: View?) {
                bigTitle?.setTextColor(ContextCompat.getColor(this@ScheduleActivity, R.color.color_t1))
                bigTitle?.setTypeface(Typeface.DEFAULT_BOLD);
                title?.setTextColor(ContextCompat.getColor(this@ScheduleActivity, R.color.colorPrimary))
                bg?.setBackgroundColor(ContextCompat.getColor(this@ScheduleActivity, R.color.color_9DC3FD))
            }

            override fun onUnSelected(title: TextView?, bigTitle: TextView?, bg: View?) {
                bigTitle?.setTypeface(Typeface.DEFAULT);
                title?.setTextColor(ContextCompat.getColor(this@ScheduleActivity, R.color.color_t2))
                bigTitle?.setTextColor(ContextCompat.getColor(this@ScheduleActivity, R.color.color_t2))
                bg?.setBackgroundColor(ContextCompat.getColor(this@ScheduleActivity, R.color.color_889DC3FD))
            }
        })
        findViewById<MyTabLayoutBigTitle>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Position 0 maps to "today" and position 1 to "tomorrow". Any other position changes
            // nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    currentQst = "today"
                    updateView(currentQst)
                } else if (tab?.position == 1) {
                    currentQst = "tomorrow"
                    updateView(currentQst)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Two placeholder texts, one for each tab.
        titleList.add("-")
        titleList.add("-")
        bigTitleList.add("今日事项")
        bigTitleList.add("明日事项")
        findViewById<MyTabLayoutBigTitle>(R.id.tablayout).setBigTitle(titleList, bigTitleList)


        // Paints each tab that is not selected at start with the same background onUnSelected
        // uses, so both tabs look consistent before the user changes the selection.
        for (i in 0 until findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabCount()) {
            if (!findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(i)!!.isSelected) {
                (findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(i)!!.customView?.parent as View).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.color_889DC3FD)
                )
            }
        }

    }

    companion object {
        const val ScheduleRequestCode = 1001
    }


    override fun initData() {
        super.initData()
        // 查询 今日事项
        updateView("today")
        queryTodoOrders("today")
        // 查询 明日事项
        queryTodoOrders("tomorrow")
    }

    /**
     * queryData is sent to the server as-is and also selects which stored list and which tab index
     * the response updates. Anything other than "today" updates tab 1.
     */
    private fun queryTodoOrders(queryData: String) {
        ApiGo.createApi().queryTodoOrders(UserManager.getToken(), queryData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, true) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // A null or "null" body parses to null and falls back to an empty list, so the
                    // count becomes 0 rather than failing.
                    val list = Gson().fromJson(t, Array<TodoOrdersBean>::class.java)?.toMutableList() ?: ArrayList()
                    if (queryData =="today") {
                        todoOrdersBean = list
                        findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_text)?.text =
                            todoOrdersBean!!.size.toString()
                    } else {
                        tomoOrdersBean = list
                        findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(1)?.customView?.findViewById<TextView>(R.id.tab_text)?.text =
                            tomoOrdersBean!!.size.toString()
                    }
                    // Example: the user switches to the tomorrow tab before the today response
                    // arrives. The today count still updates, but the visible rows stay
                    // tomorrow's.
                    if (queryData == currentQst) {
                        updateView(queryData)
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {

                }
            })
    }

    /**
     * "today" picks the today list and tab 0. Every other value picks the tomorrow list and tab 1.
     * The count is written again here, so switching tabs refreshes it from the stored list.
     */
    fun updateView(queryData: String) {
        var bean = todoOrdersBean
        if (queryData == "today") {
            bean = todoOrdersBean
            findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(0)?.customView?.findViewById<TextView>(R.id.tab_text)?.text =
                bean!!.size.toString()
        } else {
            bean = tomoOrdersBean
            findViewById<MyTabLayoutBigTitle>(R.id.tablayout).getTabAt(1)?.customView?.findViewById<TextView>(R.id.tab_text)?.text =
                bean!!.size.toString()
        }
        // Clears the old rows first, so redrawing after a late response or a tab switch does not
        // duplicate entries.
        findViewById<LinearLayout>(R.id.ll_schedule_content_layout).removeAllViews()
        bean?.let { it ->
            for (todobean in it) {
                val inflate =
                    layoutInflater.inflate(R.layout.order_schedule_item_layout, null, false)

                // Maps the item type to a short label. Unknown types show "--".
                inflate.findViewById<TextView>(R.id.tv_status).text = when (todobean.todoType) {
                    "visit" -> ("上门")
                    "accept" -> ("接单")
                    "appointment" -> ("预约")
                    else -> "--"
                }
                // Each type builds a different line. The replace drops the literal "null" that
                // string concatenation produces for missing fields, but only in the part before
                // the bracketed service type. Example: an accept item with areaName null and
                // categoryBrand "A" gives "  A    【" + serviceType + "】".
                inflate.findViewById<TextView>(R.id.tv_time_name).text = when (todobean.todoType) {
                    "visit" -> {
                        (DateTimeUtils.formatDate(todobean.orderDatetime, "HH:mm") + "  " + todobean.categoryBrand)
                            .replace("null", "") + "  【" + todobean.serviceType + "】"
                    }
                    "accept" -> {
                        (todobean.areaName + "  " + todobean.categoryBrand + "  ")
                            .replace("null", "") + "  【" + todobean.serviceType + "】"
                    }
                    "appointment" -> {
                        (todobean.contactName + " " + todobean.contactPhone + "  " + todobean.categoryBrand + " " + todobean.serviceType)
                            .replace("null", "") + "  【" + todobean.serviceType + "】"
                    }
                    else -> {
                        (DateTimeUtils.formatDate(todobean.orderDatetime, "HH:mm") + "  " + todobean.categoryBrand)
                            .replace("null", "") + "  【" + todobean.serviceType + "】"
                    }
                }

                // Non-accept items open the order detail by orderId. Accept items close this
                // screen with RESULT_OK so the caller can react.
                inflate.setOnClickListener {
                    if (todobean.todoType != "accept") {
                        OrderDetailActivity.forward(this, todobean.orderId)
                    } else if (todobean.todoType == "accept") {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                findViewById<LinearLayout>(R.id.ll_schedule_content_layout).addView(inflate)
            }
        }
        when {
            // An empty list shows the placeholder text with a day-specific picture and message. A
            // non-empty list hides the placeholder.
            bean == null || bean.size == 0 -> {
                findViewById<TextView>(R.id.tv_not_sc).visibility = View.VISIBLE
                if (queryData == "today") {
                    DrawableUtils.setDrawableTop(
                        this,
                        findViewById<TextView>(R.id.tv_not_sc),
                        R.drawable.quesheng_xiuxi
                    )
                    findViewById<TextView>(R.id.tv_not_sc).text = "今天可以休息休息了！"
                } else if (queryData == "tomorrow") {
                    DrawableUtils.setDrawableTop(
                        this,
                        findViewById<TextView>(R.id.tv_not_sc),
                        R.drawable.quesehng_bieji
                    )
                    findViewById<TextView>(R.id.tv_not_sc).text = "明天的事情还没安排好，别急！"
                }
            }
            else -> {
                findViewById<TextView>(R.id.tv_not_sc).visibility = View.GONE
            }
        }
    }
}
