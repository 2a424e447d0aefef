/*
 * Shows a worker's stored accessories grouped by order in a RecyclerView, and lets the user pick
 * one accessory in an edit mode and send it to RefundNewAcessoryLogisticsActivity. initData builds
 * the adapter over the shared mDataList and starts the request; the JSON reply is parsed with Gson
 * and appended by setData. The selection is a pair of indices, checkPostion (order) and
 * subPosition (accessory within it), which the adapter reads on every rebind, while isEditMode
 * switches checkbox visibility. initToolBar rewires the parent fragment's two header labels, and
 * EventBus events clear the list and reload it.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ListWorkerStorageBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ApplyAccessoryActivity
import com.zalvovio.weixiuhui.ui.accessory.personalsite.RefundNewAcessoryLogisticsActivity
import com.zalvovio.weixiuhui.ui.base.BaseFragment
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 师傅配件
 * */
class WorkerStoragePartFragment : BaseFragment() {
    /**
     * Backing list shared with the adapter; initData swaps in a new empty list, setData appends to
     * it and onEventData clears it.
     */
    private var mDataList: MutableList<ListWorkerStorageBeanData>? = null
    /**
     * Index of the selected order in the adapter data, -1 when nothing is selected; only
     * meaningful together with subPosition.
     */
    private var checkPostion = -1
    /**
     * Index of the selected accessory inside the selected order's accessories list.
     */
    private var subPosition = -1
    /**
     * Read while binding each accessory row, so a change shows only after notifyDataSetChanged.
     */
    var isEditMode = false
    /**
     * Created in initData, so showLoadingDialog relies on initData having run first.
     */
    private var mHandler: Handler? = null
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * True while a request is pending; lets the delayed show in showLoadingDialog skip when
     * dimissDialog already ran.
     */
    private var isRefresh = false
    /**
     * Casts parentFragment to AccessoriesWarehouseFragment and looks up its two header TextViews,
     * so it does nothing useful before the parent's view exists.
     */
    fun initToolBar() {
        if (parentFragment == null) {
            return
        }
        val tvOne = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_one)
        val tvTwo = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_two)
        tvOne?.text = "退新件"
        tvTwo?.text = "申请备件"
        // Entering edit mode replaces both labels and both click handlers; setOnClickListener
        // overwrites, so the second label's handler set inside applies only while editing.
        tvOne?.setOnClickListener {
            tvOne?.text = "取消"
            tvTwo?.text = "确定返回新件"
            isEditMode = true
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
            tvTwo?.setOnClickListener {
                // Both indices must be set; for example checkPostion 2 with subPosition -1 still
                // shows the toast.
                if (checkPostion == -1 || subPosition == -1) {
                    ToastUtil.show("请选择！")
                } else {
                    mDataList?.let { list ->
                        val intent = Intent(context, RefundNewAcessoryLogisticsActivity::class.java)
                        // Sends only the single selected accessory,
                        // list[checkPostion].accessories[subPosition], as the extra
                        // "WorkerStoragePartBean".
                        intent.putExtra("WorkerStoragePartBean", list[checkPostion].accessories[subPosition] as Serializable)
                        tvTwo?.context?.startActivity(intent)
                    }
                }
            }
            // Cancel clears checkPostion, which alone is enough for the bind check and the confirm
            // check to treat nothing as selected.
            tvOne?.setOnClickListener {
                checkPostion = -1
                isEditMode = false
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                // Calling initToolBar again restores the normal labels and the normal handlers on
                // both views.
                initToolBar()
            }
        }
        tvTwo?.setOnClickListener {
            val intent = Intent(tvTwo?.context, ApplyAccessoryActivity::class.java)
            tvTwo?.context?.startActivity(intent)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.worker_storage_part_list_layout, container, false)
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists, which onEventData's requireView needs.
        EventBus.getDefault().register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // Pull-to-refresh runs initData, which rebuilds the adapter and fetches again; load-more
        // stays off.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)//是否启用下拉刷新功能
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)//是否启用上拉加载功能
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { initData() }
        // Needs the fragment attached, since context is force-unwrapped.
        mLoadingDialog = LoadingDialog(context!!)
        mLoadingDialog!!.setMessage("加载配件中...")
    }

    /**
     * Called on first view creation and on every pull-to-refresh; each call starts from an empty
     * list, a new adapter, edit mode off and checkPostion cleared.
     */
    fun initData() {
        mDataList = ArrayList()
        mHandler = Handler(Looper.getMainLooper())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Each order row holds a LinearLayout that is filled by hand with one inflated child view
        // per accessory.
        val mAdapter = object : BaseRecycleViewAdapter<ListWorkerStorageBeanData>(
            activity, mDataList, R.layout.worker_storage_item_layout
        ) {
            override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: ListWorkerStorageBeanData, viewType: Int) {

                // A null orderNumber concatenates as the text "null", which replace strips,
                // leaving only the prefix.
                viewHolder.getView<TextView>(R.id.tv_order).text = ("工单号：" + itemBean.orderNumber).replace("null","")
                val llPartList = viewHolder.getView<LinearLayout>(R.id.ll_partlist)
                val parts = itemBean.accessories
                // 使用convertView,请先移除
                llPartList.removeAllViews()
                if (EmptyUtils.isNotEmpty(parts)) {
                    parts.size.let { size1 ->
                        for (pos in 0 until size1) {
                            val partItem = parts[pos]
                            val partView = layoutInflater.inflate(
                                R.layout.worker_storage_item_list_layout,
                                llPartList,
                                false
                            )
                            llPartList.addView(partView)
                            // Clicking an accessory that is already selected clears checkPostion;
                            // any other click selects (order index, pos). The full rebind then
                            // redraws every checkbox, so only one stays checked across all orders;
                            // e.g. selecting order 0 item 1 and then order 2 item 0 leaves
                            // checkPostion 2, subPosition 0.
                            partView.setOnClickListener {
                                if (checkPostion == mData!!.indexOf(itemBean) && pos == subPosition) {
                                    val cb = (it.parent as View).findViewById<CheckBox>(R.id.cb_button)
                                    cb.isChecked = false
                                    checkPostion = -1
                                } else {
                                    val cb = (it.parent as View).findViewById<CheckBox>(R.id.cb_button)
                                    cb.isChecked = true
                                    checkPostion = mData!!.indexOf(itemBean)
                                    subPosition = pos
                                }
                                // The rebind sets each checkbox from the indices, overriding the
                                // direct isChecked change above.
                                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                            }
                            val tvEquipmentName = partView.findViewById<TextView>(R.id.tv_part_name)
                            val ivImage = partView.findViewById<ImageView>(R.id.iv_image)
                            val tvModle = partView.findViewById<TextView>(R.id.tv_modle)
                            val tvPrice = partView.findViewById<TextView>(R.id.tv_price)
                            val tvNum = partView.findViewById<TextView>(R.id.tv_num)
                            val cb = partView.findViewById<CheckBox>(R.id.cb_button)
                            val line = partView.findViewById<View>(R.id.line)
                            // Hides the divider for every accessory of the last order in
                            // mDataList; with three orders, only accessories of index 2 lose it.
                            mDataList?.let {
                                val index = it.indexOf(itemBean)
                                if (index == it.size - 1) {
                                    line.visibility = View.GONE
                                } else {
                                    line.visibility = View.VISIBLE
                                }
                            } ?: let {
                                line.visibility = View.VISIBLE
                            }
                            tvEquipmentName.text = partItem.accessoryName
                            tvModle.text = partItem.lianbaoBrandName
                            tvPrice.text = "￥" + partItem.accessoryInPrice
                            tvNum.text = "数量：" + partItem.amount
                            // Checked state comes only from the two indices, so recycled rows
                            // never keep a stale check.
                            cb.isChecked = checkPostion == mData!!.indexOf(itemBean) && pos == subPosition
                            if (isEditMode) {
                                cb.visibility = View.VISIBLE
                            } else {
                                cb.visibility = View.GONE
                            }
                            // Not clickable, so taps fall through to partView's listener, which
                            // owns the selection logic.
                            cb.isClickable = false
                        }
                    }
                } else {
                    // An order with no accessories gets one placeholder view instead.
                    val partView = layoutInflater.inflate(R.layout.layout_applyremark, llPartList, false)
                    partView.findViewById<TextView>(R.id.tv_apply_remark).text = "暂无配件"
                    llPartList.addView(partView)
                }
            }
        }.setItemClickListener(object :
            OnItemClickListener<ListWorkerStorageBeanData> {
            // Left empty; all interaction happens on the per-accessory views.
            override fun setOnItemClickListener(v: View, t: ListWorkerStorageBeanData, position: Int) {
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Reset after the new adapter is attached and before the request starts.
        isEditMode = false
        checkPostion = -1
        loadAccessoryList()
    }

    private fun loadAccessoryList() {
        getNewAccessoryList(true)
    }

    /**
     * Subscribes on the io scheduler and delivers results on the main thread, so both callbacks
     * may touch views.
     */
    private fun getNewAccessoryList(showDialog: Boolean) {
        if (showDialog) {
            showLoadingDialog()
        }
        val apiService = ApiGo.createApi()
        val token = UserManager.getToken()
        apiService.getListWorkerStorage(token, 1, "100000")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(context, true) {
                override fun onSuccess(response: String?, errorMsg: String?, source: String?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    dimissDialog()
                    // If the view is gone or the activity is finishing, the reply is dropped
                    // without parsing.
                    if (view == null || (activity != null && activity!!.isFinishing)) {
                        return
                    }
                    // Gson can return null, for example for an empty body; setData treats null
                    // like an empty list.
                    val getPartList: List<ListWorkerStorageBeanData>? = Gson().fromJson<List<ListWorkerStorageBeanData>>(
                        response,
                        object : TypeToken<List<ListWorkerStorageBeanData>>() {}.type
                    )
                    setData(getPartList)
                }

                // On failure the list stays as it was; the refresh indicator is stopped only when
                // the activity is not finishing.
                override fun onFailure(errCode: Int, errorMsg: String?) {
                    dimissDialog()
                    if (activity != null && activity!!.isFinishing) {
                        return
                    }
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                }
            })
    }

    /**
     * Appends rather than replaces, so callers clear mDataList first; an empty reply shows
     * ll_empty only when the list is also empty.
     */
    private fun setData(refundBeanList: List<ListWorkerStorageBeanData>?) {
        if (refundBeanList.isNullOrEmpty()) {
            if (mDataList!!.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
            mDataList!!.addAll(refundBeanList)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the dialog only if the request is still pending after 500 ms; a reply at 300 ms sets
     * isRefresh false first, so no dialog appears.
     */
    fun showLoadingDialog() {
        isRefresh = true
        mHandler!!.postDelayed({
            if (isRefresh && !mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }
        }, 500)
    }

    /**
     * Clearing the flag also cancels a pending delayed show.
     */
    fun dimissDialog() {
        isRefresh = false
        if (mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Handles three actions: it clears the list, edit mode and subPosition, restores the toolbar
     * and rebinds the empty list before reloading. It reuses the current adapter instead of
     * calling initData.
     */
    @Subscribe
    fun onEventData(data: EventData) {
        data.action.let { action ->
            if(action == REFUND_NEWACCESSORY_SUCCESS || action == "receive" || action == "apply"){
                mDataList?.clear()
                isEditMode = false
                subPosition = -1
                initToolBar()
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                loadAccessoryList()
            }
        }
    }

    companion object {
        /**
         * Action name matched in onEventData; the private setter leaves it read-only from outside.
         */
        var REFUND_NEWACCESSORY_SUCCESS = "refundSuccess"
            private set
    }
}
