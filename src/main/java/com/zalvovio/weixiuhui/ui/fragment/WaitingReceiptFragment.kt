/*
 * Shows a paged, pull-to-refresh list of parts orders waiting for receipt, and lets the user
 * confirm receipt of one of them. onViewCreated calls initView to set up the RecyclerView adapter
 * and the refresh listeners, then loads the first page unless isFromOrder is set, in which case
 * the owner has to call initData itself. Each request runs on the IO scheduler and calls back on
 * the main thread. There the rows are appended to mDataList, the list the adapter was built with,
 * and the page counter and load-more switch are updated. Confirming receipt in a dialog posts a
 * "receive" EventData on EventBus and reloads from page one.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.PartsOrdersBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.DeliveryDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class WaitingReceiptFragment : Fragment() {
    /**
     * Next page number to request: it starts at 1, is reset to 1 by initData and pull-to-refresh,
     * and goes up only after a page comes back full.
     */
    var page = 1
    var isFromOrder = false //为 true 时不在 onViewCreated 中自动加载数据
    /**
     * Rows gathered across all loaded pages; it is the same list passed to the adapter, so refresh
     * and paging change what is shown by changing this list and then calling notifyDataSetChanged.
     */
    private var mDataList: MutableList<PartsOrdersBeanData>? = ArrayList()
    private var mGson: Gson? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mGson = Gson()
        return inflater.inflate(R.layout.base_item_list_layout, container, false)
    }

    /**
     * Must run after the view exists, because every lookup uses requireView(); onViewCreated is
     * the only caller.
     */
    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        if (mDataList != null)
            mDataList!!.clear()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            object :
                BaseRecycleViewAdapter<PartsOrdersBeanData>(
                    activity,
                    mDataList,
                    R.layout.waiting_receipt_item_layout
                ) {
                // Binds one order; express fields go through string templates, so a null company
                // or number first becomes the text "null", which replace then strips, e.g. a null
                // express gives "物流：".
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(
                    viewHolder: ViewHolder,
                    itemBean: PartsOrdersBeanData,
                    viewType: Int
                ) {
                    (viewHolder.getView(R.id.tv_logistics) as TextView).text =
                        "物流：${itemBean.express?.com}".replace(
                            "null",
                            ""
                        )
                    (viewHolder.getView(R.id.tv_logistics_num) as TextView).text =
                        "物流单号：${itemBean.express?.number}".replace(
                            "null",
                            ""
                        )
                    (viewHolder.getView(R.id.tv_status) as TextView).text =
                        "状态：${itemBean.statusText}"
                    (viewHolder.getView(R.id.tv_option) as TextView).setOnClickListener(object :
                        View.OnClickListener {
                        // Tapping the option button opens a DeliveryDialog; the receipt request is
                        // sent only from the listener passed to show.
                        override fun onClick(p0: View?) {
                            DeliveryDialog(context).show(object : View.OnClickListener {
                                override fun onClick(p0: View?) {
                                    // Confirms receipt of this row's order by its id; the
                                    // callbacks run on the main thread because of observeOn.
                                    ApiGo.createApi().partsOrdersReceive(
                                        UserManager.getToken(), itemBean.id
                                    ).observeOn(
                                        AndroidSchedulers.mainThread()
                                    ).subscribeOn(
                                        Schedulers.io()
                                    ).subscribe(object :
                                        BaseObserver(context, true) {
                                        override fun onSuccess(
                                            dataStr: String?,
                                            msg: String?,
                                            requestUtl: String?
                                        ) {
                                            // After success, other EventBus subscribers are told
                                            // with action "receive", and the list reloads from
                                            // page 1, so the order leaves this list if the server
                                            // no longer returns it.
                                            ToastUtil.show(msg)
                                            var eventData = EventData()
                                            eventData.action = "receive"
                                            EventBus.getDefault().post(eventData)
                                            initData()
                                        }

                                        override fun onFailure(errorCode: Int, errorMsgr: String?) {
                                            ToastUtil.show(errorMsgr)
                                        }
                                    })
                                }
                            })
                        }
                    })
                    // ll_partlist holds one inflated child per part in the order.
                    val llOrderList = viewHolder.getView(R.id.ll_partlist) as LinearLayout
                    val items = itemBean.items
                    // Row views are recycled, so the children from the order shown before have to
                    // be removed or they would build up.
                    llOrderList.removeAllViews()
                    if (EmptyUtils.isNotEmpty(items)) {
                        // The loop variable has the same name as the list it walks, so inside the
                        // loop items means the current part.
                        for (items in items) {
                            val itemView: View = layoutInflater.inflate(
                                R.layout.waiting_receitpt_item_item_layout,
                                llOrderList,
                                false
                            )
                            llOrderList.addView(itemView)
                            val tvAccessoryname = itemView.findViewById<TextView>(R.id.tv_accessoryname)
                            val ivPartPic = itemView.findViewById<ImageView>(R.id.iv_accessory_pic)
                            val tvPartBrand = itemView.findViewById<TextView>(R.id.tv_lianbao_brand_name)
                            val tvQuality = itemView.findViewById<TextView>(R.id.tv_apply_count)
                            tvAccessoryname.text = items.name
                            // Produces "【category-brand】" with any literal "null" removed, e.g. a
                            // null category and brand "X" give "【-X】".
                            tvPartBrand.text =
                                ("【" + items.categoryName + "-" + items.brandName + "】").replace(
                                    "null",
                                    ""
                                )
                            // The picture uses the order's images field, not the part's, so every
                            // part row of one order gets the same image.
                            tvQuality.text = "数量：" + items.quantity
                            if (itemBean.images != null) {
                                // Only the text before the first comma in images (all of it
                                // when there is no comma) is loaded, appended to
                                // CommonData.PARTURL.
                                if (itemBean.images!!.isNotEmpty())
                                    PicassoHelper.loadCircle(
                                        context,
                                        CommonData.PARTURL + itemBean.images!!.substringBefore(","), ivPartPic
                                    )

                            }
                        }
                    } else if (EmptyUtils.isNotEmpty(itemBean.applyRemark)) {
                        // Only when the order has no parts but has an apply remark is a single
                        // remark view shown instead.
                        val itemView: View = layoutInflater.inflate(
                            R.layout.layout_applyremark,
                            llOrderList,
                            false
                        )
                        val tvApplyRemark = itemView.findViewById<TextView>(R.id.tv_apply_remark)
                        tvApplyRemark.text = itemBean.applyRemark
                        llOrderList.addView(itemView)
                    }
                }
            }.setItemClickListener(object : OnItemClickListener<PartsOrdersBeanData> {
                override fun setOnItemClickListener(
                    v: View,
                    orderBeans: PartsOrdersBeanData,
                    position: Int
                ) {

                }
            })
        // Pull-to-refresh starts over: page back to 1, rows cleared and redrawn empty before the
        // fetch, so stale rows do not stay up while it loads.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                if (mDataList != null)
                    mDataList!!.clear()
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()

                getDate()
            }
        })
        // Load-more fetches the current page, which getDate already moved forward after the last
        // full page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                getDate()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // With isFromOrder true nothing is fetched here, and the host must call initData later.
        if (!isFromOrder) {
            initData()
        }
    }

    /**
     * Public reload from page 1; view?. makes it harmless before the view exists, but the fetched
     * rows reach the screen only if the view exists by the time the response arrives.
     */
    fun initData() {
        page = 1
        if (mDataList != null)
            mDataList!!.clear()
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()

        getDate()
    }

    /**
     * Fetches one page for the current page value and appends it to mDataList; it does not clear
     * the list itself, so callers that start over must clear first, as initData and onRefresh do.
     */
    private fun getDate() {
        ApiGo.createApi().partsOrders(
            UserManager.getToken(), Constants.LIST_LIMIT, page, 15, null
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(
            Schedulers.io()
        ).subscribe(object :
            BaseObserver(context, false) {
            override fun onSuccess(dataStr: String?, msg: String?, requestUtl: String?) {
                // The response can arrive after the fragment's view is destroyed; returning here
                // avoids requireView() throwing IllegalStateException.
                if (view == null) return
                // Both spinners are stopped because the same callback serves both refresh and
                // load-more.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                var list: MutableList<PartsOrdersBeanData> =
                    ArrayList<PartsOrdersBeanData>()
                // A null dataStr leaves list empty, so nothing is appended and load-more is turned
                // off below.
                if (dataStr != null) {
                    // Gson parses the JSON array into an array of beans, which is then turned into
                    // a mutable list.
                    val deliveryOrderBeans: MutableList<PartsOrdersBeanData> =
                        Gson().fromJson(
                            dataStr,
                            Array<PartsOrdersBeanData>::class.java
                        ).toMutableList()
                    list = deliveryOrderBeans
                }
                mDataList?.addAll(list)
                // A full page means more may follow: with a limit of 10, ten rows move page from 1
                // to 2 and keep load-more on, while seven rows leave page as it is and turn
                // load-more off.
                if (list.size >= Constants.LIST_LIMIT) {
                    page++
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(
                        false
                    )
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                // The empty-state view follows the whole gathered list, not just this page, so an
                // empty later page still shows the earlier rows.
                if (mDataList == null || mDataList!!.isEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility =
                        View.GONE
                }

            }

            // On failure the spinners stop and the error is shown, while page and mDataList stay
            // as they were, so the next load-more asks for the same page again.
            override fun onFailure(errorCode: Int, errorMsgr: String?) {
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                ToastUtil.show(errorMsgr)
            }
        })
    }
}
