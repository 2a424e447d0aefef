/*
 * Lists the user's deposit flow records page by page and opens the detail screen for a tapped row.
 * onRefresh resets page to 1, while onLoadMore keeps the current page. Both call getReceives,
 * which fetches that page with the user token and Constants.LIST_LIMIT. The success callback
 * parses the records into rbList, advances page only when a full page came back, and passes rbList
 * to setData. initView triggers the first refresh.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.apicloud.baidumap.R
import com.google.gson.Gson
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.OrderMoreRetentionMoneyListItemBean
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.AmountUtils
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class OrderMoreRetentionMoneyListActivity : BaseListActivity<OrderMoreRetentionMoneyListItemBean>() {
    companion object{
        fun forward(context: Context){
            val intent = Intent(context, OrderMoreRetentionMoneyListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setItemView(): Int {
        return com.zalvovio.weixiuhui.R.layout.order_more_retention_money_item_layout
    }

    override fun setTitle(): String {
        return "保证金流水"
    }
    /**
     * Holds only the records of the most recent response, since each success replaces it.
     */
    var rbList: List<OrderMoreRetentionMoneyListItemBean> = ArrayList()
    /**
     * The next page to request, starting at 1. It is incremented after each full page, so
     * load-more asks for the following one.
     */
    var page = 1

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
        getReceives()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        getReceives()
    }

    /**
     * Uses the same changeType labels and sign rule as the detail screen.
     */
    override fun initItemView(viewHolder: ViewHolder, itemBean: OrderMoreRetentionMoneyListItemBean, viewType: Int) {
        viewHolder.getView<TextView>(R.id.tv_title).text = when (itemBean.changeType) {
            1 -> {
                "充值"
            }
            2 -> {
                "增加"
            }
            3 -> {
                "减少"
            }
            else -> {
                ""
            }
        }
        viewHolder.getView<TextView>(R.id.tv_amount).text = if (itemBean.changeAmount > 0)
            "+" + AmountUtils.format(itemBean.changeAmount)
        else
            AmountUtils.format(itemBean.changeAmount)
        viewHolder.getView<TextView>(R.id.tv_time).text = DateTimeUtils.formatDate(itemBean.operationTime, "yyyy/MM/dd HH:mm")
    }

    override fun onItemClick(v: View, bean: OrderMoreRetentionMoneyListItemBean, position: Int) {
        // Taps that DisplayUtil.isFastDoubleClick(1000) reports are dropped, so a quick second tap
        // does not open the detail screen twice.
        if (DisplayUtil.isFastDoubleClick(1000)) {
            return
        }
        OrderMoreRetentionMoneyDetailActivity.forward(this, bean)
    }

    private fun getReceives() {
        // subscribeOn runs the request on the io scheduler, and observeOn delivers the callbacks
        // on the main thread, where they update the UI.
        ApiGo.createApi()
            .getRetentionList(UserManager.getToken(), page, Constants.LIST_LIMIT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(mContext, false) {
                @Throws(JSONException::class)
                override fun onSuccess(result: String?, msg: String?, source: String?) {
                    // Both indicators are ended because this callback serves refresh and load-more
                    // alike.
                    finishRefresh(true)
                    finishLoadMore(true)
                    JSONObject(result).optString("list").takeIf { it != null }?.apply {
                        // The "list" string is parsed as a JSON array; a null Gson result becomes
                        // an empty list.
                        rbList = Gson().fromJson(
                            this,
                            Array<OrderMoreRetentionMoneyListItemBean>::class.java
                        )?.toMutableList() ?: ArrayList()
                    }
                    // A full page means there may be more to load
                    if (rbList != null) {
                        // For example, if LIST_LIMIT were 10, a response of 10 records enables
                        // load-more and moves page from 1 to 2. A response of 7 disables it and
                        // leaves page unchanged.
                        if (rbList!!.size >= Constants.LIST_LIMIT) {
                            setIsLoadMore(true)
                            page++
                        } else
                            setIsLoadMore(false)
                    }
                    setData(rbList)
                }

                // Failure ends both indicators and shows the message.
                override fun onFailure(code: Int, msg: String?) {
                    finishRefresh(false)
                    finishLoadMore(false)
                    ToastUtil.show(msg)
                }
            })
    }
}
