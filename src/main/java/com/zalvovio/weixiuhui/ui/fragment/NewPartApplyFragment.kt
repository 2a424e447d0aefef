/*
 * Shows the signed-in user's part application orders as a paged list, lets them cancel orders
 * whose status is 0 or 1, and links to the apply and history screens. onCreateView registers with
 * EventBus, then onViewCreated runs initView to bind the adapter and the refresh and load-more
 * listeners, then initData to load the first page. Every load goes through getDate, which appends
 * each response to mDataList, the list the adapter reads, and moves page forward. A full reload
 * (page back to 1, list cleared) happens on pull-to-refresh, on an "apply" EventData and after a
 * successful cancel.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.annotation.SuppressLint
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
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.PartsOrdersBeanData
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ApplyAccessoryActivity
import com.zalvovio.weixiuhui.ui.activity.PartHistoryActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.CancelApplyDialog
import com.zalvovio.weixiuhui.widget.ConfirmCancelApplyDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewPartApplyFragment : Fragment() {
    val LIST_LIMIT = 20
    /**
     * Number of the next page getDate will request. It goes back to 1 on every full reload and
     * only grows after a full page arrives.
     */
    var page  = 1
    private var mGson: Gson? = null
    /**
     * The adapter holds this same list, so clearing or appending here must be followed by
     * notifyDataSetChanged.
     */
    private var mDataList: MutableList<PartsOrdersBeanData>? = ArrayList()
    /**
     * The parent must be an AccessoriesWarehouseFragment or the cast throws. requireView() also
     * throws unless this fragment's view already exists, so call this only after onCreateView.
     */
    fun initToolBar() {
        if (parentFragment == null) return

        // The title TextView lives in the parent's layout, so the parent's view is searched and
        // this fragment's own layout is not.
        val tv_three = (parentFragment as AccessoriesWarehouseFragment).view?.findViewById<TextView>(R.id.tv_three)
        tv_three?.text = "申请备件"
        tv_three?.setOnClickListener {
            val intent = Intent(tv_three?.context, ApplyAccessoryActivity::class.java)
            tv_three?.context?.startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_list_title).setOnClickListener {
            val intent = Intent(context, PartHistoryActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mGson = Gson()
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // EventBus registration. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.new_part_apply_list_layout, container, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
            LinearLayoutManager(context)

        // Starts from an empty list so rows left from an earlier view do not show before the first
        // response.
        mDataList?.clear()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            object : BaseRecycleViewAdapter<PartsOrdersBeanData>(
                activity, mDataList, R.layout.new_part_apply_list_item_layout
            ) {
                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(
                    viewHolder: ViewHolder,
                    itemBean: PartsOrdersBeanData,
                    viewType: Int
                ) {
                    (viewHolder.getView(R.id.tv_logistics) as TextView).text =
                        ("申请单：" + itemBean.orderNumber).replace("null", "")

                    (viewHolder.getView(R.id.tv_logistics_num) as TextView).text =
                        DateTimeUtils.formatDate(itemBean.createTime, "yyyy/MM/dd")

                    (viewHolder.getView(R.id.tv_status) as TextView).text =
                        "状态：" + itemBean.statusText

                    // Only orders in status 0 or 1 get a visible cancel button. The else branch
                    // hides it again, because recycled rows keep the visibility set for their
                    // previous item.
                    if (itemBean.status == 0 || itemBean.status == 1) {
                        (viewHolder.getView(R.id.tv_cancel_apply) as TextView).visibility =
                            View.VISIBLE
                        (viewHolder.getView(R.id.tv_cancel_apply) as TextView).setOnClickListener {
                            ConfirmCancelApplyDialog(context).show(object :
                                CancelApplyDialog.CancelApplyListener {
                                override fun cancelApply(reason: String) {
                                    // The cancel request uses only the order id. The reason typed
                                    // into the dialog is not sent.
                                    ApiGo.createApi()
                                        .partsOrdersCancel(UserManager.getToken(), itemBean.id)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(object :
                                            BaseObserver(context, true) {
                                            override fun onSuccess(
                                                t: String?,
                                                msg: String?,
                                                source: String?
                                            ) {
                                                ToastUtil.show(msg)

                                                val data = EventData()
                                                // Other subscribers receive "cancel_success". This
                                                // fragment's own onEventData only reacts to "apply",
                                                // so the reload here runs once, through initData.
                                                data.action = ACTION_CANCEL_APPLY
                                                EventBus.getDefault().post(data)
                                                initData()
                                            }

                                            override fun onFailure(
                                                errorCode: Int,
                                                msg: String?
                                            ) {
                                                ToastUtil.show(msg)
                                            }

                                        })
                                }

                            })
                        }
                    } else {
                        (viewHolder.getView(R.id.tv_cancel_apply) as TextView).visibility =
                            View.GONE
                    }

                    val llPartlist = viewHolder.getView(R.id.ll_partlist) as LinearLayout

                    // removeAllViews runs first because a recycled row still holds the part views
                    // of its previous order. Without it, those part views would pile up.
                    itemBean.items.let {partItems->
                        llPartlist.removeAllViews()
                        if (EmptyUtils.isNotEmpty(partItems)) {
                            for (item in partItems) {
                                val subPartView =
                                    layoutInflater.inflate(R.layout.waiting_receitpt_item_item_layout,llPartlist,false)
                                llPartlist.addView(subPartView)
                                val tv_accessoryname = subPartView.findViewById<View>(R.id.tv_accessoryname) as TextView

                                val iv_accessory_pic = subPartView.findViewById<View>(R.id.iv_accessory_pic) as ImageView

                                val tv_lianbao_brand_name = subPartView.findViewById<View>(R.id.tv_lianbao_brand_name) as TextView

                                val tv_apply_count = subPartView.findViewById<View>(R.id.tv_apply_count) as TextView
                                item.let { it ->
                                    tv_accessoryname.text = it.name
                                    // Null names become blank: a null category and brand render as
                                    // "【-】".
                                    tv_lianbao_brand_name.text =  ("【${it.categoryName}-${it.brandName}】").replace("null","")
                                    tv_apply_count.text = "数量：" + it.quantity
                                    if (itemBean.images != null) {
                                        // The text before the first comma (or the whole text) is
                                        // appended to CommonData.PARTURL, so "a.jpg,b.jpg" loads
                                        // "a.jpg". Every part row of one order shows that same
                                        // order-level picture.
                                        if (itemBean.images.isNotEmpty()) {
                                            PicassoHelper.loadCircle(
                                                context,
                                                CommonData.PARTURL + itemBean.images.substringBefore(","),
                                                iv_accessory_pic
                                            )
                                        }
                                    }
                                }
                            }
                        } else if (EmptyUtils.isNotEmpty(itemBean.applyRemark)) {
                            val remarkView =  layoutInflater.inflate(R.layout.layout_applyremark,llPartlist,false)
                            val tv_apply_remark = remarkView.findViewById<View>(R.id.tv_apply_remark) as TextView
                            tv_apply_remark.text =itemBean.applyRemark
                            llPartlist.addView(remarkView)
                        }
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


        //刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            mDataList?.clear()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            getDate()
        }

        // Load more requests the current value of page, which getDate has already advanced past
        // the last full page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            getDate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * Public so the cancel success callback can trigger the same full reload used on first
     * display.
     */
    fun initData() {
        page = 1
        mDataList?.clear()
        // Uses view?. so a reload requested while the view is gone does not throw.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
        getDate()
    }

    /**
     * 接收Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(event: EventData) {
        // Only the "apply" action reloads. Any other action, including this fragment's own
        // "cancel_success", is ignored.
        if ("apply" == event.action) {
            page = 1
            mDataList?.clear()

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            getDate()
        }


    }

    private fun getDate() {
        // The call is subscribed on the io scheduler and delivers its results on the main thread,
        // so the callbacks below can touch views directly.
        ApiGo.createApi()
            .partsOrders(
                UserManager.getToken(),
                Constants.LIST_LIMIT,
                page,

                0,
                null
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver(context, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // The response can arrive after the view is destroyed. Returning here keeps
                    // the requireView() calls below from throwing.
                    if (view == null) return
                    // Both indicators are stopped regardless of which gesture started the request.
                    // The call that did not start one has nothing to stop.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    var mList: MutableList<PartsOrdersBeanData> = ArrayList()
                    // A null body leaves mList empty. Otherwise the body is parsed as a JSON array
                    // of orders.
                    t?.let { mList = Gson().fromJson(it, Array<PartsOrdersBeanData>::class.java).toMutableList() }
                    mDataList?.addAll(mList)
                    // A full page means more may follow. With a limit of 20, a response of 20
                    // orders moves page from 1 to 2 and keeps load more on. A response of 7 leaves
                    // page alone and turns load more off.
                    if (mList.size >= Constants.LIST_LIMIT) {
                        page++
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.setEnableLoadMore(false)
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                    // The empty view depends on the whole accumulated list, not on this response.
                    // A short last page therefore keeps the earlier rows visible.
                    if (!mDataList.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    // Safe calls here because, unlike onSuccess, there is no early return when the
                    // view is gone. page is not changed, so the next load more retries the same
                    // page.
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                    ToastUtil.show(msg)
                }

            })
    }

    companion object {
        /**
         * Action string put on the EventData posted after a successful cancel, so other
         * subscribers can react to it.
         */
        val ACTION_CANCEL_APPLY = "cancel_success"
    }
}
