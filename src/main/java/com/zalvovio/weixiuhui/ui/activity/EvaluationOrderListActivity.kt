/*
 * Shows the list of work orders awaiting evaluation, loaded on first display and again on each
 * pull-to-refresh. Each load takes two network steps: getToken exchanges the stored "appsecret"
 * for a new token and saves it under "appsecret_by_new", and only then does getEvaluationOrderList
 * fetch the list with that token and pass it to the base list. Each row shows the order details, a
 * flag image for the service type and a button that opens EvaluationQrCodeActivity for that order.
 * Paging is off, so the whole list arrives in one response.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EvaluationOrderListBean
import com.zalvovio.weixiuhui.http.bussnise.HttpException
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import org.apache.http.conn.ConnectTimeoutException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EvaluationOrderListActivity : BaseListActivity<EvaluationOrderListBean>() {

    /**
     * Holds the last successfully parsed list. onFailure passes it back to setData unchanged, so a
     * failed refresh shows the previous result, or null if nothing has loaded yet.
     */
    private var mData:MutableList<EvaluationOrderListBean>?=null

    override fun setTitle(): String {
        return "待评价工单"
    }

    override fun setItemView(): Int {
        return R.layout.list_item_evaluation_orderlist_layout
    }

    override fun initView() {
        super.initView()
        setPaddingTop(10)
        // Load-more is off, which is why onLoadMore below is empty; every refresh reloads the full
        // list.
        setIsLoadMore(false)
    }

    override fun initData() {
        super.initData()
        // The first load and every refresh go through getToken, so each list request uses a newly
        // obtained token.
        getToken()
    }

    override fun onRefresh() {
        super.onRefresh()
        getToken()
    }

    private fun getToken(){
        val mProfile = UserManager.getUserPreference()
        val appsecret = mProfile.getString("appsecret", "")
        // throttleFirst passes only the first emission in each one-second window.
        RestApi.getStringService().loginApp(appsecret)
            .throttleFirst(1, TimeUnit.SECONDS)
            .map(HttpFunc1())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ret ->
                if (ret == null){
                    // A null token ends the refresh without requesting the list, so the refresh
                    // indicator is not left running.
                    finishRefresh()
                    return@subscribe
                }
                // Saved under this key because getEvaluationOrderList reads it next, and
                // EvaluationQrCodeActivity builds its QR URL from the same value.
                UserManager.putData("appsecret_by_new", ret)
                getEvaluationOrderList()
            }, { e ->
                finishRefresh()
                if (e is HttpException) {
                    val msg = e.message
                    val resCode = e.responseCode
                    // Only codes 500 and 502 count as server errors. Any other HTTP code clears
                    // the user editor's stored data, including the appsecret that later getToken
                    // calls read, and shows the no-permission message.
                    if ("500" == resCode || "502" == resCode) {
                        ToastUtil.show("服务器错误，请稍后重试！")
                    } else {
                        UserManager.getUserEditor().clear()
                        UserManager.getUserEditor().commit()
                        ToastUtil.show("您还没有权限")
                    }
                    Logger.e(msg)
                } else if (e != null) {
                    // Errors that are not HTTP errors split in two: socket and connect timeouts
                    // get a timeout message, and everything else gets a general connection-failure
                    // message.
                    if (e is SocketTimeoutException || e is ConnectTimeoutException) {
                        ToastUtil.show("网络接连超时！！")
                    } else {
                        ToastUtil.show("网络连接失败，请稍后重试！")
                    }
                }
            })
    }

    private fun getEvaluationOrderList(){
        val mHttpService = ApiGo.createApi()
        val token = UserManager.getData("appsecret_by_new")
        // This client uses the io.reactivex schedulers, while getToken uses the rx.* ones, so each
        // chain uses the scheduler package of its own API client.
        mHttpService.evaluationOrderList(token)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : BaseObserver(this, true) {
                public override fun onSuccess(t: String?, msg: String?, source: String?) {
                    finishRefresh(true)
                    finishLoadMore(true)
                    // The body t is parsed as a JSON array of beans. For example, a two-element
                    // array yields a two-item mutable list.
                    mData = Gson().fromJson(t, Array<EvaluationOrderListBean>::class.java)?.toMutableList()
                    setData(mData)
                }

                public override fun onFailure(errorCode: Int, msg: String?) {
                    finishRefresh()
                    finishLoadMore()
                    setData(mData)
                }
            })
    }

    override fun initItemView(viewHolder: ViewHolder, itemBean: EvaluationOrderListBean, viewType: Int) {

        viewHolder.setText(R.id.brand_category,itemBean.categoryBrand)
        // The finish time is a string that is parsed with toLong, so it must be all digits, such
        // as a millisecond timestamp. A non-numeric value throws NumberFormatException.
        if (itemBean.orderFinishDatetime != null) {
            itemBean.orderFinishDatetime!!.toLong()
            viewHolder.setText(
                R.id.create_time,
                DateTimeUtils.formatDate(itemBean.orderFinishDatetime!!.toLong(), "yyyy/MM/dd HH:mm:ss")
            )
        }
        viewHolder.setText(R.id.contact_name,itemBean.maintainWorkerName)
        viewHolder.setText(R.id.order_address,itemBean.contactFullAddress)
        viewHolder.setText(R.id.contact_phone,itemBean.phone)

        val orderStatus = viewHolder.getView(R.id.order_flag_iv) as ImageView
        val orderreceive = viewHolder.getView(R.id.order_receive) as TextView

        // Sends is_done as "false", so pressing back in the QR screen only finishes it and returns
        // to this list.
        orderreceive.setOnClickListener {
            val intent = Intent(
                this,
                EvaluationQrCodeActivity::class.java
            )
            intent.putExtra("order_id", itemBean.orderId)
            intent.putExtra("is_done", "false")
            this@EvaluationOrderListActivity.startActivity(intent)

        }
        when {
            // Only these three service-type texts set a flag image. Any other value leaves the
            // flag view's background as it was.
            itemBean.orderServiceTypeText == "安装" -> {
                orderStatus.setBackgroundResource(R.mipmap.install_flag)
            }
            itemBean.orderServiceTypeText == "维修" -> {
                orderStatus.setBackgroundResource(R.mipmap.maintain_flag)
            }
            itemBean.orderServiceTypeText == "清洗" -> {
                orderStatus.setBackgroundResource(R.mipmap.clean_flag)
            }
        }
        if (itemBean.categoryLogoPath != null){
            // categoryLogoPath is relative and is appended to CommonData.PARTURL. When the path is
            // null, no logo is loaded.
            val imgUrl = CommonData.PARTURL + itemBean.categoryLogoPath
            val orderIcon = viewHolder.getView(R.id.order_type_iv) as ImageView
            PicassoHelper.loadCircle(baseContext, imgUrl, orderIcon)
        }
    }

    override fun onLoadMore() {
    }

    override fun onItemClick(v: View, t: EvaluationOrderListBean, position: Int) {
    }
}
