/*
 * Lists identification orders in one screen and opens IdentifyActivityOld for the chosen one. The
 * button on each row and a click on the row itself both start that screen with the order id.
 * Initial load, pull-to-refresh and load-more all run the same single request for the whole list.
 * Its result replaces the data or, on error, just ends the indicators.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.bean.IdentifyBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.ui.workorder.IdentifyActivityOld
import com.zalvovio.weixiuhui.util.DateTimeUtils
import rx.functions.Action1

class IdentifyOrderListActivity : BaseListActivity<IdentifyBean>() {
    override fun setItemView(): Int {
         return R.layout.order_item_identify_layout
    }

    override fun setTitle(): String  = "鉴定工单列表"

    override fun initView() {
        super.initView()
        // Load-more is switched off because getIdentifyOrders fetches the whole list in one
        // request.
        setIsLoadMore(false)
    }

    override fun initData() {
        super.initData()
        getIdentifyOrders()
    }

    override fun onRefresh() {
        super.onRefresh()
        getIdentifyOrders()
    }

    /**
     * Reruns the same full query rather than fetching a next page.
     */
    override fun onLoadMore() {
        getIdentifyOrders()
    }


    override fun initItemView(viewHolder: ViewHolder, itemBean: IdentifyBean, viewType: Int) {
        val tv_time_msg = viewHolder.getView(R.id.tv_time_msg) as TextView?
        tv_time_msg?.text= DateTimeUtils.formatDate(itemBean.createDatetime,"yyyy/MM/dd HH:mm")
        val tv_address_msg = viewHolder.getView(R.id.tv_address_msg) as TextView?
        tv_address_msg?.text= itemBean.address
       val tv_operate_one = viewHolder.getView(R.id.tv_operate_one) as TextView
        tv_operate_one.text = "鉴定"
        tv_operate_one.setOnClickListener {
            val intent = Intent(this, IdentifyActivityOld::class.java)
            // The id goes in as a String under the key "id", so the opened screen must read it as
            // a string extra.
            intent.putExtra("id", itemBean.id.toString())
            startActivity(intent)
        }
        val tv_qrCode_msg = viewHolder.getView(R.id.tv_qrCode_msg) as TextView?
        tv_qrCode_msg?.text =itemBean.recordNumber
        val tv_content_msg = viewHolder.getView(R.id.tv_content_msg) as TextView?
        tv_content_msg?.text =itemBean.remark
    }

    override fun onItemClick(v: View, t: IdentifyBean, position: Int) {
        val intent = Intent(this, IdentifyActivityOld::class.java)
        intent.putExtra("id",t.id.toString())
        startActivity(intent)
    }

    /**
     * Requests page 1 with pageSize 999, so up to 999 orders arrive at once; the status value
     * "1,2" is passed through as given. Success and failure both end the refresh and load-more
     * indicators, passing true or false. Only success replaces the list, through setData.
     */
    private fun getIdentifyOrders(){
        val map: MutableMap<String, String> = HashMap()
        map.put("pageNumber", "1")
        map.put("pageSize", "999")
        map.put("status", "1,2")
        RestApi.getGsonService().getIdentifyOrders(UserManager.getToken(), map).map(HttpFunc1<List<IdentifyBean>>()).subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Action1<List<IdentifyBean>> { violationBeans ->
                finishRefresh(true)
                finishLoadMore(true)
                setData(violationBeans)
            }, Action1<Throwable> { throwable ->
                finishRefresh(false)
                finishLoadMore(false)
                throwable!!.printStackTrace()
            })
    }

    private  var mData: List<IdentifyBean> ?=null

}
