package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList
import com.zalvovio.weixiuhui.http.bean.ReceivesAndRemindsItemBean
import com.zalvovio.weixiuhui.http.bean.ReceivesBeanDataList
import com.zalvovio.weixiuhui.ui.base.BaseListActivity
import com.zalvovio.weixiuhui.ui.base.ViewHolder
import com.zalvovio.weixiuhui.util.DateFormatUtils
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.MessageTypeUtils
import com.zalvovio.weixiuhui.util.RedHotUtil
import com.zalvovio.weixiuhui.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class OrderRemindHomeListActivity : BaseListActivity<ReceivesAndRemindsItemBean>(), View.OnClickListener {

    var rbList: MutableList<ReceivesAndRemindsItemBean> = ArrayList()
    var page = 1

    override fun setTitle(): String {
        return "提醒"
    }


    override fun initView() {
        super.initView()
        setIsLoadMore(false)

        val orderRemind = findViewById<FrameLayout>(R.id.hearder_baselist).findViewById<FrameLayout>(R.id.fl_order_remind)
        orderRemind.setOnClickListener(this)
        val notice = findViewById<FrameLayout>(R.id.hearder_baselist).findViewById<FrameLayout>(R.id.fl_notice)
        notice.setOnClickListener(this)
    }

    override fun addHeaderView(): View? {
        return View.inflate(this, R.layout.order_remind_home_header_layout, null)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.fl_notice -> {
                //通知消息列表
                OrderNoticeListActivity.forward(this)
            }
            R.id.fl_order_remind -> {
                //工单提醒列表
                OrderRemindListActivity.forward(this)
            }
            else -> {

            }
        }
    }

    override fun setItemView(): Int {
        return R.layout.order_remind_home_item_layout
    }

    override fun onResume() {
        super.onResume()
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

    override fun initItemView(viewHolder: ViewHolder, itemBean: ReceivesAndRemindsItemBean, viewType: Int) {
        MessageTypeUtils.setImageByType(viewHolder.getView<TextView>(R.id.tv_icon), itemBean.informationType)
        val tvInformationType = viewHolder.getView<TextView>(R.id.tv_title)
        tvInformationType.text = itemBean.informationType + "："
        val tvContent = viewHolder.getView<TextView>(R.id.tv_des)
        tvContent.text = itemBean.noticeContent
        val tvTime = viewHolder.getView<TextView>(R.id.tv_time)
        tvTime.text = DateFormatUtils.formatTimeDay(itemBean.createTime)
        val tvRed = viewHolder.getView<TextView>(R.id.tv_red)
        if (itemBean.readFlag == 0) {
            tvRed.visibility = View.VISIBLE
        } else {
            tvRed.visibility = View.GONE
        }
    }

    override fun onItemClick(v: View, bean: ReceivesAndRemindsItemBean, position: Int) {
        if (DisplayUtil.isFastDoubleClick(1000)) {
            return
        }
        if (bean.informationType == "重要通知") {
            val receivesBeanDataList = ReceivesBeanDataList()
            receivesBeanDataList.id = bean.id
            receivesBeanDataList.title = bean.title
            receivesBeanDataList.noticeContent = bean.noticeContent
            OrderNoticeDetailActivity.forward(this, receivesBeanDataList)
            bean.readFlag = 1
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_list)

            recyclerView.adapter?.notifyItemChanged(position)
        } else if (bean.informationType == "工单提醒") {
            ApiGo.createApi().complaintList(
                    UserManager.getToken(),
                    1,
                    Constants.LIST_LIMIT,
                    if (bean.businessId != null) null else "提醒",
                    bean.businessId
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
            ).subscribe(object : BaseObserver(mContext, true) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    if (t != null) {
                        val complaintAndRemindListBean: Array<ComplaintAndRemindList> = Gson().fromJson(t, Array<ComplaintAndRemindList>::class.java)
                        val complaintAndRemindList: MutableList<ComplaintAndRemindList> = complaintAndRemindListBean.toMutableList()
                        if (!complaintAndRemindList.isNullOrEmpty()) {
                            //当点击列表状态：如果消息状态status未读，则调用接口将消息状态变为已读状态。如果为已读，则不需要再调用接口
                            OrderComplainAndRemindDetailActivity.forward(this@OrderRemindHomeListActivity, complaintAndRemindList[0])
                            if (bean.readFlag == 0) {
                                ApiGo.createApi().addReceive(UserManager.getToken(), bean.id, bean.businessId, bean.noticeType).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver(mContext, false) {
                                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                                    }

                                    override fun onFailure(errorCode: Int, msg: String?) {
                                        ToastUtil.show(msg)
                                    }
                                })
                                bean.readFlag = 1
                                val recyclerView = findViewById<RecyclerView>(R.id.recycler_list)
                                recyclerView.adapter?.notifyItemChanged(position)
                            }

                        }
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtil.show(msg)
                }

            })
        }else if (bean.informationType == "工单消息") {

                ApiGo.createApi().addReceive(UserManager.getToken(), bean.id, bean.businessId, "通知").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : BaseObserver(mContext, false) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                    }

                    override fun onFailure(errorCode: Int, msg: String?) {
                        ToastUtil.show(msg)
                    }
                })
                   OrderDetailActivity.forward(this,bean.businessId.toLong())
                bean.readFlag = 1
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_list)
                recyclerView.adapter?.notifyItemChanged(position)

        }




    }

    private fun getData() {
        ApiGo.createApi().getReceivesAndReminds(
                UserManager.getToken(),
                page,
                Constants.LIST_LIMIT
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : BaseObserver(mContext, false) {
                    override fun onSuccess(t: String?, msg: String?, source: String?) {
                        finishRefresh(true)
                        finishLoadMore(true)

                        // 提醒的未读数
                        val remindCount = JSONObject(t).optInt("orderRemindNotReadCnt")
                        // 通知的未读数
                        val noticeCount = JSONObject(t).optInt("noticeNotReadCnt")
                        RedHotUtil.initRedStr(findViewById(R.id.tv_remind_red), remindCount)
                        RedHotUtil.initRedStr(findViewById(R.id.tv_notice_red), noticeCount)

                        val listBean = JSONObject(t).optString("list")
                        if (listBean != null) {
                            val receivesAndRemindsItemBean: Array<ReceivesAndRemindsItemBean>? = Gson().fromJson(listBean, Array<ReceivesAndRemindsItemBean>::class.java)
                            rbList = receivesAndRemindsItemBean?.toMutableList() ?: ArrayList()
                        }

                        if (rbList != null) {
                            if (rbList.size >= Constants.LIST_LIMIT) {
                                setIsLoadMore(true)
                                page++
                            } else {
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

    companion object {
        fun forward(context: Context) {
            val intent = Intent(context, OrderRemindHomeListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
