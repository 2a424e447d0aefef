/*
 * Shows a paged list of spare parts waiting to be returned to a warehouse, lets the user select
 * the returnable ones, and hands their ids to a logistics screen. getWaitBackAccessoryList appends
 * each fetched page to mDataList, which the RecyclerView adapter reads directly. selectList holds
 * the chosen items, isCheckAll mirrors the select-all box, and refreshSlect keeps the count label
 * in step with both. The bottom bar's views come only from the view passed to initData, so
 * selection and sending stay inert until initData has run. EventBus messages reset paging and
 * selection and reload from page 1.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ReturnOldAcessoryLogisticsActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.OldReturnSuccessHintDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the click listener for the bottom bar's send button, select-all box and count label, all
 * of which are attached in initData.
 */
class OrderWaitingsReturnFragment : androidx.fragment.app.Fragment(),
    View.OnClickListener {
    private var mGson: Gson? = null
    /**
     * Clicks on tv_selected reach here too, but no branch matches them, so they do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_send->{
                // Each selected item's id goes through toInt() into the extra; for example,
                // selected ids 12 and 15 give [12, 15]. Only the first selected item's warehouseId
                // is sent, so every selected part is sent under that one warehouse.
                if(selectList!!.size>0){
                    val assessoryList=ArrayList<Int>()
                   for(itemBean in selectList!!){
                       assessoryList.add(itemBean.id.toInt())
                   }
                    val intent=Intent(context,ReturnOldAcessoryLogisticsActivity::class.java)
                    intent.putIntegerArrayListExtra("returnPartIds",assessoryList)
                    intent.putExtra("warehouse_id",selectList!![0].warehouseId)
                    context?.startActivity(intent)
                }else{
                    ToastUtil.show("请选择配件")
                }

            }
            // A CheckBox toggles itself before this runs, so isChecked is set here again to keep
            // the box equal to isCheckAll.
            R.id.cb_select_all->{
                if(isCheckAll){
                    cb_select_all?.isChecked=false
                    isCheckAll=false
                    selectList?.clear()
                }else{
                    cb_select_all?.isChecked=true
                    isCheckAll=true
                    selectList?.clear()
                    // Only items with returnType 1 are added. With five rows of which three have
                    // returnType 1, selectList ends with three items and the label shows 已选3件.
                    for(itemBean in mDataList!!){
                        if(itemBean.returnType==1){
                            selectList?.add(itemBean)

                        }

                    }

                }
                // Every row is rebound so its checkbox follows selectList.
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                    .adapter?.notifyDataSetChanged()
                refreshSlect()
            }
        }
    }
    /**
     * Set only by the first initData call that passes a non-null view; later views are ignored.
     */
    var bottomView:View?=null
    var tv_selected:TextView?=null
    var tv_send:TextView?=null
    var cb_select_all:CheckBox?=null
    /**
     * True only when every returnType 1 item is selected; each row bind copies it onto the
     * select-all box.
     */
    private var isCheckAll=false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mGson= Gson()
        // Registration happens once per view creation and is undone in onDestroyView, so events
        // only arrive while the view exists.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.order_waiting_return_list_layout,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    /**
     * Next page to request; it advances only after a full page arrives.
     */
    var page = 1
    /**
     * Holds the same objects as mDataList, so contains and remove match the list entries by
     * equality.
     */
    private var selectList:MutableList<WarehouseSparePartBeanReceivedItems>?=ArrayList()
    private var mDataList: MutableList<WarehouseSparePartBeanReceivedItems>? = ArrayList()
    /**
     * Resets paging and selection and reloads from page 1. If v and bottomView are both null, the
     * list still loads but the bottom bar gets no listeners.
     */
    fun initData(v: View?) {
        if(bottomView==null){
            this.bottomView=v
        }
        val bottom = bottomView
        if (bottom != null) {
            tv_selected=bottom.findViewById(R.id.tv_selected)
            tv_send=bottom.findViewById(R.id.tv_send)
            cb_select_all=bottom.findViewById(R.id.cb_select_all)
            tv_selected?.setOnClickListener(this)
            tv_send?.setOnClickListener(this)
            cb_select_all?.setOnClickListener(this)
        }

        page=1
        mDataList?.clear()
        isCheckAll=false
        selectList?.clear()
        refreshSlect()
        getWaitBackAccessoryList()
    }

    private fun refreshSlect(){
        tv_selected?.text="已选${selectList?.size?:0}件"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    private fun initView() {
        // tv_send and cb_select_all are still null here unless initData ran first, so these calls
        // only matter in that case.
        tv_send?.setOnClickListener(this)
        cb_select_all?.setOnClickListener(this)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            .layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)

        // The adapter is given the mDataList reference itself, so later addAll or clear followed
        // by notifyDataSetChanged updates the rows.
        mDataList?.clear()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            ?.adapter = object : BaseRecycleViewAdapter<WarehouseSparePartBeanReceivedItems>(activity, mDataList, R.layout.order_waiting_return_item_layout) {
            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: WarehouseSparePartBeanReceivedItems, viewType: Int) {
                val tv_item_name = viewHolder.getView<TextView>(R.id.tv_item_name)
                val img = viewHolder.getView<ImageView>(R.id.img)
                val tv_item_type = viewHolder.getView<TextView>(R.id.tv_item_type)
                val tv_item_num = viewHolder.getView<TextView>(R.id.tv_item_num)
                val checkbox=viewHolder.getView<CheckBox>(R.id.cb_button)
                val tv_wait_status=viewHolder.getView<TextView>(R.id.tv_wait_status)
                val tv_order_warehouse_name = viewHolder.getView<TextView>(R.id.tv_order_warehouse_name)
                tv_order_warehouse_name.text = "返仓：${itemBean.warehouseName}"
                tv_item_name.text = itemBean.name
                val typeType = "【" + itemBean.categoryName + "-" + itemBean.brandName + "】"
                // String concatenation turns a null category or brand into the text "null", which
                // this removes; category Motor with no brand shows 【Motor-】.
                tv_item_type.text = typeType.replace("null", "")
                tv_item_num.text = "数量：" + itemBean.useCount
                // Rows are recycled, so the checked state is set on every bind from selectList.
                checkbox.isChecked=selectList!!.contains(itemBean)
                // Items whose returnType is not 1 show the waiting status and lose the checkbox
                // drawable, marking them as not selectable.
                if(itemBean.returnType==1){
                    tv_wait_status.visibility=View.GONE
                    checkbox.setButtonDrawable(R.drawable.checkbox_selector)
                }else{
                    tv_wait_status.visibility=View.VISIBLE
                    checkbox.setButtonDrawable(0)
                }
                // Taps on the checkbox reach the row's item click listener, where selection is
                // handled.
                checkbox.isClickable=false
                cb_select_all?.isChecked=isCheckAll

            }

        }.setItemClickListener(object : OnItemClickListener<WarehouseSparePartBeanReceivedItems> {
            // Taps on items whose returnType is not 1 are ignored. Otherwise the tap toggles
            // membership in selectList, and removing any item clears select-all.
            override fun setOnItemClickListener(v: View, orderBeans: WarehouseSparePartBeanReceivedItems, position: Int) {
                if(orderBeans.returnType==1){
                    if(selectList!!.contains(orderBeans)){
                        selectList?.remove(orderBeans)
                        isCheckAll=false
                        cb_select_all?.isChecked=false
                    }else{
                        selectList?.add(orderBeans)
                        // This compares against the items that can be selected.
                        if(selectList?.size==mDataList?.count{ it.returnType==1 }){

                            isCheckAll=true
                            cb_select_all?.isChecked=true
                        }
                    }
                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                        .adapter?.notifyDataSetChanged()
                    refreshSlect()
                }

            }

        })
        // Pull-to-refresh is turned off, so in practice only load-more and the initData or event
        // resets trigger fetches.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mDataList?.clear()
                getWaitBackAccessoryList()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests the current page, which the last full page already advanced.
                getWaitBackAccessoryList()
            }
        })
    }
    /**
     * Fetches one page of at most Constants.LIST_LIMIT items on the io scheduler and handles the
     * result on the main thread.
     */
    private fun getWaitBackAccessoryList() {
        val apiService = ApiGo.createApi()
        val token = UserManager.getToken()
        apiService.partsItems(token, "30", null, page, Constants.LIST_LIMIT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(context, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // The response can arrive after the view is destroyed; returning early avoids
                    // requireView throwing.
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    // A null body counts as an empty page; otherwise the body is parsed as a JSON
                    // array of items.
                    val items =
                        if(t == null){
                            ArrayList<WarehouseSparePartBeanReceivedItems>().toMutableList()
                        }else{
                            Gson().fromJson<Array<WarehouseSparePartBeanReceivedItems>>(
                                t,
                                Array<WarehouseSparePartBeanReceivedItems>::class.java
                            ).toMutableList()
                        }
                    mDataList?.addAll(items)
                    // A full page means more may follow. If the limit were 10, a page of 10
                    // advances page and keeps load-more on, while a page of 7 turns it off.
                    if (items.size >= Constants.LIST_LIMIT) {
                        page++
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
                    }

                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                        ?.adapter?.notifyDataSetChanged()
                    // The empty placeholder reflects the whole accumulated list, not just the last
                    // page.
                    if (mDataList == null || mDataList!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    }


                }

                // page is not advanced, so the next load-more asks for the same page again.
                override fun onFailure(errorCode: Int, msg: String?) {
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(msg)
                }
            })
    }
    @Subscribe
    fun onEventData(data: EventData) {
        // Both this action and update_item_order clear the list and selection, redraw, then
        // refetch page 1.
        if ("returnSuccess" == data.action) {
            page = 1
            mDataList?.clear()
            isCheckAll=false
            selectList?.clear()
            refreshSlect()
            // The adapter is notified before the fetch so cleared rows disappear at once, not when
            // the response arrives.
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                .adapter?.notifyDataSetChanged()
            getWaitBackAccessoryList()
        }
        if("update_item_order"==data.action){
            page = 1
            mDataList?.clear()
            isCheckAll=false
            selectList?.clear()
            refreshSlect()
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
                .adapter?.notifyDataSetChanged()
            getWaitBackAccessoryList()
        }
        if ("return_old_part_sucess" == data.action) {     //旧配件待返仓成功
            // The dialog appears 300 ms later and only if the fragment is resumed then, so it is
            // never shown over a screen that is not in front.
            val handler = Handler()
            handler.postDelayed({
                if (isResumed) {
                    val hintDialog = OldReturnSuccessHintDialog(data.content)
                    hintDialog.show(childFragmentManager, "hit")
                }
            }, 300)
        }
    }
}
