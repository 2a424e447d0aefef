/*
 * Routes Flutter method-channel calls to native work by method name. Calls can open
 * SuperWebviewActivity or OderMorePlatformPolicyActivity, read or write SharedPreferencesUtil
 * values, return tokens or flags, or forward script and URL requests as FlutterEventData over
 * EventBus. Each branch answers the result once, and unknown names get notImplemented.
 */
package com.zalvovio.weixiuhui.flutter.plugin

import android.content.Context
import android.content.Intent

import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.common.constant.Constants
import com.zalvovio.weixiuhui.eventbean.FlutterEventData
import com.zalvovio.weixiuhui.ui.activity.OderMorePlatformPolicyActivity
import com.zalvovio.weixiuhui.ui.activity.SuperWebviewActivity
import com.zalvovio.weixiuhui.util.SharedPreferencesUtil

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.greenrobot.eventbus.EventBus

class FlutterPluginJumpHandler(private val activity: Context) : MethodChannel.MethodCallHandler{

    /**
     * These action strings are set on posted FlutterEventData so EventBus subscribers can tell a
     * script run from a URL load, since both events share one class.
     */
    companion object {
        val ACTION_FLUTTER_LOAD_URL = "action_flutter_load_url"
        val ACTION_FLUTTER_EXE_JS = "action_flutter_exe_js"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "oneAct") {
            // FLAG_ACTIVITY_NEW_TASK is needed because the handler holds only a Context, and
            // starting an activity from a non-Activity context without it throws.
            var intent = Intent(activity,SuperWebviewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            result.success("success")
        }else if (call.method == "twoAct") {
            // The URL comes from the "flutter" argument and is passed on as the "url" extra
            // unchanged.
            val url = call.argument<String>("flutter")
            var intent = Intent(activity,SuperWebviewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url",url)

            activity.startActivity(intent)
            result.success("success")
        }else if (call.method == "getToken") {
            // This token is read from the "app_web_token" preference, while getOrderToken asks
            // UserManager instead.
            result.success(SharedPreferencesUtil.getInstance(activity).getSP("app_web_token"))
        }else if (call.method == "exeJs") {
            //执行js脚本

            val value = call.argument<String>("value")
            val eventData = FlutterEventData()
            eventData.action = ACTION_FLUTTER_EXE_JS
            eventData.value = value
            // The post does not wait, so success is returned whether or not any subscriber handled
            // the event.
            EventBus.getDefault().post(eventData)

            result.success("success")
        } else if (call.method == "loadUrl"){
            val value = call.argument<String>("value")
            val eventData = FlutterEventData()
            eventData.action = ACTION_FLUTTER_LOAD_URL
            eventData.value = value
            EventBus.getDefault().post(eventData)
            result.success("success")
        } else if (call.method == "saveValue") {
            val key = call.argument<String>("key")
            val value = call.argument<String>("value")

            // Pairs with getValue, which reads the same key back through getSP.
            SharedPreferencesUtil.getInstance(activity).putSP(key,value)

            result.success("success")
        } else if (call.method == "getValue"){
            val key = call.argument<String>("key")
            result.success(SharedPreferencesUtil.getInstance(activity).getSP(key))
        } else if (call.method == "getOrderToken") {
            result.success(UserManager.getToken())
        } else if (call.method == "openServiceSpecification"){
            activity.startActivity(Intent(activity, OderMorePlatformPolicyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            result.success("success")
        } else if (call.method == "getPersoanlSite") {
            // Returns true when "personal_site" has never been stored.
            result.success(UserManager.getUserPreference().getBoolean("personal_site",true))
        } else if (call.method == "getReleaseMode") {

            // "release" is also the fallback for any BASE_URL not matched below, so an unlisted
            // server address yields "release".
            var mode = "release"
            if (Constants.BASE_URL.equals("http://192.168.1.22")) {
                mode = "debug"
            } else if (Constants.BASE_URL.equals("http://system.dev.service.example")) {
                mode = "test"
            } else if (Constants.BASE_URL.equals("http://system.service.example")) {
                mode = "release"
            }

            result.success(mode)

        }
        else  {
            // On the Dart side this surfaces as a MissingPluginException.
            result.notImplemented()
        }
    }
}
