/*
 * Opens the com.wxh.jump/plugin MethodChannel when attached to a Flutter engine and routes its
 * calls to a FlutterPluginJumpHandler holding the application context; detaching clears the
 * handler and the channel.
 */
package com.zalvovio.weixiuhui.flutter.plugin

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class FlutterPluginJump : FlutterPlugin {

    /**
     * Set on attach and reset to null on detach, which tearDownChannel relies on through !!.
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
        channel = MethodChannel(messenger, "com.wxh.jump/plugin")//连接 flutter 端和原生通信的桥梁
        val methodCallHandler = FlutterPluginJumpHandler(context)//通道方法回调处理
        channel!!.setMethodCallHandler(methodCallHandler)
    }

    private fun tearDownChannel() {
        channel!!.setMethodCallHandler(null)
        channel = null
    }
}
