/*
 * Serves location requests from Flutter: onMethodCall dispatches by method name, and locateOnce
 * starts a fresh one-shot Baidu client whose listener replies to the pending result.
 */
package com.zalvovio.weixiuhui.flutter.plugin

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Location for the Flutter pages on channel "flutter_baidu_map". "getCurrentLocation" takes one
 * Baidu fix (bd09ll, with address) and replies a map of latitude, longitude and address; other
 * methods reply notImplemented.
 */
class FlutterBaiduMapPluginHandler(private val context: Context) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getCurrentLocation") {
            locateOnce(result)
        } else {
            result.notImplemented()
        }
    }

    private fun locateOnce(result: MethodChannel.Result) {
        // A new client for each call, so simultaneous calls each get their own listener and their
        // own reply.
        val client = LocationClient(context)
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option.setCoorType("bd09ll")
        // A scan span of 0 asks for a single fix instead of periodic updates.
        option.setScanSpan(0)
        option.setIsNeedAddress(true)
        option.setOpenGps(true)
        client.setLocOption(option)
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // Unregistering and stopping before replying ends the client after one fix, so
                // result.success runs once, as a Flutter Result allows.
                client.unRegisterLocationListener(this)
                client.stop()
                val map = HashMap<String, Any?>()
                map["latitude"] = location.latitude
                map["longitude"] = location.longitude
                map["address"] = location.addrStr
                result.success(map)
            }
        })
        client.start()
    }
}
