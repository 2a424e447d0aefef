package com.zalvovio.weixiuhui.flutter.util

import android.content.Context
import com.zalvovio.weixiuhui.flutter.ShowFlutterActivity
import org.json.JSONObject

/**
 * Opens Flutter pages. The route handed to ShowFlutterActivity is a JSON object naming the page,
 * e.g. {"page_name":"RulesExam","value":""}.
 */
object FlutterUtil {

    /**
     * Opens the page described by route, a JSON object as the web page sends it.
     */
    fun jumpFlutter(context: Context, route: String) {
        ShowFlutterActivity.forward(context, route)
    }

    /**
     * Opens the Flutter page of that name, with an empty value.
     */
    fun jumpFlutterByPageName(context: Context, pageName: String) {
        val route = JSONObject()
        route.put("page_name", pageName)
        route.put("value", "")
        ShowFlutterActivity.forward(context, route.toString())
    }
}
