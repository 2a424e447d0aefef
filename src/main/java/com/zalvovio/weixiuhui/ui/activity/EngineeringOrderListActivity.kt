/*
 * Shows the logged-in worker's engineering orders as a list that reloads from the server each time
 * the screen resumes. onResume triggers onRefresh, which calls getEngineeringOrders. That method
 * fetches orders in the background, reads the "list" field of the reply on the main thread and
 * hands the parsed beans to setData. Each row is bound in initItemView, and tapping a row opens
 * the detail screen with that order's id.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.EngineeringBean
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class EngineeringOrderListActivity : BaseListActivity<EngineeringBean>() {
    override fun initView() {
        super.initView()
        //关闭加载更多
        setIsLoadMore(false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after creation and after returning from another screen, so the list loads
        // on first display and is reloaded whenever the user comes back.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        getEngineeringOrders()
    }


    @SuppressLint("SetTextI18n")
    override fun initItemView(viewHolder: ViewHolder, itemBean: EngineeringBean, viewType: Int) {
        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_username)?.let {
            it.text = "${itemBean.userName}  ${itemBean.userMobile}"
        }
        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_address)?.let {
            // Removes the text "null" wherever it appears in the address, not only where a missing
            // part was joined in.
            it.text = itemBean.fullAddress?.replace("null", "")
        }
        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_order_num)?.let {
            it.text = "${itemBean.projectOrderNo}"
        }

        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_category)?.let {
            it.text = itemBean.categoryName
        }
        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_category_num)?.let {
            it.text = "(${itemBean.categoryNum})"
        }
        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_category_money)?.let {
            it.text = "￥(${itemBean.categoryMoney})"
        }
        viewHolder.getView<TextView?>(R.id.tv_item_order_engineering_remark)?.let {
            // A null remark is interpolated as "null", so the replace leaves just the label, e.g.
            // "备注：null" becomes "备注：".
            it.text = "备注：${itemBean.remark}".replace("null", "")
        }
    }

    override fun onItemClick(v: View, t: EngineeringBean, position: Int) {
        val intent = Intent(this, EngineeringDetailActivity::class.java)
        // The detail screen gets only the order id under this key.
        intent.putExtra("project_order_id", t.projectOrderId)
        startActivity(intent)
    }

    override fun setItemView(): Int {
        return R.layout.order_item_engineering_layout
    }

    @SuppressLint("CheckResult")
    private fun getEngineeringOrders() {
        val apiService = ApiGo.createApi()
        val token = UserManager.getToken()
        // The request runs on the io scheduler, and the callbacks run on the main thread so they
        // can touch views.
        apiService.projectQueryByWorker(token, "N")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    // Both finish calls are made so that whichever indicator is active stops.
                    findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishRefresh()
                    findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishLoadMore()
                    val jsonObject = JSONObject(t)
                    val string =
                        jsonObject.optString("list")
                    val array =
                        Gson().fromJson(string, Array<EngineeringBean>::class.java)?.toMutableList()
                    setData(array)
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    // On failure the current list is left unchanged, and only the indicators are
                    // stopped.
                    findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishRefresh()
                    findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishLoadMore()
                }
            })
    }

    override fun setTitle(): String {
        return "工程单列表"
    }

}
