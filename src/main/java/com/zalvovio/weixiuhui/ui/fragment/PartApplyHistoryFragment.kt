/*
 * Shows a paged list of the current user's parts orders in a pull-to-refresh RecyclerView.
 * onViewCreated runs initView, which installs the layout manager, an inline adapter over
 * mDataList, and the refresh and load-more listeners, then initData issues the first request.
 * getDate fetches page `page` of Constants.LIST_LIMIT orders with the user token, parses the JSON
 * array and appends it to mDataList, so the adapter and the request callbacks share that list and
 * the page counter. A full page advances page and keeps load-more on, a short page turns it off,
 * and the empty view appears when the list holds nothing.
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
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.PartsOrdersBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PartApplyHistoryFragment : Fragment() {
    private var mGson: Gson? = null
    var type = ""
    var page = 1

    private var Title: String? = null
    /**
     * Backing list for the adapter; getDate appends each fetched page to it and a pull-to-refresh
     * clears it before reloading.
     */
    private var mDataList: MutableList<PartsOrdersBeanData>? = ArrayList()
    fun setTitle(title: String) {
        this.Title = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mGson = Gson()
        return inflater.inflate(R.layout.base_item_list_layout, container, false)
    }

    private fun initView() {


        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        // Resetting page and the list here makes a recreated view start again from page 1 instead
        // of appending to items an earlier view already loaded.
        page = 1
        mDataList?.clear()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            object : BaseRecycleViewAdapter<PartsOrdersBeanData>(
                activity,
                mDataList,
                R.layout.part_apply_history_item_layout
            ) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(
                    viewHolder: ViewHolder,
                    itemBean: PartsOrdersBeanData,
                    viewType: Int
                ) {
                    // Concatenating a null workOrderNumber yields the text "null"; replace removes
                    // it so the title shows just the label.
                    viewHolder.getView<TextView>(R.id.tv_title)?.text =
                        ("工单：" + itemBean.workOrderNumber).replace("null", "")
                    viewHolder.getView<TextView>(R.id.tv_updateTime)?.text =
                        DateTimeUtils.formatDate(
                            itemBean.createTime,
                            "yyyy/MM/dd HH:mm"
                        )
                    viewHolder.getView<TextView>(R.id.tv_status)?.text =
                        "状态：" + itemBean.statusText.toString()
                    // Maps the order type to a label: 0 out of warranty, 1 spare part, 2 purchase;
                    // any other value shows "--".
                    val guarantee=when(itemBean.type.toString()){"0"->{"保外";} "1"->{"备件";}"2"->{"购买";}else->{ "--"}}
                    viewHolder.getView<TextView>(R.id.tv_guarantee)?.text =
                        "申请类型：" + guarantee

                    var lin = viewHolder.getView<LinearLayout>(R.id.ll_partlist)
                    val items=itemBean.items
                    // Rows are recycled, so children added for a previous item are removed first;
                    // otherwise part rows would pile up across binds.
                    lin.removeAllViews()
                    if (EmptyUtils.isNotEmpty(items)) {

                        // One row per part: name and quantity come from the part, while the
                        // category-brand tag and picture come from the enclosing order, so every
                        // row of one order shows the same tag and image.
                        for (partItem in items ) {
                            var view = layoutInflater.inflate(
                                R.layout.waiting_receitpt_item_item_layout,
                                lin,
                                false
                            )
                            lin.addView(view)
                            var tv_accessoryname = view.findViewById<TextView>(R.id.tv_accessoryname)
                            var iv_accessory= view.findViewById<ImageView>(R.id.iv_accessory_pic)
                            var tv_lianbao_brand_name = view.findViewById<TextView>(R.id.tv_lianbao_brand_name)
                            var tv_apply_count = view.findViewById<TextView>(R.id.tv_apply_count)

                            tv_accessoryname.text=partItem.name
                            // For example, category "A" with a null brand gives "【A-null】", which
                            // becomes "【A-】".
                            tv_lianbao_brand_name.text =
                                ("【" + itemBean.categoryName+"-"+itemBean.brandName + "】").replace(
                                    "null",
                                    ""
                                )
                            tv_apply_count.text ="数量："+  partItem.quantity
                            // With images "a.jpg,b.jpg" the row loads CommonData.PARTURL +
                            // "a.jpg"; a null or empty value leaves the ImageView as inflated.
                            if (itemBean.images != null) {
                                if (itemBean.images.isNotEmpty()) {
                                    // Only the first of the comma-separated images is shown
                                    PicassoHelper.loadCircle(
                                        context,
                                        CommonData.PARTURL + itemBean.images.substringBefore(","),
                                        iv_accessory
                                    )
                                }

                            }


                        }

                    }else{
                         // Orders without part items fall back to one row holding the apply
                         // remark; if the remark is empty too, the container stays empty.
                         if(EmptyUtils.isNotEmpty(itemBean.applyRemark)){
                             var view = layoutInflater.inflate(
                                 R.layout.layout_applyremark,
                                 lin,
                                 false
                             )
                             var  tv_apply_remark=view.findViewById<TextView>(R.id.tv_apply_remark)

                             tv_apply_remark.text=itemBean.applyRemark
                             lin.addView(view)
                         }
                    }
                }
            }
                .setItemClickListener(object : OnItemClickListener<PartsOrdersBeanData> {
                    override fun setOnItemClickListener(
                        v: View,
                        orderBeans: PartsOrdersBeanData,
                        position: Int
                    ) {
                        // Item clicks have no action
                    }
                })


        // Pull-to-refresh restarts at page 1 and clears the list first, so the response replaces
        // the shown items instead of extending them.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            // 下拉刷新
            mDataList?.clear()
            getDate()
        }
        // Load-more requests the current page, which getDate already advanced after the last full
        // page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // 上拉加载更多
            getDate()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        getDate()
    }

    private fun getDate() {


        // The request runs on the io scheduler and results are delivered on the main thread, since
        // the callbacks touch views.
        ApiGo.createApi().partsOrders(token = UserManager.getToken(),Constants.LIST_LIMIT,page, null,null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                BaseObserver(context, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // The response can arrive after the view is destroyed; returning here keeps
                    // requireView from throwing IllegalStateException.
                    if (this@PartApplyHistoryFragment.view == null) return
                    // Both indicators are finished because this one callback serves both refresh
                    // and load-more requests.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    var mPartsOrdersBeanDataItemList:MutableList<PartsOrdersBeanData> = ArrayList<PartsOrdersBeanData>()
                    // A null body leaves the list empty, so the page counts as short and load-more
                    // is turned off.
                    t?.let {
                        mPartsOrdersBeanDataItemList  = Gson().fromJson( it, Array<PartsOrdersBeanData>::class.java).toMutableList()

                    }

                    mDataList?.addAll(mPartsOrdersBeanDataItemList)
                    // With a limit of 20, a 20-item response moves page from 1 to 2 and keeps
                    // load-more on, while 13 items leave page at 1 and disable it.
                    if (mPartsOrdersBeanDataItemList.size >= Constants.LIST_LIMIT) {
                        page++
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                            ?.setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                            ?.setEnableLoadMore(false)
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                    // The placeholder depends on the accumulated list, not on this page, so an
                    // empty final page after earlier ones does not show it.
                    if (mDataList != null && !mDataList!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                    }
                }

                // page is left unchanged here, so the next load-more asks for the same page again;
                // the error message is shown as a toast.
                override fun onFailure(errorCode: Int, msg: String?) {
                    if (this@PartApplyHistoryFragment.view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(msg)
                }
            })

    }


    val LIST_LIMIT = 20

}
