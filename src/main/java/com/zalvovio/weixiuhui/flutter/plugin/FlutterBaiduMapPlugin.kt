/*
 * Exposes a MethodChannel named flutter_baidu_map for the engine's lifetime: attaching creates it
 * with a FlutterBaiduMapPluginHandler built from the application context, and detaching unbinds
 * and drops it.
 */
package com.zalvovio.weixiuhui.flutter.plugin

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class FlutterBaiduMapPlugin : FlutterPlugin {
    /**
     * Non-null only between attach and detach.
     */
    var channel: MethodChannel? = null
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val context = binding.applicationContext
        setupMethodChannel(messenger, context)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        tearDownChannel()
    }

    private fun setupMethodChannel(messenger: BinaryMessenger, context: Context) {
        channel = MethodChannel(messenger, "flutter_baidu_map")//连接 flutter 端和原生通信的桥梁
        val methodCallHandler = FlutterBaiduMapPluginHandler(context)
        channel!!.setMethodCallHandler(methodCallHandler)//绑定通道回调接口
    }

    private fun tearDownChannel() {
        // Expects setupMethodChannel to have run on attach; the !! fails if channel is already
        // null.
        channel!!.setMethodCallHandler(null)//flutter 引擎 关闭的时候，解除通道回调的绑定
        channel = null
    }
}
