/*
 * Shows a paged list of order reminders loaded from the API, and lets the user open one or mark
 * all of them as read. initView calls onRefresh, which resets page to 1 and calls getData.
 * onLoadMore calls getData with whatever page is current. getData parses the JSON reply into
 * rbList and passes it to setData. It advances page only when a full page of Constants.LIST_LIMIT
 * items arrived, and that same check turns load-more on or off.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.apicloud.baidumap.R
import com.google.gson.Gson
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateFormatUtils
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderRemindListActivity : BaseListActivity<ComplaintAndRemindList>() {
    companion object {
        fun forward(context: Context) {
            val intent = Intent(context, OrderRemindListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Holds only the most recently parsed page; each successful response replaces it rather than
     * appending to it.
     */
    var rbList: MutableList<ComplaintAndRemindList> = mutableListOf()

    /**
     * Next page number to request; starts at 1, is reset in onRefresh and grows only in getData
     * after a full page.
     */
    var page = 1;
    override fun initView() {
        super.initView()
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onRefresh() {
        super.onRefresh()
        page = 1
        getData()
    }

    /**
     * page is not changed here, because getData already advanced it after the previous full page;
     * e.g. with LIST_LIMIT 10 and a first reply of 10 items, page becomes 2 and this call requests
     * page 2.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        getData()
    }

    override fun setTitle(): String {
        return "工单提醒"
    }

    override fun setItemView(): Int {
        return com.zalvovio.weixiuhui.R.layout.order_remind_item_layout
    }


    override fun initItemView(viewHolder: ViewHolder, itemBean: ComplaintAndRemindList, viewType: Int) {
        // Runs on every row bind, so the right-hand title text and its listener are set again each
        // time a row is shown.
        setRightText("全部已读")
        setOnRightListener(View.OnClickListener {

            ApiGo.createApi().complaintAllRead(UserManager.getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseObserver(mContext, true) {
                        override fun onSuccess(t: String?, msg: String?, source: String?) {
                            ToastUtil.show("操作成功")
                            // Reloads from page 1 so every row's red dot reflects the new read
                            // state.
                            onRefresh()
                        }

                        override fun onFailure(errorCode: Int, msg: String?) {
                            ToastUtil.show(msg)
                        }

                    })
        })
        // Remarks that start like a URL get special handling: image links show a placeholder label
        // and other links show their raw text.
        if (itemBean.remark != null && (itemBean.remark!!.startsWith("http") || itemBean.remark!!.startsWith("https"))) {
            if (itemBean.remark != null && (itemBean.remark!!.endsWith("jpg")) || itemBean.remark!!.endsWith("png")) {

                viewHolder.getView<TextView>(R.id.tv_title).text = "[图片]"
            } else {
                viewHolder.getView<TextView>(R.id.tv_title).text = itemBean.remark.toString()
            }
        } else {
            // Plain remarks are shown as they are. A null remark shows as an empty title.
            viewHolder.getView<TextView>(R.id.tv_title).text = itemBean.remark ?: ""
        }
        // Concatenating missing fields yields the text "null", which is stripped afterwards; e.g.
        // a null brand turns "Street(nullTVRepair)" into "Street(TVRepair)".
        viewHolder.getView<TextView>(com.zalvovio.weixiuhui.R.id.tv_des).text = ((itemBean.contactStreetText + "(" + itemBean.lianbaoBrandName + itemBean.categoryName + itemBean.orderServiceType + ")").replace("null",""))
        // A missing creation time is formatted as epoch 0 instead of failing.
        viewHolder.getView<TextView>(com.zalvovio.weixiuhui.R.id.tv_date).text = DateFormatUtils.formatTimeDay(if (itemBean.createDatetime == null) 0L else itemBean.createDatetime!!)

        val textView = viewHolder.getView<TextView>(com.zalvovio.weixiuhui.R.id.tv_red)
        // The red unread dot shows only for readStatus "N"; INVISIBLE keeps its space so row
        // layout does not shift.
        if (itemBean.readStatus != null && itemBean.readStatus == "N") {
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

    override fun onItemClick(v: View, t: ComplaintAndRemindList, position: Int) {
        // Clearing readStatus locally hides the dot at once, and notifyItemChanged rebinds just
        // this row before the detail screen opens.
        t.readStatus = ""
        findViewById<RecyclerView>(com.zalvovio.weixiuhui.R.id.recycler_list).adapter?.notifyItemChanged(position)
        OrderComplainAndRemindDetailActivity.forward(this, t)
    }


    private fun getData() {
        ApiGo.createApi().complaintList(UserManager.getToken(), page, Constants.LIST_LIMIT, "提醒", null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseObserver(mContext, false) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        // The same callback serves both refresh and load-more, so both indicators
                        // are stopped.
                        finishRefresh(true)
                        finishLoadMore(true)
                        if (t != null) {
                            rbList = Gson().fromJson(t, Array<ComplaintAndRemindList>::class.java).toMutableList()
                        }

                        if (rbList != null) {
                            // A full page means more items may exist, so load-more stays on and
                            // the next request moves to the following page.
                            if (rbList.size >= Constants.LIST_LIMIT ) {
                                setIsLoadMore(true)
                                page++
                            } else {
                                setIsLoadMore(false)
                            }
                        }

                        setData(rbList)
                    }

                    // page is left unchanged on failure, so a retry asks for the same page again.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        finishRefresh(false)
                        finishLoadMore(false)
                        ToastUtil.show(msg)
                    }

                })
    }
}
