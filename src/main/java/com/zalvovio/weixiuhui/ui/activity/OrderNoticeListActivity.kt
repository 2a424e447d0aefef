/*
 * Lists the user's received notices page by page on top of BaseListActivity. Each row shows a type
 * icon, text, time and an unread dot, and a tap is handled according to informationType.
 * getReceives() serves both onRefresh() and onLoadMore(), and the page field carries state between
 * them. A tap first marks the item read on screen, then opens a detail screen or reports receipt,
 * and the order and conditions differ by type. The right-hand title action marks every notice read
 * on the server and then reloads from the first page.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList
import com.zalvovio.weixiuhui.http.bean.ReceivesBeanDataList
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateFormatUtils
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.MessageTypeUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.json.JSONObject

class OrderNoticeListActivity : BaseListActivity<ReceivesBeanDataList>() {
    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, OrderNoticeListActivity::class.java))
        }
    }

    override fun setItemView(): Int {
        return R.layout.order_notice_item_layout
    }

    override fun setTitle(): String {
        return "通知"
    }

    /**
     * Holds only the latest page parsed by getReceives(). Each successful response replaces it,
     * and it is handed to setData().
     */
    var rbList: List<ReceivesBeanDataList> = ArrayList()
    /**
     * This is the next page to request. onRefresh() resets it to 1, and getReceives() raises it
     * only after a full page arrives.
     */
    var page = 1

    override fun initView() {
        super.initView()

        setRightText("全部已读")

        setOnRightListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The server is asked to mark all notices of type "通知" as read, with null in the
                // second argument. On success the list is fetched again from page 1 so the unread
                // dots clear.
                ApiGo.createApi().niticeAllRead(UserManager.getToken(),null,"通知")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(mContext, true) {
                        override fun onSuccess(t: String?, msg: String?, source: String?) {
                            ToastUtil.show(msg)
                            onRefresh()
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }
                    })
            }
        })

        // The first load runs as soon as the views exist.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRefresh() {
        super.onRefresh()
        // The page resets before fetching, so a refresh always asks for the first page whatever
        // load-more has reached.
        page = 1
        getReceives()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // No page change here: the page number was already advanced by the last full response.
        getReceives()
    }

    override fun initItemView(viewHolder: ViewHolder, itemBean: ReceivesBeanDataList, viewType: Int) {
        MessageTypeUtils.setImageByType(viewHolder.getView(R.id.tv_icon) as TextView,itemBean.informationType)

        (viewHolder.getView(R.id.tv_title) as TextView).text=itemBean.informationType+"："
        (viewHolder.getView(R.id.tv_des) as TextView).text=itemBean.noticeContent


        (viewHolder.getView(R.id.tv_time) as TextView).text=DateFormatUtils.formatTimeDay(itemBean.createTime)

        val readTv=viewHolder.getView(R.id.tv_red) as TextView
        // The red dot appears only for readFlag 0. onItemClick() sets the flag to 1 and redraws
        // the row, which hides the dot.
        if(itemBean.readFlag==0){
            readTv.visibility=View.VISIBLE
        }else{
            readTv.visibility=View.GONE
        }

    }

    override fun onItemClick(v: View, bean: ReceivesBeanDataList, position: Int) {
        if(DisplayUtil.isFastDoubleClick(1000)){
            return
        }

        // The unread state is captured before the flag is overwritten on the next line, so the
        // "工单提醒" branch can still tell whether to report receipt.
        val wasUnread = bean.readFlag == 0
        bean.readFlag = 1
        // Redraws only this row so initItemView() hides its dot at once, before any server reply.
        findViewById<RecyclerView>(R.id.recycler_list)
            .adapter?.notifyItemChanged(position)

        if(bean.informationType == "重要通知"){
            // Only id, title and noticeContent are copied into a new bean. Every other field,
            // including the readFlag the detail screen checks, keeps whatever the no-arg
            // constructor gives.
            val bean = ReceivesBeanDataList().apply {
                id = bean.id
                title = bean.title
                noticeContent = bean.noticeContent
            }
            OrderNoticeDetailActivity.forward(this,bean)
        }else if(bean.informationType == "工单提醒"){
            // The type filter "提醒" is sent only when businessId is null. When a businessId is
            // present, that id is passed and the type is null.
            ApiGo.createApi().complaintList(UserManager.getToken(),
                1, Constants.LIST_LIMIT,
                if (bean.businessId != null)null else "提醒",bean.businessId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object :BaseObserver(mContext,true){

                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        t?.let {
                            val list=Gson().fromJson(t,Array<ComplaintAndRemindList>::class.java).toMutableList()
                            if(list.isNotEmpty()){
                                // Only the first matching record is opened, and an empty result
                                // opens nothing.
                                OrderComplainAndRemindDetailActivity.forward(this@OrderNoticeListActivity,
                                    list[0])

                                // Receipt is reported only after a record was found and only if
                                // the item was unread before the tap. It carries the notice's own
                                // businessId and noticeType.
                                if(wasUnread){
                                    ApiGo.createApi().addReceive(UserManager.getToken(),bean.id,bean.businessId,bean.noticeType)
                                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                        .subscribe(object :BaseObserver(mContext,false){
                                            override fun onSuccess(t: String?, msg: String?, source: String?) {

                                            }

                                            override fun onFailure(errorCode: Int, msg: String?) {
                                                ToastUtil.show(msg)
                                            }

                                        })
                                }
                            }
                        }
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
        }else if(bean.informationType == "工单消息"){
            // Here receipt is reported on every tap, whatever the earlier read state, with the
            // type fixed to "通知". The order detail opens without waiting for the reply.
            ApiGo.createApi().addReceive(UserManager.getToken(),bean.id,bean.businessId,"通知")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object :BaseObserver(mContext,false){
                    override fun onSuccess(t: String?, msg: String?, source: String?) {

                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }

                })

            OrderDetailActivity.forward(this@OrderNoticeListActivity,bean.businessId.toLong())
        }

    }

    private fun getReceives() {
        ApiGo.createApi().getReceives(UserManager.getToken(), page, Constants.LIST_LIMIT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(mContext, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // Both the refresh and load-more indicators are closed, whichever one started
                    // the request.
                    finishRefresh(true)
                    finishLoadMore(true)

                    val json = JSONObject(t)
                    json.optString("list")?.let {
                        // The "list" field of the response body is parsed as an array of notices
                        // and becomes the new rbList.
                        rbList = Gson().fromJson(it, Array<ReceivesBeanDataList>::class.java)?.toMutableList() ?: ArrayList()
                    }


                    // A full page means there may be more to load
                    rbList?.apply {
                        // If LIST_LIMIT were 10, a reply with 10 items turns load-more on and
                        // moves page from 1 to 2. A reply with 7 items turns it off and leaves
                        // page where it was.
                        if (size >= Constants.LIST_LIMIT){
                            setIsLoadMore(true)
                            page++
                        }else
                            setIsLoadMore(false)
                    }

                    setData(rbList)
                }

                // On failure the page is not advanced, so the next load-more asks for the same
                // page again.
                override fun onFailure(errorCode: Int, msg: String?) {
                    finishRefresh(false)
                    finishLoadMore(false)
                    ToastUtil.show(msg)
                }
            })
    }

}
