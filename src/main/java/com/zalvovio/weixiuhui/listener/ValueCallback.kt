/*
 * Single-method callback that delivers a value of type T.
 */
package com.zalvovio.weixiuhui.listener

interface ValueCallback<in T> {

    fun setOnCallBack(t: T)
}
