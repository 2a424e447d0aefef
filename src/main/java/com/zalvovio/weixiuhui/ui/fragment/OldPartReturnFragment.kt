/*
 * Shows a paged list of part-return records fetched from the partsReturn API, with pull-to-refresh
 * and load-more handled by SmartRefreshLayout. onViewCreated first wires the RecyclerView adapter
 * over the shared mDataList, then initData resets paging and calls loadData. Each successful
 * response appends the parsed items to mDataList, notifies the adapter, and advances page only
 * when a full page came back. page and mDataList are shared by the refresh handler, the load-more
 * handler and the network callback, and the fragment is registered on the default EventBus only
 * while its view exists.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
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
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OldPartReturnHistoryBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.activity.PartHistoryActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OldPartReturnFragment : Fragment() {
    private var Title: String? = null
    private var mGson: Gson? = null
    /**
     * One-based page number sent to the API; it is advanced only after a response that fills a
     * whole page, so load-more asks for the next unseen page.
     */
    var page = 1
    /**
     * The adapter holds this same list instance, so clear and addAll here change what is shown;
     * replacing the reference would detach it from the adapter.
     */
    private var mDataList: MutableList<OldPartReturnHistoryBeanData>? = ArrayList()

    fun setTitle(title: String) {
        Title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mGson = Gson()
        val root = inflater.inflate(
            R.layout.old_part_return_list_layout,
            container, false
        )
        //注册事件
        EventBus.getDefault().register(this)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so the subscription lasts exactly as long
        // as the view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEventData(data: EventData) {
        when (data.action) {
            WorkerStoragePartFragment.REFUND_NEWACCESSORY_SUCCESS -> {}
            "receive" -> {}
            "apply" -> {}
            else -> {}
        }
    }

    private fun initView() {
        // The layout manager is attached before the adapter so the list can lay out its rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
            LinearLayoutManager(context)
        mDataList?.clear()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            object : BaseRecycleViewAdapter<OldPartReturnHistoryBeanData>(
                activity as Context?, mDataList, R.layout.old_part_return_list_item_layout
            ) {
                @SuppressLint("SetTextI18n")
                public override fun onBindViewHolder(
                    viewHolder: ViewHolder,
                    itemBean: OldPartReturnHistoryBeanData,
                    viewType: Int
                ) {
                    (viewHolder.getView(R.id.tv_batch_number) as TextView).text = "返件批号：" + itemBean.partReturn!!.batchNumber
                    // The time is written only when a create time exists, formatted like
                    // 2024/01/05 09:30.
                    if (itemBean.partReturn != null && itemBean.partReturn!!.createTime != null) {
                        val createTime = itemBean.partReturn!!.createTime!!
                        (viewHolder.getView(R.id.tv_time) as TextView).text =
                            DateTimeUtils.formatDate(createTime, "yyyy/MM/dd HH:mm")
                    }
                    (viewHolder.getView(R.id.tv_parts_order_status) as TextView).text =
                        "状态：" + itemBean.partOrder!!.statusText
                    val mTVAccessoryName = viewHolder.getView(R.id.tv_accessoryname) as TextView
                    val mIVAccessoryPic = viewHolder.getView(R.id.iv_accessory_pic) as ImageView
                    val mTVAppNum = viewHolder.getView(R.id.tv_apply_count) as TextView
                    val mBrand = viewHolder.getView(R.id.tv_lianbao_brand_name) as TextView
                    val stringBuilder = StringBuilder()
                    // Prefixes 【新件】 when the returned part is new and 【旧件】 otherwise, followed by
                    // the item name.
                    mTVAccessoryName.text = stringBuilder
                        .append(if (itemBean.partReturn!!.isNewPart) "【新件】" else "【旧件】")
                        .append(itemBean.item!!.name).toString()
                    // A missing name is concatenated as the text null and then stripped, e.g.
                    // category A with no brand gives 【A-null】 and then 【A-】.
                    mBrand.text =
                        "【${itemBean.item!!.categoryName + "-" + itemBean.item!!.brandName}】"
                            .replace("null", "")
                    mTVAppNum.text = "数量：${itemBean.partReturn!!.itemCount}"
                    // Every row shows the default drawable instead of a loaded part picture.
                    mIVAccessoryPic.setImageResource(R.drawable.default_bg)
                }

            }.setItemClickListener(object : OnItemClickListener<OldPartReturnHistoryBeanData> {
                override fun setOnItemClickListener(
                    v: View,
                    orderBeans: OldPartReturnHistoryBeanData,
                    position: Int
                ) {

                }

            })
        // Tapping the list title opens PartHistoryActivity with the extra tab set to 1.
        requireView().findViewById<TextView>(R.id.tv_list_title).setOnClickListener(object : View.OnClickListener {
              override fun onClick(view: View) {
                  val intent = Intent(context, PartHistoryActivity::class.java)
                    intent.putExtra("tab", 1)
                    startActivity(intent)
              }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Resetting page and clearing the list before loading makes a refresh replace
                    // the rows instead of appending to them.
                    page = 1
                    mDataList?.clear()
                    loadData()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // Uses the page value left by the last full response, so no reset happens
                    // here.
                    loadData()
                }
            })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because the loadData callback looks up the adapter and refresh
        // views it creates.
        initView()
        initData()
    }

    fun initData() {
        page = 1
        mDataList?.clear()
        loadData()
    }

    private fun loadData() {
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are touched.
        ApiGo.createApi().partsReturn(
            UserManager.getToken(), null, 31, page, Constants.LIST_LIMIT
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(context, false) {
                override fun onSuccess(
                    data: String?,
                    msg: String?,
                    source: String?
                ) {
                    // The response can arrive after the view is destroyed; requireView would throw
                    // then, so the callback returns early.
                    if (view == null) return
                    // Both finish calls are made because this one callback serves both refresh and
                    // load-more.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    var list: MutableList<OldPartReturnHistoryBeanData> = ArrayList()
                    if (data != null) {
                        // The payload is parsed as a JSON array; a null payload leaves the list
                        // empty.
                        list = Gson().fromJson(
                            data,
                            Array<OldPartReturnHistoryBeanData>::class.java
                        ).toMutableList()
                    }
                    mDataList?.addAll(list)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                    // If the limit is 10 and 10 items arrive, page goes from 1 to 2 and load-more
                    // stays on; with 7 items, load-more is turned off and page is unchanged.
                    if (list.size >= Constants.LIST_LIMIT) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                        page++
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
                    }
                    // The empty placeholder depends on the total accumulated list, not just this
                    // response.
                    if (mDataList != null && !mDataList!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                    }
                }

                // On failure page and the list stay unchanged, so the next load-more or refresh
                // requests the same page again; view?. avoids throwing after the view is gone.
                override fun onFailure(errorCode: Int, msg: String?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(msg)
                }
            })
    }


}
