/*
 * Lists engineering orders that projectQueryByWorker returns for the current user token, in a
 * RecyclerView inside a SmartRefreshLayout. engineeringBeanList is the one list shared by the
 * adapter and the network callback. Pull-to-refresh clears it, notifies the adapter and fetches
 * again, while each successful response appends its items. Each subscription goes into
 * mDisposables, which onDestroyView clears so pending requests stop. Tapping a row opens one of
 * two detail activities, chosen by projectType.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringBean
import com.zalvovio.weixiuhui.listener.OnItemClickListener
import com.zalvovio.weixiuhui.ui.activity.EngineeringShowDetailActivity
import com.zalvovio.weixiuhui.ui.activity.IdentifycationShowDetailActivity
import com.zalvovio.weixiuhui.ui.base.BaseRecycleViewAdapter
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class EngineeringHistoryListFragment : Fragment() {

    private var mGson: Gson? = null

    /**
     * Holds each request's subscription. clear() in onDestroyView disposes them and leaves the
     * container usable if the view is created again.
     */
    private val mDisposables = CompositeDisposable()

    //工程列表
    var engineeringBeanList: MutableList<EngineeringBean>? = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mGson = Gson()
        return inflater.inflate(R.layout.base_item_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // The list survives onDestroyView, so it is emptied here before initData fetches again.
        // Otherwise a recreated view would show the old rows followed by the same rows again.
        if (engineeringBeanList != null) {
            engineeringBeanList?.clear()
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
        }
        initData()
    }

    private fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                object : BaseRecycleViewAdapter<EngineeringBean>(context, engineeringBeanList, R.layout.order_item_engineering_layout) {
                    override fun onBindViewHolder(viewHolder: ViewHolder, itemBean: EngineeringBean, viewType: Int) {
                        itemBean.run {
                            // The type label is set only when projectTypeStr is present.
                            if (projectTypeStr != null) {
                                var projectType = viewHolder.getView<TextView>(R.id.tv_type)
                                OrderTypeUtils.setImageByType(projectType, projectTypeStr)
                            }
                            viewHolder.getView<TextView>(R.id.tv_user_info)?.text = "$userName  $userMobile"
                            // Removes every literal "null" text from the address, so "nullRoad 5"
                            // becomes "Road 5".
                            viewHolder.getView<TextView>(R.id.tv_address)?.text = fullAddress?.replace("null", "")
                            viewHolder.getView<TextView>(R.id.tv_order_no)?.text = projectOrderNo.toString()
                            viewHolder.getView<TextView>(R.id.tv_category_name)?.text = categoryName
                            // Count and money are wrapped as text: a count of 3 becomes "(3)" and
                            // money of 120 becomes "￥(120)".
                            viewHolder.getView<TextView>(R.id.tv_category_num)?.text = "(" + categoryNum.toString() + ")"
                            viewHolder.getView<TextView>(R.id.tv_category_price)?.text = "￥(" + categoryMoney.toString() + ")"
                            viewHolder.getView<TextView>(R.id.tv_end_time)?.text = "完工时间：" + DateTimeUtils.formatDate(updateDatetime, "yyyy/MM/dd HH:mm:ss")
                        }
                    }
                }.setItemClickListener(object : OnItemClickListener<EngineeringBean> {
                    override fun setOnItemClickListener(v: View, itemBean: EngineeringBean, position: Int) {
                        // Type 4 opens IdentifycationShowDetailActivity and any other type opens
                        // EngineeringShowDetailActivity. Both receive projectOrderId as a string
                        // under "project_order_id".
                        if (itemBean.projectType == 4) {
                            val intent = Intent(context, IdentifycationShowDetailActivity::class.java)
                            intent.putExtra("project_order_id", itemBean.projectOrderId.toString())
                            startActivity(intent)
                        } else {
                            val intent = Intent(context, EngineeringShowDetailActivity::class.java)
                            intent.putExtra("project_order_id", itemBean.projectOrderId.toString())
                            startActivity(intent)
                        }
                    }

                })

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.run {
            setEnableRefresh(true)
        }
        // Load-more is disabled, so the listener below does not fire, and only refresh and the
        // first load call getData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.run {
            setEnableLoadMore(false)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.run {
            setOnLoadMoreListener {
                getData()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.run {
            setOnRefreshListener {
                // Clearing before the request makes the refreshed response replace the rows
                // instead of adding to them.
                engineeringBeanList?.clear()
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                getData()
            }
        }
        getData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        mDisposables.clear()
        super.onDestroyView()
    }

    private fun getData() {
        // The request runs on an IO thread and its callbacks run on the main thread, where views
        // can be touched. doOnSubscribe registers the subscription in mDisposables so
        // onDestroyView can cancel it.
        ApiGo.createApi().projectQueryByWorker(UserManager.getToken(), "Y")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mDisposables.add(it) }
                .subscribe(object : BaseObserver(context, false) {

                    // Stops both the refresh and load-more indicators. Shows msg only when the
                    // fragment still has a context and msg has text.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                        if (context != null && !msg.isNullOrEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
                        // t must be a JSON object whose "list" field holds an array of
                        // EngineeringBean. optString returns that field as text for Gson to parse.
                        val asJsonArray = JSONObject(t!!).optString("list")
                        var list = Gson().fromJson(asJsonArray, Array<EngineeringBean>::class.java)?.toMutableList()
                        // Items are appended, not replaced, so a full reload depends on the
                        // refresh path clearing the list first. An empty or missing result shows
                        // ll_empty and hides the list instead.
                        if (list != null && list!!.size > 0) {
                            engineeringBeanList?.addAll(list!!)

                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                            requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE

                        }
                    }

                })

    }
}
