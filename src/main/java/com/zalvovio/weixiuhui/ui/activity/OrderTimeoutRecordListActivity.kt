/*
 * Shows the signed-in user's timeout notices as a paged list and lets them mark notices read, one
 * at a time or all at once. Refresh resets the page counter to one, and both refresh and load-more
 * go through getData. getData parses the list from the response, decides whether another page may
 * exist and hands the items to the base list. Tapping an item opens its order detail and, if the
 * item is unread, reports the read to the server and updates that row. The "mark all read" button
 * calls the server and then refreshes.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.apicloud.baidumap.R as BaiduR
import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderTimeoutBean
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateFormatUtils
import com.zalvovio.weixiuhui.util.MessageTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class OrderTimeoutRecordListActivity : BaseListActivity<OrderTimeoutBean>(){

    /**
     * Holds only the page parsed by the latest successful response; each response replaces it
     * rather than appending to it.
     */
    var rbList: MutableList<OrderTimeoutBean> = ArrayList()
    /**
     * One-based page number sent to getTimeoutRecord; onRefresh resets it, and it advances only
     * after a full page arrives.
     */
    var page = 1
    companion object{
        /**
         * Starts this screen from any Context without passing any extras.
         */
        fun forward(context: Context){
            val intent = Intent(context, OrderTimeoutRecordListActivity::class.java)
            context.startActivity(intent)
        }

    }
    override fun initView() {
        super.initView()
        // Load-more stays off until the first response shows that the page was full.
        setIsLoadMore(false)
        setRightText("全部已读")
        setOnRightListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Marks all notices with this type string as read on the server, then reloads from
                // page one so the read dots clear.
                val observable= ApiGo.createApi().niticeAllRead(UserManager.getToken(),null,"超时")
                observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :BaseObserver(mContext,true){
                        override fun onSuccess(err: String?, msg: String?, t: String?) {
                            ToastUtil.show(msg)
                            onRefresh()

                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }

                    })

            }

        })
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        page = 1
        getData()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        getData()
    }
    private fun getData(){
        val observable = ApiGo.createApi().getTimeoutRecord(UserManager.getToken(), page, Constants.LIST_LIMIT)
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(mContext, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // Both finishers run no matter which action made the request, because refresh
                    // and load-more share getData.
                    finishRefresh(true)
                    finishLoadMore(true)
                    // A null body becomes "{}", so optString returns an empty string; Gson then
                    // yields null, which leaves an empty list.
                    val json = JSONObject(t ?: "{}").optString("list")
                    json?.let {
                        rbList = Gson().fromJson(it, Array<OrderTimeoutBean>::class.java)?.toMutableList() ?: ArrayList()
                    }
                    if (rbList!=null){
                        // A page as large as LIST_LIMIT means more items may exist. With a limit
                        // of 10, ten items turn load-more on and move the page from 1 to 2, while
                        // nine items turn it off and leave the page unchanged.
                        if (rbList.size >= Constants.LIST_LIMIT){
                            setIsLoadMore(true)
                            page += 1
                        }else{
                            setIsLoadMore(false)
                        }
                    }
                    setData(rbList)
                }
                override fun onFailure(errorCode: Int, msg: String?) {
                    finishRefresh(false)
                    finishLoadMore(false)
                    ToastUtil.show(msg)
                }
            })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initItemView(viewHolder: ViewHolder, itemBean: OrderTimeoutBean, viewType: Int) {
        MessageTypeUtils.setImageByType(viewHolder.getView(R.id.tv_icon) as TextView,itemBean.informationType)
        (viewHolder.getView(BaiduR.id.tv_title) as TextView).text = itemBean.informationType+"："
        (viewHolder.getView(R.id.tv_des) as TextView).text = itemBean.noticeContent
        (viewHolder.getView(R.id.tv_time) as TextView).text = DateFormatUtils.formatTimeDay(itemBean.createTime)
        val tvRed = viewHolder.getView(R.id.tv_red) as TextView
        // Unread items (readFlag 0) show the red dot; INVISIBLE hides it but keeps its space, so
        // the row layout does not shift.
        if (itemBean.readFlag==0){
            tvRed.visibility = View.VISIBLE
        }else{
            tvRed.visibility = View.INVISIBLE
        }
    }

    override fun setTitle(): String {
        return "超时记录"
    }

    override fun setItemView(): Int {
        return R.layout.order_timeout_recoud_item_layout
    }

    override fun onItemClick(v: View, bean: OrderTimeoutBean, position: Int) {
        // Tapping an item that has no businessId does nothing.
        if(bean.businessId!=null){
            OrderDetailActivity.forward(this,bean.businessId!!.toLong())
            if(bean.readFlag==0){
                // The read is reported only for unread items. On success the local bean is marked
                // read and only this row is redrawn, which hides its dot.
                val observable= ApiGo.createApi().addReceive(UserManager.getToken(),bean.id,bean.businessId!!,"超时")
                observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(mContext,false){
                        override fun onSuccess(err: String?, msg: String?, t: String?) {
                            bean.readFlag =1
                            findViewById<RecyclerView>(R.id.recycler_list).adapter?.notifyItemChanged(position)
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }

                    })
            }
        }
    }


}
