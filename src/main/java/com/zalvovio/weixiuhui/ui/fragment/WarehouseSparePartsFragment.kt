/*
 * Shows the spare-part items returned by the server in a pull-to-refresh list and lets the user
 * select some of them and pass them to RefundNewAcessoryLogisticsActivity. getDataList parses the
 * response with Gson and appends it to mDataList, which the adapter reads directly. The selection
 * state (isEditMode, isCheckAll, selectList) is shared by the parent fragment's toolbar buttons,
 * the row click listener and the select-all header, and each change is followed by
 * notifyDataSetChanged so that rows rebind from it. initView must run before initData so that the
 * adapter and refresh listener exist before the first load. An EventBus event after a successful
 * return resets the selection and reloads the list.
 */
package com.zalvovio.weixiuhui.ui.fragment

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.ApiService
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ApplyAccessoryActivity
import com.zalvovio.weixiuhui.ui.accessory.personalsite.RefundNewAcessoryLogisticsActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

/**
 * @function . 新件
 */
class WarehouseSparePartsFragment : Fragment() {

    var page: Int = 1
    var isEditMode: Boolean = false
    var isCheckAll: Boolean = false
    /**
     * Holds references to the same objects that are in mDataList, so contains and remove on this
     * list find the items the adapter is binding.
     */
    var selectList: MutableList<WarehouseSparePartBeanReceivedItems>? = mutableListOf()
    var mDataList: MutableList<WarehouseSparePartBeanReceivedItems>? = mutableListOf()

    private var mGson: Gson? = null

    /**
     * Reuses the two text views in the parent AccessoriesWarehouseFragment's layout. Every call
     * resets their labels and click listeners, so calling it again restores normal mode. Without a
     * parent fragment it does nothing.
     */
    fun initToolBar() {
        if (parentFragment == null) {
            return
        }
        val tvOne = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_one)
        val tvTwo = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_two)
        tvOne?.text = "退新件"
        tvTwo?.text = "申请备件"
        // Entering edit mode replaces both buttons' listeners in place: the second button submits
        // the selection and the first one cancels.
        tvOne?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvOne.text = "取消"
                tvTwo?.text = "确定返回新件"
                isEditMode = true
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                tvTwo?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent: Intent
                        // A non-empty selection is sent as a Serializable extra under
                        // "WorkerStoragePartBean". An empty one only shows a toast and stays in
                        // edit mode.
                        if (selectList?.size!! > 0) {
                            intent = Intent(context, RefundNewAcessoryLogisticsActivity::class.java)
                            intent.putExtra("WorkerStoragePartBean", selectList as Serializable)
                            tvTwo.context?.startActivity(intent)
                        } else {
                            ToastUtil.show("请选择！")
                            return
                        }
                    }
                })
                // Cancel clears the selection state and rebinds rows so their checkboxes hide.
                // initToolBar then puts back the original labels and listeners.
                tvOne.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        isCheckAll = false
                        isEditMode = false
                        selectList?.clear()
                        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                        initToolBar()
                    }
                })
            }
        })
        // Outside edit mode the second button opens ApplyAccessoryActivity.
        tvTwo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(tvTwo.context, ApplyAccessoryActivity::class.java)
                tvTwo.context?.startActivity(intent)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mGson = Gson()
        // Paired with unregister in onDestroyView, so registration happens once per view lifetime.
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.activity_warehouse_spare_parts_list_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        mDataList?.clear()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
        // The adapter receives mDataList itself, so clearing or appending to that list and then
        // calling notifyDataSetChanged is how the screen updates.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = object : BaseRecycleViewAdapter<WarehouseSparePartBeanReceivedItems>(activity, mDataList, R.layout.warehouse_space_parts_list_item_layout) {
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: WarehouseSparePartBeanReceivedItems, viewType: Int) {
                val sbName = viewHolder.getView(R.id.sb_name) as TextView
                val startImg = viewHolder.getView(R.id.star_img) as ImageView//标识
                val fgTitle = viewHolder.getView(R.id.model_num) as TextView//品牌型号
                val aprice = viewHolder.getView(R.id.aprice) as TextView//价格
                val subTitle = viewHolder.getView(R.id.sub_title_num) as TextView//库存
                val cb = viewHolder.getView(R.id.cb_button) as CheckBox//选择按钮
                val top_layout = viewHolder.getView(R.id.top_layout) as LinearLayout//点击全选的布局
                val cbAll = viewHolder.getView(R.id.cb_all) as CheckBox//全选按钮
                // Both checkboxes are made non-clickable so taps reach the row and header
                // listeners. Their checked state is always rebuilt from selectList and isCheckAll
                // on bind.
                cbAll.setClickable(false)

                sbName.setText(itemBean.name)

                aprice.setText("￥" + itemBean.priceActual)
                subTitle.setText("数量：" + itemBean.stock)
                cb.setChecked(selectList?.contains(itemBean)!!)

                // Strips the literal text "null" left by missing fields, e.g. category null and
                // brand "X" gives "【-X】".
                fgTitle.setText("【${itemBean.categoryName}-${itemBean.brandName}】".replace("null", ""))

                if (isEditMode) {
                    cb.visibility = View.VISIBLE
                } else cb.visibility = View.GONE

                cb.setClickable(false)
                cbAll.setChecked(isCheckAll)
                // The select-all header appears only on the row at index 0 and only in edit mode.
                // With three items, row 0 shows it and rows 1 and 2 hide it.
                if (isEditMode && mDataList?.indexOf(itemBean) == 0) {
                    top_layout.visibility = View.VISIBLE
                    top_layout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Both branches clear selectList first, so selecting all copies every
                            // item exactly once with no duplicates.
                            if (isCheckAll) {
                                cbAll.setChecked(false)
                                isCheckAll = false
                                selectList?.clear()
                            } else {

                                cbAll.setChecked(true)
                                isCheckAll = true
                                selectList?.clear()
                                mDataList!!.forEach {
                                    selectList?.add(it)
                                }
                            }
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                        }
                    })
                } else {
                    top_layout.visibility = View.GONE
                }
            }
        }.setItemClickListener(object : OnItemClickListener<WarehouseSparePartBeanReceivedItems> {
            // Toggles the tapped item in selectList. Adding the last missing item sets isCheckAll,
            // e.g. selecting the third of three items makes 3 == 3. Removing any item clears
            // isCheckAll.
            override fun setOnItemClickListener(v: View, orderBeans: WarehouseSparePartBeanReceivedItems, position: Int) {
                if (selectList?.contains(orderBeans)!!) {
                    selectList?.remove(orderBeans)
                    isCheckAll = false
                } else {
                    selectList?.add(orderBeans)
                    if (selectList?.size == mDataList?.size) {
                        isCheckAll = true
                    }
                }

                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        })
        // Load-more is disabled, so a refresh clears the list, rebinds it empty and fetches the
        // whole list again in one call.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mDataList?.clear()
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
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
     * Resets paging, list and selection state before fetching, because getDataList only appends.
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
        val iModels: ApiService = ApiGo.createApi()
        val userToken: String = UserManager.getToken()
        val observable = iModels.partsItemsReserve(userToken)
        // The request runs on the IO scheduler and results come back on the main thread so the
        // callbacks can touch views.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver(context, false) {
            override fun onSuccess(t: String?, msg: String?, source: String?) {
                // The response can arrive after the view is destroyed. Returning here keeps
                // requireView from throwing IllegalStateException.
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                // The body is parsed as a JSON array of items. A null body gives an empty list,
                // which then shows the empty layout.
                val list: MutableList<WarehouseSparePartBeanReceivedItems> = if (t != null) {
                    Gson().fromJson(t, Array<WarehouseSparePartBeanReceivedItems>::class.java).toMutableList()
                } else {
                    mutableListOf()
                }
                // Appends instead of replacing, so every caller clears mDataList beforehand.
                mDataList?.addAll(list)
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                if (mDataList.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                }
            }

            // On failure the refresh indicators stop and the message is shown, while rows already
            // loaded stay on screen.
            override fun onFailure(errorCode: Int, msg: String?) {
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                ToastUtil.show(msg)
            }
        })
    }

    /**
     * Uses EventBus's default thread mode, so the handler runs on whichever thread posts the
     * event.
     */
    @Subscribe
    fun onEventData(data: EventData) {
        when (data.action) {
            // After a successful return the fragment leaves edit mode, restores the toolbar,
            // empties the list and reloads it from the server.
            WorkerStoragePartFragment.REFUND_NEWACCESSORY_SUCCESS -> {
                page = 1
                mDataList?.clear()
                isEditMode = false
                isCheckAll = false
                selectList?.clear()
                initToolBar()
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                getDataList()
            }
        }
    }
}
