/*
 * Shows a paged list of spare-part items fetched from the server and lets the user tick items
 * whose returnType is 1, keeping a count of ticked items. onCreateView registers with EventBus,
 * and onDestroyView unregisters and cancels pending requests. initView wires the adapter, item
 * clicks and load-more to getDataList. Each fetch appends into the same mDataList the adapter
 * holds and then notifies the adapter. initData and the return event reset page, both lists and
 * the select-all flag before fetching from page 1 again.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderNotReturnFragment : Fragment() {


    var cb_select_all: CheckBox? = null
    var tv_selected: TextView? = null
    var tv_send: TextView? = null
    var bottomView: View? = null
    /**
     * Set true when the selection reaches the size of mDataList, and false on any deselect or
     * reset; every bound row copies it into cb_select_all.
     */
    private var isCheckAll = false
    /**
     * Next page to request. It advances only after a full page arrives, so a failed or short fetch
     * leaves it unchanged.
     */
    var page = 1  //当前页
    private var mGson: Gson? = null
    /**
     * Items the user ticked. Toggling uses contains and remove, so it relies on the item class's
     * equality.
     */
    private var selectList: MutableList<WarehouseSparePartBeanReceivedItems>? = mutableListOf()
    /**
     * The same list instance is given to the adapter, so it must be changed in place with clear
     * and addAll, never replaced.
     */
    private var mDataList: MutableList<WarehouseSparePartBeanReceivedItems>? = mutableListOf()
    /**
     * Holds every request subscription so onDestroyView can drop responses whose callbacks call
     * requireView.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mGson = Gson()

        // Paired with unregister in onDestroyView, so events only arrive while a view exists for
        // onEventData to use.
        EventBus.getDefault().register(this)

        return inflater.inflate(R.layout.order_not_return_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initData() {
        page = 1
        mDataList?.clear()
        isCheckAll = false
        selectList?.clear()
        getDataList()
    }

    /**
     * Writes the selected count, using 0 if the list is null. It does nothing while tv_selected is
     * null.
     */
    private fun refreshSlect() {
        tv_selected?.text = "已选${selectList?.size ?: 0}件"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(context)
        mDataList?.clear()

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            object : BaseRecycleViewAdapter<WarehouseSparePartBeanReceivedItems>(
                activity,
                mDataList,
                R.layout.order_not_return_item_layout
            ) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(
                    viewHolder: ViewHolder,

                    itemBean: WarehouseSparePartBeanReceivedItems,
                    viewType: Int
                ) {

                    val tv_warehouse_part_name = viewHolder.getView(R.id.tv_warehouse_part_name) as TextView
                    val iv_image = viewHolder.getView(R.id.iv_image) as ImageView
                    val tv_brand_category = viewHolder.getView(R.id.tv_brand_category) as TextView
                    val tv_num = viewHolder.getView(R.id.tv_num) as TextView
                    val tv_wait_status = viewHolder.getView(R.id.tv_wait_status) as TextView
                    val tv_warehouse = viewHolder.getView(R.id.tv_warehouse) as TextView

                    tv_warehouse_part_name.text = itemBean.name
                    // A null category or brand prints as "null" in the template and replace strips
                    // it; for example, category Pump with brand null gives 【Pump-】.
                    tv_brand_category.text = "【${itemBean.categoryName}-${itemBean.brandName}】".replace("null", "")
                    tv_num.text = "数量：${itemBean.quantity}"
                    tv_warehouse.text = "返仓：${itemBean.warehouseName}"

                    // returnType 1 hides the waiting label and any other value shows it. Only
                    // returnType 1 rows react to clicks below.
                    if (itemBean.returnType == 1) {
                        tv_wait_status.visibility = View.GONE
                    } else  {
                        tv_wait_status.visibility = View.VISIBLE
                    }

                    cb_select_all?.isChecked = isCheckAll

                }


            }.setItemClickListener(object : OnItemClickListener<WarehouseSparePartBeanReceivedItems> {

                override fun setOnItemClickListener(
                    v: View,
                    orderBeans: WarehouseSparePartBeanReceivedItems,
                    position: Int
                ) {
                    // Clicks on items with any other returnType are ignored entirely.
                    if (orderBeans.returnType == 1) {
                        // Toggles membership. Removing any item clears select-all, and adding
                        // re-checks whether every loaded item is now selected.
                        val isContain = selectList!!.contains(orderBeans)
                        if (isContain) {
                            selectList?.remove(orderBeans)
                            isCheckAll = false
                            cb_select_all?.isChecked = false
                        } else {
                            selectList?.add(orderBeans)
                            // With 20 items loaded, ticking the 20th makes both sizes 20, which
                            // turns select-all on.
                            if (selectList?.size == mDataList?.size) {
                                isCheckAll = true
                                cb_select_all?.isChecked = true
                            }

                        }
                        // A full redraw makes each bound row re-apply isCheckAll to the select-all
                        // box.
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                        refreshSlect()
                    }
                }

            })

        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        // Pull-to-refresh is off, so the listener below only runs if refresh is enabled again.
        refresh.setEnableRefresh(false)
        refresh.setOnRefreshListener {
            page = 1
            mDataList?.clear()
            getDataList()
        }
        // Requests the current page value, which the last full response already advanced.
        refresh.setOnLoadMoreListener {
            getDataList()
        }
    }

    /**
     * 获取配件列表
     */
    private fun getDataList() {
        // Fetches one page of LIST_LIMIT items. Results are observed on the main thread so the
        // callbacks can touch views.
        ApiGo.createApi().partsItems( UserManager.getToken(),  "23", null,  page, Constants.LIST_LIMIT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object :  BaseObserver(context,false) {

                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // Both spinners are stopped because the same callback serves refresh and
                    // load-more.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()

                    // A null body parses to null and becomes an empty list, so nothing is
                    // appended.
                    val list = Gson().fromJson(
                        t,
                        Array<WarehouseSparePartBeanReceivedItems>::class.java
                    )?.toMutableList() ?: arrayListOf()
                    mDataList?.addAll(list)

                    // A full page means more may exist. With a limit of 10, receiving 10 items
                    // from page 1 makes page 2 the next request, while receiving 4 items turns
                    // load-more off.
                    if (list.size >= Constants.LIST_LIMIT) {
                        page += 1
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                    // The empty view reflects the whole accumulated list, not just this page.
                    if (mDataList?.isNotEmpty() == true) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                    }
                }

                // page is not advanced here, so the next load-more retries the same page.
                override fun onFailure(errorCode: Int, msg: String?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(msg)
                }
            })
    }

    @Subscribe
    fun onEventData(data: EventData) {
        // The adapter is notified before the fetch so the cleared list and selection disappear at
        // once, not only when the response arrives.
        if ("return_old_part_sucess" == data.action) {
            //需要刷新列表
            page = 1
            mDataList?.clear()
            isCheckAll = false
            selectList?.clear()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            getDataList()
        }
    }
}
