/*
 * Reacts to the worker's certification status. When the margin, skill check and test flags are all
 * Y, the fragment's red point is hidden; otherwise it is shown and a reminder dialog may open.
 * Reminders are limited to one per six hours through the show_guide_time preference. The exam
 * reminder takes priority over the general certification reminder.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.view.View

import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.util.SharedPreferencesUtil
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.OrderHintDialog

import kotlinx.android.synthetic.main.fragment_order_layout.*

import org.json.JSONObject

class CertificateStatusObserver(val orderFragment: OrderFragment, context: Context?, flag: Boolean) : BaseObserver(context, flag) {
    override fun onSuccess(t: String?, msg: String?, source: String?) {
        val json = JSONObject(t)
        val workerMarginStatus = json.optString("workerMarginStatus")
        val workerSkillCheckStatus = json.optString("workerSkillCheckStatus")
        val workerTestStatus = json.optString("workerTestStatus")
        val workerMarginMin = json.optString("workerMarginMin")
        val workerMarginPay = json.optString("workerMarginPay")
        // Any value other than exactly Y counts as not done, including a missing field, which is
        // read as an empty string.
        if (workerMarginStatus == "Y" && workerSkillCheckStatus == "Y" && workerTestStatus == "Y") {
            //认证全部完成
            orderFragment.v_red_point.visibility = View.GONE
        } else {
            //认证未全部完成
            orderFragment.v_red_point.visibility = View.VISIBLE
            val currentTimeMillis = System.currentTimeMillis()
            val showGuideTime = SharedPreferencesUtil.getInstance(orderFragment.context).getSP("show_guide_time", "0")
            // 1000 * 60 * 60 * 6 is 21,600,000 ms, six hours, and the default "0" makes the first
            // check always pass. With a stored time of 10:00, a check at 15:59 shows nothing and
            // one at 16:01 shows a dialog.
            if (currentTimeMillis - showGuideTime.toLong() > (1000 * 60 * 60 * 6)) {
                //弹出提示框
                SharedPreferencesUtil.getInstance(orderFragment.context).putSP("show_guide_time", System.currentTimeMillis().toString())
                // The exam reminder wins whenever the test is unfinished; otherwise the margin or
                // skill check is what remains.
                if (workerTestStatus != "Y") {
                    //考试未完成
                    OrderHintDialog(ExamHintCallback(this),"您的服务规范考试认证未完成\n会影响接单，请尽快完成！","去考试").show(orderFragment.childFragmentManager,"hitDialog")
                } else {
                    //认证未完成
                    OrderHintDialog(CertificateHintCallback(this),"您的认证未完成\n会影响接单，请尽快完成！","去认证").show(orderFragment.childFragmentManager,"hitDialog")
                }
            }
        }
    }

    override fun onFailure(errorCode: Int, msg: String?) {
        ToastUtil.show(msg)
    }
}
