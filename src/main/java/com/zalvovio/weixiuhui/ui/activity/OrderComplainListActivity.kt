/*
 * Shows the current user's complaint records as a paged list, with each row showing the remark, a
 * contact summary, the status, the date and an unread mark. onRefresh resets page to 1 and
 * onLoadMore keeps the current page, and both call getData. On success, getData parses the JSON
 * array into rbList. When a full page (Constants.LIST_LIMIT items) arrives, it advances page and
 * enables load-more, then passes rbList to setData. Tapping a row clears its unread state locally,
 * redraws that row and opens the detail screen.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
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

class OrderComplainListActivity : BaseListActivity<ComplaintAndRemindList>() {
    /**
     * Holds the most recently parsed page; each successful response replaces it rather than
     * appending to it.
     */
    var rbList:MutableList<ComplaintAndRemindList> = mutableListOf()
    /**
     * Next page number to request: 1 after a refresh, and incremented by getData only after a full
     * page.
     */
    var page:Int = 1
    companion object{
        fun forward(context: Context){
            val intent = Intent(context,OrderComplainListActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    override fun initView() {
        super.initView()
        // Load-more stays off until the first response shows a full page; onRefresh then starts
        // the initial fetch.
        setIsLoadMore(false)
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
    override fun onLoadMore() {
        super.onLoadMore()
        getData()
    }

    override fun initItemView(viewHolder: ViewHolder, itemBean: ComplaintAndRemindList, viewType: Int) {
        if (itemBean.remark != null){
            if (itemBean.remark.startsWith("http") || itemBean.remark.startsWith("https")){
                if (itemBean.remark.endsWith("jpg") || itemBean.remark.endsWith("png")){
                    viewHolder.getView<TextView>(com.apicloud.baidumap.R.id.tv_title).text = "[图片]"
                }else{
                    viewHolder.getView<TextView>(com.apicloud.baidumap.R.id.tv_title).text = itemBean.remark.toString()
                }
            }else{
                viewHolder.getView<TextView>(com.apicloud.baidumap.R.id.tv_title).text = itemBean.remark.toString()
            }
        }else{
            viewHolder.getView<TextView>(com.apicloud.baidumap.R.id.tv_title).text = ""
        }
        // Concatenating nullable fields writes "null" for each missing one, and replace then
        // strips every occurrence of that substring. Example: name "Li" with a null street gives
        // "Li-(" followed by the brand, category and service text.
        viewHolder.getView<TextView>(R.id.tv_des).text =
            (itemBean.contactName + "-" + itemBean.contactStreetText + "(" + itemBean.lianbaoBrandName + itemBean.categoryName + itemBean.orderServiceType + ")").replace(
                "null",
                ""
            )
        viewHolder.getView<TextView>(R.id.tv_complaint_state).text = itemBean.complaintStatus
        // Both branches set a colour so a recycled row never keeps the previous row's colour. Only
        // the exact status text "被投诉" gets color_fd5d5d.
        if (itemBean.complaintStatus == "被投诉"){
            viewHolder.getView<TextView>(R.id.tv_complaint_state).setTextColor(ContextCompat.getColor(this,R.color.color_fd5d5d))
        }else{
            viewHolder.getView<TextView>(R.id.tv_complaint_state).setTextColor(ContextCompat.getColor(this,R.color.color_t2))
        }
        // A null createDatetime is formatted as time 0.
        viewHolder.getView<TextView>(R.id.tv_time).text = DateFormatUtils.formatTimeDay(itemBean.createDatetime?:0)
        val tvRed = viewHolder.getView<TextView>(R.id.tv_red)
        // The red dot shows only when readStatus is exactly "N". INVISIBLE keeps the dot's layout
        // space so rows don't shift.
        if (itemBean.readStatus != null && itemBean.readStatus == "N"){
            tvRed.visibility = View.VISIBLE
        }else{
            tvRed.visibility = View.INVISIBLE
        }
    }

    /**
     * 获取layout资源文件
     */
    override fun setItemView(): Int {
        return R.layout.order_complain_item_layout
    }

    /**
     * 设置标题栏
     */
    override fun setTitle(): String {
        return "投诉信息"
    }

    /**
     * 列表点击事件
     */
    override fun onItemClick(v: View, t: ComplaintAndRemindList, position: Int) {
        // Clearing readStatus and notifying this position hides the red dot at once, before the
        // detail screen opens; nothing is sent to the server here.
        t.readStatus = ""
        findViewById<RecyclerView>(R.id.recycler_list).adapter?.notifyItemChanged(position)
        OrderComplainAndRemindDetailActivity.forward(this,t)
    }

    /**
     * Requests page `page` of size Constants.LIST_LIMIT with type "投诉", running the request on the
     * io scheduler and the callbacks on the main thread.
     */
    private fun getData(){
        ApiGo.createApi()
            .complaintList(
                UserManager.getToken(),
                page,
                Constants.LIST_LIMIT,
                "投诉",
                "")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(mContext,false){
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // Both finish calls run whichever action, refresh or load-more, started the
                    // request.
                    finishRefresh(true)
                    finishLoadMore(true)
                    // A null body leaves rbList as the previous page.
                    t?.let {
                        val list = Gson().fromJson<Array<ComplaintAndRemindList>>(it, Array<ComplaintAndRemindList>::class.java).toMutableList()
                        rbList = list
                    }
                    rbList.let {
                        // Example: with LIST_LIMIT 10, a 10-item reply enables load-more and moves
                        // page from 1 to 2, while a 7-item reply disables load-more and leaves
                        // page as it is.
                        if (it.size >= Constants.LIST_LIMIT){
                            setIsLoadMore(true)
                            page++
                        }else{
                            setIsLoadMore(false)
                        }
                    }
                    setData(rbList)
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    // page is unchanged on failure, so a retry requests the same page.
                    finishRefresh(false)
                    finishLoadMore(false)
                    ToastUtil.show(msg)
                }
            })
    }
}
