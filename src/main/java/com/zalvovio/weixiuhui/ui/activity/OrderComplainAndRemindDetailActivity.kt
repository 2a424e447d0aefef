/*
 * Reads the entry in setTitle, where it only chooses between the complaint and the reminder title.
 * initView then asks complaintDetail for the full entry by its informationNumber. What show()
 * draws is the server's answer, parsed by Gson into a new ComplaintAndRemindList, not the bean
 * that was passed in. Each text line gets its label, with an empty string for any null part.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.api.ApiGo
import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.ImageUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 投诉/提醒详情：one entry of the complaint and reminder lists, passed by forward(), loaded by its
 * number through complaintDetail (which marks it read). An entry with a complaintStatus is a
 * complaint. A remark that is a picture address is shown as the picture. Tapping the order number
 * opens the order.
 */
class OrderComplainAndRemindDetailActivity : BaseHasTitleActivity() {

    companion object {
        private const val EXTRA_BEAN = "bean"

        fun forward(context: Context, bean: ComplaintAndRemindList) {
            val intent = Intent(context, OrderComplainAndRemindDetailActivity::class.java)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }

    private var bean: ComplaintAndRemindList? = null

    override fun setTitle(): String {
        // initView depends on bean having been read here; when the extra is missing, initView
        // closes the screen.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as ComplaintAndRemindList?
        return if (bean?.complaintStatus != null) "投诉详情" else "提醒详情"
    }

    override fun setContentView(): Int {
        return R.layout.activity_complain_remind_detail
    }

    override fun initView() {
        super.initView()
        if (bean == null) {
            finish()
            return
        }
        // A null number is sent as an empty string.
        ApiGo.createApi().complaintDetail(UserManager.getToken(), bean!!.informationNumber ?: "")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver(this, false) {
                override fun onSuccess(t: String?, msg: String?, source: String?) {
                    show(Gson().fromJson(t, ComplaintAndRemindList::class.java))
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtil.show(msg)
                }
            })
    }

    private fun show(item: ComplaintAndRemindList) {
        findViewById<TextView>(R.id.tv_detail_order_number).text = "工单号：" + (item.orderNumber ?: "")
        findViewById<TextView>(R.id.tv_detail_information_number).text = "编号：" + (item.informationNumber ?: "")
        // A complaint's own status is shown first; a reminder falls back to informationStatus, and
        // with neither the label stands alone.
        findViewById<TextView>(R.id.tv_detail_status).text = "状态：" + (item.complaintStatus ?: item.informationStatus ?: "")
        // createDatetime is read as milliseconds since the epoch and shown to the minute in the
        // device's time zone; null leaves only the label.
        findViewById<TextView>(R.id.tv_detail_time).text = "时间：" +
                (item.createDatetime?.let { SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(it)) } ?: "")
        findViewById<TextView>(R.id.tv_detail_product).text = "产品：" + (item.lianbaoBrandName ?: "") + " " + (item.categoryName ?: "")
        findViewById<TextView>(R.id.tv_detail_contact).text = "客户：" + (item.contactName ?: "") + " " + (item.contactMobilephone ?: "")
        findViewById<TextView>(R.id.tv_detail_address).text = "地址：" + (item.contactProvinceText ?: "") +
                (item.contactCityText ?: "") + (item.contactCommunityText ?: "") + (item.contactStreetText ?: "") +
                (item.contactAddress ?: "")
        val remark = item.remark
        // isImageUrl is compared with true, so a null answer counts as not a picture and the
        // remark is shown as text.
        if (remark != null && ImageUtils.isImageUrl(remark) == true) {
            findViewById<TextView>(R.id.tv_detail_remark).visibility = View.GONE
            val image = findViewById<ImageView>(R.id.iv_detail_remark)
            image.visibility = View.VISIBLE
            PicassoHelper.load(this, remark, image)
        } else {
            // A remark that is not a picture goes into the text view, and the picture view is not
            // touched.
            findViewById<TextView>(R.id.tv_detail_remark).text = remark ?: ""
        }
        // An orderId of 0 means no linked order, so the order number then stays plain text.
        if (item.orderId != 0) {
            findViewById<TextView>(R.id.tv_detail_order_number).setOnClickListener {
                OrderDetailActivity.forward(this, item.orderId.toLong())
            }
        }
    }
}
