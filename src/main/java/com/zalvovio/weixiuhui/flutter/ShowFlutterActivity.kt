/*
 * Hosts a Flutter screen whose starting route comes from the intent extra that forward sets, and
 * attaches the generated plugins plus three app plugins to its engine.
 */
package com.zalvovio.weixiuhui.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalvovio.weixiuhui.flutter.plugin.FlutterBaiduMapPlugin
import com.zalvovio.weixiuhui.flutter.plugin.FlutterPluginJump
import com.zalvovio.weixiuhui.flutter.plugin.mob.SharesdkPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class ShowFlutterActivity : FlutterActivity() {

    companion object {
        fun forward(context: Context, route: String) {
            val intent = Intent(context, ShowFlutterActivity::class.java)
            intent.putExtra("route", route)
            context.startActivity(intent)
        }
    }

    override fun getInitialRoute(): String {
        // Reads the extra put by forward; the !! throws if the activity was started without it.
        return intent.getStringExtra("route")!!
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The generated plugins are registered first, and then the app's own jump, map and share
        // plugins are added to the same engine.
        GeneratedPluginRegistrant.registerWith(flutterEngine)// 注册插件，这里是自动生成里的插件列表
        flutterEngine.plugins.add(FlutterPluginJump())
        flutterEngine.plugins.add(FlutterBaiduMapPlugin())
        flutterEngine.plugins.add(SharesdkPlugin())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
