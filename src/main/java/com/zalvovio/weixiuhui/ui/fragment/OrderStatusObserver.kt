/*
 * Updates OrderFragment's four badge counts from the home info response. It opens the complaint
 * dialog whenever the complaint count is positive; because each onResume requests this, the dialog
 * reappears every time the screen returns while complaints remain.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context

import com.zalvovio.weixiuhui.http.api.BaseObserver
import com.zalvovio.weixiuhui.util.RedHotUtil
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.dialog.ComplaintDialog

import kotlinx.android.synthetic.main.fragment_order_layout.*

import org.json.JSONObject

class OrderStatusObserver(val orderFragment: OrderFragment, context: Context?, flag: Boolean) : BaseObserver(context, flag) {
    override fun onSuccess(t: String?, msg: String?, source: String?) {
        // optInt yields 0 for a missing or non-numeric field, so absent counts act as none.
        val policysCount = JSONObject(t).optInt("policysCount")
        val complaintCount = JSONObject(t).optInt("complaintCount")
        val notifyCount = JSONObject(t).optInt("notifyCount")
        val noticeCount = JSONObject(t).optInt("noticeCount")
        RedHotUtil.initRedStr(orderFragment.tv_complaint_red, complaintCount)
        RedHotUtil.initRedStr(orderFragment.tv_timeout_red, notifyCount)
        RedHotUtil.initRedStr(orderFragment.tv_hint_red, noticeCount)
        RedHotUtil.initRedStr(orderFragment.tv_platform_policy_red, policysCount)
        //是否弹出申诉弹窗
        if (complaintCount > 0) {
            ComplaintDialog(ComplaintHintCallback(this)).show(orderFragment.childFragmentManager, "complaintdialog")
        }
    }

    override fun onFailure(errorCode: Int, msg: String?) {
        ToastUtil.show(msg)
    }
}
