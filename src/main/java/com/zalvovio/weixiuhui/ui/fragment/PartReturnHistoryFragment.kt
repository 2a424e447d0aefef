/*
 * Shows a paged list of "new" part-return history records fetched from the API. onViewCreated
 * first runs initView, which resets the list and page counter, attaches the adapter and wires
 * pull-to-refresh and load-more. It then runs initData for the first page. initData requests the
 * page numbered by page and appends the parsed records to mNewPartReturnHistoryBeanList. It
 * advances page only after a full page arrives, then updates the load-more switch and the empty
 * placeholder. Refresh and load-more both route back into initData, so page and the list are the
 * state every request reads and changes.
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
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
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

class PartReturnHistoryFragment : Fragment() {

    private var title: String? = null
    private var mGson: Gson? = null
    val LIST_LIMIT = 20
    var type: String = ""
    /**
     * Number of the next page to request; it starts at 1 and grows only after a response fills a
     * whole page.
     */
    var page = 1
    /**
     * Holds every record loaded so far across pages; it is handed to the adapter and grows with
     * each successful response.
     */
    private var mNewPartReturnHistoryBeanList: MutableList<OldPartReturnHistoryBeanData>? = mutableListOf()

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mGson = Gson()
        return inflater.inflate(R.layout.base_item_list_layout, container, false)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            ?.setLayoutManager(LinearLayoutManager(context))
        // Fragment fields outlive its view, so a recreated view must drop old rows and restart at
        // page 1 before requesting again.
        if (mNewPartReturnHistoryBeanList != null) mNewPartReturnHistoryBeanList!!.clear()
        page = 1
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            ?.adapter =
            object : BaseRecycleViewAdapter<OldPartReturnHistoryBeanData>(
                activity,
                mNewPartReturnHistoryBeanList,
                R.layout.part_return_history_item_layout
            ) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(
                    viewHolder: ViewHolder,
                    dataBean: OldPartReturnHistoryBeanData,
                    viewType: Int
                ) {
                    val tvOrderNo = viewHolder.getView(R.id.tv_order_no) as TextView
                    val tvTime = viewHolder.getView(R.id.tv_time) as TextView
                    val tvStatus = viewHolder.getView(R.id.tv_status) as TextView
                    val tvCreateTime = viewHolder.getView(R.id.tv_accessoryname) as TextView

                    val ivPic = viewHolder.getView(R.id.iv_accessory_pic) as ImageView
                    val tvStandard = viewHolder.getView(R.id.tv_lianbao_brand_name) as TextView
                    val tvApplyCount = viewHolder.getView(R.id.tv_apply_count) as TextView
                    tvOrderNo.text = "返件批号：" + dataBean.partReturn.batchNumber
                    // createTime is only formatted when present; when it is null, tvTime keeps
                    // whatever text the layout or a recycled row left in it.
                    val time =
                        dataBean.partReturn?.createTime
                    if (time != null) {
                        tvTime.text = DateTimeUtils.formatDate(
                            time.toLong(), "yyyy/MM/dd HH:mm"
                        )
                    }
                    tvStatus.text =
                        "状态：" + dataBean.item.statusText + ""
                    tvCreateTime.text =
                        "【新件】" + dataBean.item.name

                    // 分类或品牌为空时去掉拼接出的 "null"
                    tvStandard.text =
                        ("【" + dataBean.item.categoryName + "-" + dataBean.item.brandName + "】")
                            ?.replace("null", "")
                    tvApplyCount.text =
                        "数量：" + dataBean.partReturn.itemCount

                    // Every row shows the same local placeholder drawable; no image is loaded from
                    // the record.
                    ivPic.setImageResource(R.drawable.default_bg)
                }
            }
                .setItemClickListener(object : OnItemClickListener<OldPartReturnHistoryBeanData> {
                    override fun setOnItemClickListener(
                        v: View,
                        orderBean: OldPartReturnHistoryBeanData,
                        position: Int
                    ) {
                    }
                })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                // Refresh restarts from page 1 and empties the list, so the response becomes the
                // only content instead of being appended to stale rows.
                override fun onRefresh(it: RefreshLayout) {
                    page = 1
                    if (mNewPartReturnHistoryBeanList != null) mNewPartReturnHistoryBeanList!!.clear()
                    initData()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                // Load-more reuses the current page value, which the last full response already
                // advanced, so it fetches the following page.
                override fun onLoadMore(it: RefreshLayout) {
                    initData()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        val token = UserManager.getToken()
        // Work is subscribed on the IO scheduler and observed on the main thread, so the callbacks
        // below can touch views directly.
        ApiGo.createApi()
            .partsReturn(token, "new", null, page, Constants.LIST_LIMIT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(context, false) {
                override fun onSuccess(content: String?, msg: String?, source: String?) {
                    // The response can arrive after the view is destroyed; requireView would then
                    // throw IllegalStateException, so the callback stops here.
                    if (view == null) return
                    // Both indicators are finished because the same callback serves refresh,
                    // load-more and the first load.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    var repairOrderBeans: MutableList<OldPartReturnHistoryBeanData>? =
                        ArrayList<OldPartReturnHistoryBeanData>()
                    // When content is null the empty list is kept, so nothing is appended and
                    // load-more is switched off below.
                    if (content != null) {
                        repairOrderBeans =
                            Gson().fromJson(content, Array<OldPartReturnHistoryBeanData>::class.java)
                                .toMutableList()
                    }
                    mNewPartReturnHistoryBeanList?.addAll(repairOrderBeans!!)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        ?.getAdapter()
                        ?.notifyDataSetChanged()
                    if (repairOrderBeans != null) {
                        // A page at least Constants.LIST_LIMIT long suggests more data, so
                        // load-more stays on and page moves forward. A shorter page, including an
                        // empty one, marks the end and leaves page unchanged.
                        if (repairOrderBeans!!.size >= Constants.LIST_LIMIT) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                ?.setEnableLoadMore(true)
                            page++
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                                ?.setEnableLoadMore(false)
                        }
                    }
                    // The placeholder depends on the accumulated list, not on this response alone.
                    // An empty later page therefore does not hide rows already shown.
                    if (mNewPartReturnHistoryBeanList == null || mNewPartReturnHistoryBeanList!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.setVisibility(View.VISIBLE)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.setVisibility(View.GONE)
                    }
                }


                // On failure, page and the list stay as they were, so the next refresh or
                // load-more asks for the same page again; only the server message is shown.
                override fun onFailure(code: Int, msg: String?) {
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(msg)
                }
            })
    }


}
