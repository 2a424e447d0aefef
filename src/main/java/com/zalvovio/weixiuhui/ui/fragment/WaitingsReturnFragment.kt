/*
 * Shows a paged list of spare-part records waiting to be returned, lets the user pick some of
 * them, and opens ReturnOldAcessoryLogisticsActivity with the picked ids. onViewCreated calls
 * initView to install the adapter and refresh listeners, then initData to reset state and load
 * page one. getDataList appends each server page to mDataList and advances page. Edit mode is
 * switched from text views in the parent AccessoriesWarehouseFragment and shows checkboxes, while
 * selectList collects only returnType 1 items from a single warehouseId. An EventData with action
 * "return_old_part_sucess" clears everything and reloads.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.ApiService
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ReturnOldAcessoryLogisticsActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WaitingsReturnFragment : Fragment() {

    /**
     * Next page to request: reset to 1 on refresh or reload, and advanced in onSuccess only after
     * a full page arrives.
     */
    var page = 1
    private var mGson: Gson? = null

    /**
     * While true, every bound row shows its checkbox and the first row shows the select-all
     * header.
     */
    var isEditMode = false
    /**
     * Mirrored into the header checkbox on each bind; set by the header tap or when selectList
     * grows to the size of mDataList.
     */
    var isCheckAll = false
    /**
     * This list is handed to the adapter, and the code only clears it or appends to it in place,
     * then calls notifyDataSetChanged.
     */
    var mDataList: MutableList<WarehouseSparePartBeanReceivedItems>? = ArrayList()
    /**
     * The first element fixes the warehouse: later picks with another warehouseId are refused, and
     * its warehouseId is sent as warehouse_id.
     */
    var selectList: MutableList<WarehouseSparePartBeanReceivedItems>? = ArrayList()

    /**
     * Returns without doing anything when there is no parent fragment; otherwise it assumes the
     * parent is an AccessoriesWarehouseFragment and looks up its three toolbar text views.
     */
    fun initToolBar() {
        if (parentFragment == null)
            return

        val tvThree = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_three)
        val tvOne = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_one)
        val tvTwo = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_two)

        tvThree?.setText("返还旧件")
        // Tapping tvThree enters edit mode and swaps it for a cancel button (tvOne) and a submit
        // button (tvTwo).
        tvThree?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                isEditMode = true
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()

                tvThree?.visibility = View.GONE
                tvOne?.visibility = View.VISIBLE
                tvTwo?.visibility = View.VISIBLE

                tvOne?.setText("取消")
                tvTwo?.setText("返还旧件")
                // Cancel leaves edit mode, drops the selection and hides both buttons, then calls
                // initToolBar again to restore tvThree's text and listener.
                tvOne?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        isEditMode = false
                        isCheckAll = false
                        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                        selectList?.clear()

                        tvThree?.visibility = View.VISIBLE
                        tvOne?.visibility = View.GONE
                        tvTwo?.visibility = View.GONE
                        initToolBar()

                    }
                })
                tvTwo?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Nothing is sent while the selection is empty; a toast is shown instead.
                        if (selectList?.size!! <= 0) {
                            ToastUtil.show("请选择！")
                            return
                        }

                        val ids = arrayListOf<Int>()
                        for (items in selectList!!) {
                            ids.add(items.id.toInt())
                        }

                        val intent = Intent(tvTwo?.context, ReturnOldAcessoryLogisticsActivity::class.java)
                        intent.putIntegerArrayListExtra("returnPartIds", ids)
                        // Taking the first item's warehouseId is enough, because the selection
                        // code only admits items from that same warehouse.
                        intent.putExtra("warehouse_id", selectList!![0].warehouseId)
                        tvTwo?.context?.startActivity(intent)
                    }

                })
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mGson = Gson()
        // Registration happens per view and is undone in onDestroyView, so events arrive only
        // while the view exists and onEventData can call requireView.
        EventBus.getDefault().register(this)

        return inflater.inflate(R.layout.waiting_return_list_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            .layoutManager = LinearLayoutManager(context)

        // The list is cleared before the adapter is created, so a recreated view starts from empty
        // data until getDataList refills it.
        mDataList?.clear()

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = object : BaseRecycleViewAdapter<WarehouseSparePartBeanReceivedItems>(
            activity,
            mDataList,
            R.layout.waiting_return_item_layout
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: WarehouseSparePartBeanReceivedItems, viewType: Int) {
                val tvName: TextView = viewHolder.getView(R.id.tv_name) as TextView
                val ivImg: ImageView = viewHolder.getView(R.id.iv_img) as ImageView
                val tvCate: TextView = viewHolder.getView(R.id.tv_cate) as TextView
                val tvCount: TextView = viewHolder.getView(R.id.tv_count) as TextView
                val cbSelect: CheckBox = viewHolder.getView(R.id.cb_button) as CheckBox
                val topLayout: LinearLayout = viewHolder.getView(R.id.top_layout) as LinearLayout
                val cbAll: CheckBox = viewHolder.getView(R.id.cb_all) as CheckBox
                val tvStatus: TextView = viewHolder.getView(R.id.tv_wait_status) as TextView
                val tvWarehouseName: TextView = viewHolder.getView(R.id.tv_warehouse_name) as TextView

                // The select-all box only shows state; taps are handled by topLayout.
                cbAll.isClickable = false

                tvName.text = itemBean.name
                // Removes literal "null" text when category or brand is missing: categoryName null
                // with brandName "X" gives "【-X】".
                tvCate.text = "【${itemBean.categoryName}-${itemBean.brandName}】".replace("null","")
                tvCount.text = "数量：${itemBean.useCount}"
                tvWarehouseName.text = "返仓：${itemBean.warehouseName}"

                // Check state is recomputed from selectList on every bind, so recycled holders do
                // not keep a stale tick.
                cbSelect.isChecked = selectList?.contains(itemBean)!!

                // Only returnType 1 items get the checkbox drawable and respond to clicks; other
                // items show the status text and have no button image.
                if (itemBean.returnType == 1) {
                    tvStatus.visibility = View.GONE
                    cbSelect.setButtonDrawable(R.drawable.checkbox_selector)

                } else {
                    tvStatus.visibility = View.VISIBLE
                    cbSelect.setButtonDrawable(0)
                }

                if (isEditMode) {
                    cbSelect.visibility = View.VISIBLE
                } else {
                    cbSelect.visibility = View.GONE
                }
                // The checkbox is display only; selection changes only through the item click
                // listener below.
                cbSelect.isClickable = false
                cbAll.isChecked = isCheckAll

                // The header appears only on the row whose item is at index 0 in mDataList, and
                // only in edit mode.
                if (isEditMode && mDataList?.indexOf(itemBean) == 0) {
                    topLayout.visibility = View.VISIBLE
                    topLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            if (isCheckAll) {
                                cbAll.isChecked = false
                                isCheckAll = false
                                selectList?.clear()
                            } else {
                                cbAll.isChecked = true
                                isCheckAll = true
                                // Select-all rebuilds the selection from scratch in list order.
                                // Example: A (warehouse 1, type 1), B (warehouse 1, type 2), C
                                // (warehouse 2, type 1) gives A added, B skipped, then C conflicts
                                // with A, so a toast is shown, the selection is emptied and
                                // isCheckAll goes back to false.
                                selectList?.clear()
                                for (items in mDataList!!) {
                                    if (selectList != null && selectList?.size!! > 0) {
                                        if (selectList!![0].warehouseId != items.warehouseId) {
                                            ToastUtil.show("不可同时返不同仓配件")
                                            selectList?.clear()
                                            isCheckAll = false
                                            break
                                        }
                                        if (items.returnType == 1) {
                                            selectList?.add(items)
                                        }
                                    } else {
                                        if (items.returnType == 1) {
                                            selectList?.add(items)
                                        }
                                    }
                                }
                            }
                            // Rebinding resets cbAll from isCheckAll, which corrects the box after
                            // the conflict case above.
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                        }
                    })
                } else {
                    topLayout.visibility = View.GONE
                }
            }
        }.setItemClickListener(object : OnItemClickListener<WarehouseSparePartBeanReceivedItems> {
            override fun setOnItemClickListener(v: View, orderBeans: WarehouseSparePartBeanReceivedItems, position: Int) {
                // Items that are not returnType 1 ignore taps.
                if (orderBeans.returnType == 1) {
                    //可以操作
                    if (selectList?.contains(orderBeans)!!) {
                        selectList?.remove(orderBeans)
                        isCheckAll = false
                    } else {
                        // The first pick is always accepted and sets the warehouse that later
                        // picks must match.
                        if (selectList == null || selectList?.size!! <= 0) {
                            selectList?.add(orderBeans)
                        } else {
                            if (selectList!![0].warehouseId != orderBeans.warehouseId) {
                                ToastUtil.show("不可同时返不同仓配件")
                            } else {
                                selectList?.add(orderBeans)
                            }
                        }
                        // Only selectable items can be added, so the counts match only when every
                        // loaded item is selected.
                        if (selectList?.size == mDataList?.size) {
                            isCheckAll = true
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh empties the list at once and reloads from page 1; selection and edit
            // mode are left as they are.
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                mDataList?.clear()
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                getDataList()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            // Load-more requests the current page, which onSuccess already moved past the last
            // full page.
            override fun onLoadMore(it: RefreshLayout) {
                getDataList()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    /**
     * Resets paging, data and selection, then fetches page 1; the parent's toolbar is not touched
     * here.
     */
    fun initData() {
        page = 1
        mDataList?.clear()
        isCheckAll = false
        isEditMode = false
        selectList?.clear()
        getDataList()
    }

    private fun getDataList() {

        var apiService: ApiService = ApiGo.createApi()

        // Requests the current page with Constants.LIST_LIMIT; the reply's length is compared
        // against that same limit to decide whether more pages exist.
        apiService.partsItems(
            UserManager.getToken(),
            "30",
            null,
            page,
            Constants.LIST_LIMIT
        )?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : BaseObserver(context, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // The reply can arrive after the view is destroyed; returning here keeps
                    // requireView from throwing.
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    var dataList: MutableList<WarehouseSparePartBeanReceivedItems> = mutableListOf()

                    if (t != null) {
                        // t is parsed as a JSON array of items; a null t leaves dataList empty,
                        // which also turns load-more off.
                        dataList = Gson().fromJson(t, Array<WarehouseSparePartBeanReceivedItems>::class.java).toMutableList()
                    }

                    mDataList?.addAll(dataList)
                    // A full page suggests more data. With LIST_LIMIT 10, ten items advance page
                    // to 2 and keep load-more on, while seven items turn it off.
                    if (dataList.size >= Constants.LIST_LIMIT) {
                        page++
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()

                    // The empty-state layout reflects the whole accumulated list, not only this
                    // page.
                    if (mDataList == null || mDataList!!.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = (View.VISIBLE)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = (View.GONE)
                    }
                }

                // page is not advanced on failure, so the next load-more asks for the same page
                // again.
                override fun onFailure(e: Int, errorMsg: String?) {
                    if (view == null) return
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(errorMsg)
                }

            })
    }


    /**
     * Handles the event on the posting thread (EventBus default mode) and does the same reset as
     * initData, plus restoring the toolbar and clearing the rows right away.
     */
    @Subscribe
    fun onEventData(data: EventData) {
        if ("return_old_part_sucess" == data.action) {
            page = 1
            mDataList?.clear()
            isEditMode = false
            isCheckAll = false
            selectList?.clear()
            initToolBar()
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
            getDataList()
        }
    }
}
