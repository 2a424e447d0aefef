/*
 * Counts down from a total in milliseconds with a tick every 1000 ms, passing each tick and the
 * finish to the callback so the caller updates the UI. Like any CountDownTimer, nothing happens
 * until start() is called.
 */
package com.zalvovio.weixiuhui.util

import android.os.CountDownTimer
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * time is both the total length passed to CountDownTimer and a public property; changing it later
 * does not change a running timer.
 */
class CountDownByTimeUtils(
        var view: TextView,
        //毫秒为单位:倒计时总时间
        var time: Long,
        var callback: CountDownCallBack
) : CountDownTimer(time, 1000) {
    //callback返回时间自己处理ui
    interface CountDownCallBack {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    /**
     * Runs once when the full time has elapsed.
     */
    override fun onFinish() {
        if (callback != null) {
            callback.onFinish()
        } else {
            view.text = "获取验证码"
            view.isClickable = true
        }
    }

    /**
     * millisUntilFinished shrinks by about 1000 per call; the final tick may not reach zero before
     * onFinish.
     */
    override fun onTick(millisUntilFinished: Long) {
        if (callback != null) {
            callback.onTick(millisUntilFinished)
        } else {
            view.isClickable = false //设置不可点击
            val formatter: SimpleDateFormat = SimpleDateFormat("mm:ss")
            formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
            val str = formatter.format(millisUntilFinished)
            view.text = str
        }
    }
}
