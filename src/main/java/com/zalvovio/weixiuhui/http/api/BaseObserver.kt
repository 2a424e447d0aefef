/*
 * Wraps an RxJava subscription to a PublicBean response so that callers only implement onSuccess
 * and onFailure. On start it can show a loading dialog, created lazily from the given context.
 * Each item with code 200 goes to onSuccess with its "data" field as JSON text; any other code is
 * toasted and sent to onFailure. Errors close the dialog at once, are mapped by exception type to
 * negative state codes, and are passed to onFailure. On completion the dialog stays up for at
 * least 300 ms in total.
 */
package com.zalvovio.weixiuhui.http.api

import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Context
import android.os.Handler

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvovio.weixiuhui.http.bean.PublicBean
import com.zalvovio.weixiuhui.util.PhoneInfoUtil
import com.zalvovio.weixiuhui.util.ToastUtil
import com.zalvovio.weixiuhui.widget.LoadingDialog

import io.reactivex.observers.DefaultObserver

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

abstract class BaseObserver : DefaultObserver<PublicBean> {
    private var mContext: Context? = null
    private var isShowDialog: Boolean = false
    /**
     * Defaults to true; only the three-argument constructor can make the dialog non-cancelable,
     * and it is applied only when the dialog is first built.
     */
    private var canCancel = true
    private var mDialog: LoadingDialog? = null
    /**
     * Set when the dialog is shown and read by onComplete to enforce the minimum display time.
     */
    private var dialogShowTime: Long = 0

    /**
     * These negative codes are passed to onFailure for client-side errors, so they never clash
     * with server codes such as 200.
     */
    val STATE_ERR = -100
    val STATE_TIMEOUT = -101
    val STATE_NET_NOE = -102
    val STATE_UNKNOWNHOST = -103

    /**
     * With no context, onStart never creates or shows a dialog.
     */
    constructor() {}

    constructor(context: Context?, isShowDialog: Boolean) {
        this.isShowDialog = isShowDialog
        mContext = context
    }

    /**
     * @param context
     * @param isShowDialog
     * @param canCancel    是否能够手动取消加载框
     */
    constructor(context: Context?, isShowDialog: Boolean, canCancel: Boolean) {
        this.isShowDialog = isShowDialog
        mContext = context
        this.canCancel = canCancel
    }

    /**
     * Anything thrown here is caught in onNext and turned into onFailure with the server's code
     * and message.
     */
    @Throws(JSONException::class)
    abstract fun onSuccess(t: String?, msg: String?, source: String?)

    fun onError(errorCode: Int, msg: String?) {

    }

    abstract fun onFailure(errorCode: Int, msg: String?)

    override fun onStart() {
        super.onStart()
        // The dialog is built once per observer, so calling onStart again reuses it.
        if (mDialog == null && mContext != null) {
            mDialog = LoadingDialog(mContext!!)
            mDialog!!.setMessage("加载中...")
            if (!canCancel) mDialog!!.setCancelable(false)
        }
        // Skips showing on an Activity that is finishing; dialogShowTime is still recorded in that
        // case.
        if (mContext != null && isShowDialog && mDialog != null && !mDialog!!.isShowing) {
            if (mContext is Activity) {
                if (!(mContext as Activity).isFinishing) {
                    mDialog!!.show()
                }
            } else {
                mDialog!!.show()
            }
            dialogShowTime = System.currentTimeMillis()
        }
    }

    override fun onComplete() {
        if (mDialog != null && mDialog!!.isShowing) {
            // Example: shown at 1000 ms and completed at 1100 ms gives 200, so dismissal is posted
            // 200 ms later; completed at 1500 ms gives -200, so it dismisses now.
            val time = 300 - (System.currentTimeMillis() - dialogShowTime)
            val task = Runnable { mDialog?.dismiss() }
            if (time >= 0)
                Handler().postDelayed(task, time)
            else
                mDialog!!.dismiss()
        }
    }

    override fun onNext(dataBasePojo: PublicBean) {
        if (dataBasePojo.code == 200) {
            // The bean is serialized back to JSON so that optString can return the "data" field as
            // text, including nested objects or arrays.
            val jsonData = JSONObject(Gson().toJson(dataBasePojo)).optString("data")
            try {
                // The third argument is the whole response as JSON.
                onSuccess(jsonData, dataBasePojo.message, Gson().toJson(dataBasePojo)) //可以比较快速的通过json字符串构建需要的本地实体bean
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure(dataBasePojo.code, dataBasePojo.message)
            }

        } else {
            // Non-200 codes show the server message as a toast before onFailure runs.
            ToastUtil.show(dataBasePojo.message)
            onFailure(dataBasePojo.code, dataBasePojo.message)
        }
    }

    override fun onError(e: Throwable) {
        System.out.println("错误信息： " + e.message)
        // Unlike onComplete, there is no minimum display delay here.
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
        // Every HTTP error reports STATE_ERR with the exception message; a 401 also shows a
        // separate toast first.
        if (e is HttpException) {
            val code = e.response().code()
            if (code == 401) {
                ToastUtil.show("登录失效")
            }
            System.out.println("请求码： $code")
            onFailure(STATE_ERR, e.message())
        } else if (e is TimeoutException) {
            // The toast is suppressed when the model name equals "OPPO R11", but onFailure still
            // runs.
            if (PhoneInfoUtil.getModelName() != "OPPO R11") ToastUtil.show("网络连接超时")
            onFailure(STATE_TIMEOUT, "网络连接超时")
        } else if (e is NetworkErrorException || e is ConnectException || e is SocketTimeoutException) {
            if (PhoneInfoUtil.getModelName() != "OPPO R11") ToastUtil.show("网络连接异常")
            onFailure(STATE_NET_NOE, "网络连接异常")
        } else if (e is UnknownHostException) {
            if (PhoneInfoUtil.getModelName() != "OPPO R11") ToastUtil.show("域名无法解析")
            onFailure(STATE_UNKNOWNHOST, "域名无法解析")
        } else {
            if (PhoneInfoUtil.getModelName() != "OPPO R11") ToastUtil.show("未知异常")
            onFailure(STATE_ERR, "未知异常")
        }
    }
}
