package com.zalvovio.weixiuhui.ui.fragment

import com.zalvovio.weixiuhui.http.bussnise.HttpException
import com.zalvovio.weixiuhui.util.Logger
import com.zalvovio.weixiuhui.util.ToastUtil

import java.net.SocketTimeoutException

import org.apache.http.conn.ConnectTimeoutException

import rx.functions.Action1

object TokenErrorAction : Action1<Throwable> {
    /**
     * HttpException with code "500" or "502" shows a server-error toast, and any other code shows a
     * permission toast. Timeouts show a network toast. Other throwables are silent.
     */
    override fun call(t: Throwable?) {
        if (t is HttpException) {
            val message = t.message
            val responseCode = t.responseCode
            if (("500" == responseCode) || ("502" == responseCode)) {
                ToastUtil.show("服务器错误，请稍后重试！")
            } else {
                ToastUtil.show("您还没有权限")
            }

            Logger.e(message)
        } else if (t is SocketTimeoutException || t is ConnectTimeoutException) {
            ToastUtil.show("网络接连超时！！")
        }
    }

}
