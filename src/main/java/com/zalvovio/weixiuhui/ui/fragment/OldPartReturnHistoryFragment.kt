/*
 * Shows a paged list of old-part return records fetched from the server, with pull-to-refresh and
 * load-more. After the view is created, initView attaches an adapter over a shared mutable list
 * and initData requests the page number held in `page`. On success the parsed records are appended
 * to that list, the adapter is notified, and `page` advances only when a full page arrived.
 * Refresh resets `page` to 1 and clears the list before requesting again.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OldPartReturnHistoryBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 旧件返件记录
 */
class OldPartReturnHistoryFragment : androidx.fragment.app.Fragment() {
    private var mGson: Gson? = null
    val LIST_LIMIT = 20
    private var title: String? = null
    /**
     * One-based page number sent with the next request; it moves forward only after a full page is
     * received, so load-more asks for the following page.
     */
    var page = 1

    fun setTitle(title: String) {
        this.title = title
    }

    var type = ""

    /**
     * This same list instance is given to the adapter, so it is cleared and appended in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private var mOldPartReturnHistoryBeanList: MutableList<OldPartReturnHistoryBeanData>? = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        mGson = Gson()
        return inflater.inflate(R.layout.base_item_list_layout, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(context)
        // Starts every fresh view from the first page with an empty list, before the adapter is
        // attached and the first request is sent.
        page = 1
        mOldPartReturnHistoryBeanList?.clear()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = object : BaseRecycleViewAdapter<OldPartReturnHistoryBeanData>(activity, mOldPartReturnHistoryBeanList, R.layout.part_return_history_item_layout) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(holder: ViewHolder, itemBean: OldPartReturnHistoryBeanData, viewType: Int) {
                   holder.getView<TextView>(R.id.tv_batchNumber).text = "返件批号：${itemBean.partReturn.batchNumber}"
                    itemBean.partReturn?.createTime?.let {
                        val tv_time: TextView = holder.getView(R.id.tv_time)
                        // createTime is parsed to a Long timestamp and shown as year/month/day
                        // hour:minute; the time view is left untouched when createTime is null.
                        tv_time.text = DateTimeUtils.formatDate(it.toLong(), "yyyy/MM/dd HH:mm")
                    }
                    holder.getView<TextView>(R.id.tv_status).text = "状态：${itemBean.item.statusText}"

                    val tv_accessoryname: TextView = holder.getView(R.id.tv_accessoryname)
                    val iv_accessory_pic: android.widget.ImageView = holder.getView(R.id.iv_accessory_pic)
                    val tv_lianbao_brand_name: TextView = holder.getView(R.id.tv_lianbao_brand_name)
                    val tv_apply_count: TextView = holder.getView(R.id.tv_apply_count)
                    tv_accessoryname.text = if (itemBean.partReturn.isNewPart) "【新件】${itemBean.item.name}" else "【旧件】${itemBean.item.name}"
                    // Strips the literal text "null" that string templates produce for missing
                    // values, so a null category with brand X shows as "【-X】".
                    tv_lianbao_brand_name.text = "【${itemBean.item.categoryName}-${itemBean.item.brandName}】".replace("null", "")
                    tv_apply_count.text = "数量：${itemBean.partReturn.itemCount}"

                    // Every row shows the default image; no picture is loaded from the record.
                    iv_accessory_pic.setImageResource(R.drawable.default_bg)

                }
            }.setItemClickListener(object : OnItemClickListener<OldPartReturnHistoryBeanData> {
                override fun setOnItemClickListener(v: android.view.View, orderBeans: OldPartReturnHistoryBeanData, position: Int) {
                    // Item clicks have no action here
                }
            })
        }
        // Pull-to-refresh discards all loaded rows and restarts paging at page 1.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            mOldPartReturnHistoryBeanList?.clear()
            initData()
        }
        // Load-more requests the current `page`, which the previous full response already
        // advanced.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            initData()
        }
    }

    private fun initData() {
        // Builds the request with the current page and page size Constants.LIST_LIMIT; the network
        // call runs on the IO scheduler and the callbacks run on the main thread.
        ApiGo.createApi().partsReturn(UserManager.getToken(), "old", null, page, Constants.LIST_LIMIT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(context, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // The response can arrive after the fragment's view is destroyed; returning
                    // here avoids touching views that no longer exist.
                    if (view == null) return
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh)?.apply {
                        // Both indicators are stopped because this one callback serves both
                        // refresh and load-more.
                        finishRefresh()
                        finishLoadMore()
                    }
                    var mOrderBeans = mutableListOf<OldPartReturnHistoryBeanData>()
                    t?.let {
                        // The body is parsed as a JSON array; a null body leaves an empty batch,
                        // which then disables load-more.
                        mOrderBeans = Gson().fromJson(it, Array<OldPartReturnHistoryBeanData>::class.java).toMutableList()
                    }
                    mOldPartReturnHistoryBeanList?.addAll(mOrderBeans)
                    view!!.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
                        adapter?.notifyDataSetChanged()
                    }
                    mOrderBeans?.run {
                        // A full batch enables load-more and moves page from 1 to 2; a shorter
                        // batch means no further pages, so load-more is disabled and page stays.
                        if (mOrderBeans.size >= Constants.LIST_LIMIT) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                            page++
                        } else {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
                        }
                    }

                    // The empty view depends on all rows loaded so far, not only this batch.
                    if (null == mOldPartReturnHistoryBeanList || mOldPartReturnHistoryBeanList?.size!! <= 0) {
                        view!!.findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    }
                }

                // On failure `page` is not changed, so the next refresh or load-more retries the
                // same page.
                override fun onFailure(errorCode: Int, msg: String?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.apply {
                        finishRefresh()
                        finishLoadMore()
                    }
                    ToastUtil.show(msg)
                }
            })
    }


}
