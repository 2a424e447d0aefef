/*
 * Builds a generic list screen with a title bar, an optional header, a refresh and load-more
 * container, and a vertical RecyclerView whose rows subclasses bind through initItemView. initView
 * wires the views and starts in the loading state. initData creates an adapter over mBaseData,
 * which is the same list object this class later clears and appends to. Subclasses fetch pages in
 * onRefresh and onLoadMore, pass each page to setData, then call finishRefresh or finishLoadMore
 * to stop the indicator.
 */
package com.zalvovio.weixiuhui.ui.base

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.uuzuche.lib_zxing.DisplayUtil
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.listener.OnItemClickListener

import kotlinx.android.synthetic.main.activity_base_list.*

/**
 * @des 常规列表
 *
 */
abstract class BaseListActivity<T> : BaseActivity() {


    // Stays null until initData runs, so the safe calls skip any notify made before that.
    private var mAdapter: BaseRecycleViewAdapter<T>? = null

    // Shared by reference with the adapter, so rows change only through clear in onRefresh and
    // addAll in setData, and each is followed by notifyDataSetChanged.
    protected var mBaseData: MutableList<T> = ArrayList()

    override fun setView(): Int {
        return R.layout.activity_base_list
    }

    override fun initView() {
        setStatusBar(true)
        // The loading view stays visible until setData first switches to the empty or list state.
        showLoad()
        val header: View? = addHeaderView()
        if (header != null) {
            // A header returned by addHeaderView is added once, here, above the list.
            hearder_baselist.addView(header)
        }
        iv_left.setOnClickListener {
            finish()
        }
        tv_base_list.text = setTitle()
        tv_back_title.text = setBackTitle()
        tv_title_middle_title.text = setMiddleTitle()
        recycler_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        refresh?.setOnRefreshListener {
            onRefresh()
        }
        refresh?.setOnLoadMoreListener {
            onLoadMore()
        }
        // Read only once, here; any later switch goes through setIsLoadMore.
        refresh?.setEnableLoadMore(isLoadMore())

    }

    protected fun setBackgroundColor(colorId: Int) {
        recycler_list.setBackgroundColor(resources.getColor(colorId))
    }

    protected fun setShowMiddleTitle(isShow: Boolean) {
        if (isShow) {
            tv_title_middle_title.visibility = View.VISIBLE
        } else {
            tv_title_middle_title.visibility = View.GONE
        }
    }

    //标题栏背景色
    protected fun setTitleBackgroundColor(colorId: Int) {
        ll_base_background.setBackgroundColor(resources.getColor(colorId))
    }

    override fun initData() {
        // Exceptions from initItemView are printed and do not leave onBindViewHolder, so binding
        // continues for the other rows.
        mAdapter = object : BaseRecycleViewAdapter<T>(this, mBaseData, setItemView()) {
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: T, viewType: Int) {
                try {
                    initItemView(viewHolder, itemBean, viewType)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }.setItemClickListener(object : OnItemClickListener<T> {
            override fun setOnItemClickListener(v: View, t: T, position: Int) {
                onItemClick(v, t, position)
            }

        })
        recycler_list.adapter = mAdapter
    }


    @Deprecated(message = "isLoadMore", replaceWith = ReplaceWith("true"))
    open fun isLoadMore(): Boolean {
        return true
    }

    // Can change the load-more switch at any time after initView has run.
    open fun setIsLoadMore(isLoadMore: Boolean) {
        refresh?.setEnableLoadMore(isLoadMore)
    }

    open fun autoRefresh(): Boolean {
        return refresh?.autoRefresh()!!
    }

    abstract fun setItemView(): Int

    abstract fun setTitle(): String

    open fun setBackTitle(): String {
        return ""
    }

    abstract fun initItemView(viewHolder: ViewHolder, itemBean: T, viewType: Int)

    protected open fun setMiddleTitle(): String {
        return ""
    }

    open fun addHeaderView(): View? {
        return null
    }

    // Clears and notifies the adapter; the next setData redraws with the new rows. Overrides must call super,
    // or new pages are appended to the old rows.
    open fun onRefresh() {
        mBaseData.clear()
        mAdapter?.notifyDataSetChanged()
    }

    fun finishRefresh() {
        refresh?.finishRefresh()
    }

    fun finishRefresh(isSuccess: Boolean) {
        refresh?.finishRefresh(isSuccess)
    }

    fun finishLoadMore() {
        refresh?.finishLoadMore()
    }

    fun finishLoadMore(isSuccess: Boolean) {
        refresh?.finishLoadMore(isSuccess)
    }

    open fun onLoadMore() {

    }

    open fun onItemClick(v: View, t: T, position: Int) {

    }

    // Appends a page rather than replacing the rows. Null or empty input shows the empty view only
    // when no rows are held; otherwise the method returns and the screen is left as it is. For
    // example, with 10 rows held, a 0-row page leaves those 10 rows showing. A 5-row first page
    // after onRefresh gives 5 rows, shows the list and redraws it.
    fun setData(data: List<T>?) {

        if (data?.size == 0 || data == null) {
            if (mBaseData.size == 0) {
                showEmpty()
            }
            return
        }
        mBaseData.addAll(data)
        if (mBaseData.size == 0) {
            showEmpty()
        } else {
            showContent()
        }
        mAdapter?.notifyDataSetChanged()
    }

    open fun setEmptyImg() {

    }


    // Each of the three show methods makes exactly one of the loading, empty and list views
    // visible.
    private fun showEmpty() {
        ll_load_base.visibility = View.GONE
        recycler_list.visibility = View.GONE
        ll_empty?.visibility = View.VISIBLE
    }

    private fun showLoad() {
        ll_empty?.visibility = View.GONE
        ll_load_base.visibility = View.VISIBLE
        recycler_list.visibility = View.GONE
    }

    private fun showContent() {
        ll_empty?.visibility = View.GONE
        ll_load_base.visibility = View.GONE
        recycler_list.visibility = View.VISIBLE
    }

    open fun setEmptyTip(str: String) {
        tv_empty_tip.text = str
    }

    fun setBackTitleText(text: String) {
        tv_back_title.text = text
    }

    fun setRightText(text: String) {
        tv_right_text.text = text
    }

    fun setRightTextColor(color: Int) {
        tv_right_text.setTextColor(color)
    }

    fun setOnRightListener(l: View.OnClickListener) {

        tv_right_text.setOnClickListener(l)
    }

    protected fun setPaddingTop(height: Int) {
        val layoutParams = view_list_toppadding.layoutParams
        // The argument is treated as dp and converted to pixels before it is set as the spacer's
        // height; the spacer is then made visible.
        layoutParams.height = DisplayUtil.dip2px(this, height.toFloat())
        view_list_toppadding.layoutParams = layoutParams
        view_list_toppadding.visibility = View.VISIBLE
    }


}
