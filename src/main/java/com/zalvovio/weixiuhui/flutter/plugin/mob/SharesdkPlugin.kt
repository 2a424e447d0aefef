/*
 * Creates a MethodChannel with a fixed name when the plugin attaches to a Flutter engine, and
 * hands its calls to a new SharesdkPluginHandler. On detach it clears the handler and drops the
 * channel. The channel field carries state between the two callbacks, so teardown expects attach
 * to have run first.
 */
package com.zalvovio.weixiuhui.flutter.plugin.mob

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class SharesdkPlugin : FlutterPlugin {
  var channel: MethodChannel? = null
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val messenger = binding.binaryMessenger
    val context = binding.applicationContext
    setupMethodChannel(messenger,context)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    tearDownChannel()
  }

  private  fun setupMethodChannel(messenger: BinaryMessenger , context: Context) {
    // This name must match the channel name used on the Dart side.
    channel = MethodChannel(messenger,"com.yoozoo.mob/sharesdk")
    var handler = SharesdkPluginHandler()
    channel!!.setMethodCallHandler(handler)
  }

  private fun tearDownChannel() {
    // Clearing the handler before dropping the reference stops further calls reaching it after
    // detach.
    channel!!.setMethodCallHandler(null)
    channel = null
  }
}
