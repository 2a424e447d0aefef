package com.zalvovio.weixiuhui.flutter.plugin.mob

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Sharing for the Flutter pages on channel "com.yoozoo.mob/sharesdk". "share" takes the
 * ShareSDK platform name ("Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo") and the share
 * fields (shareType, title, text, imageUrl, imagePath, url) and replies, once the platform
 * answers, a map with "state" ("success", "fail" or "cancel") and, on failure, "error"; an unknown
 * platform name fails at once. Other
 * methods reply notImplemented.
 */
class SharesdkPluginHandler : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "share") {
            share(call, result)
        } else {
            result.notImplemented()
        }
    }

    private fun share(call: MethodCall, result: MethodChannel.Result) {
        val platformName = call.argument<String>("platform")
        val platform = if (platformName.isNullOrEmpty()) null else ShareSDK.getPlatform(platformName)
        if (platform == null) {
            result.success(hashMapOf<String, Any?>("state" to "fail", "error" to "unknown platform: $platformName"))
            return
        }
        val sp = Platform.ShareParams()
        call.argument<Int>("shareType")?.let { sp.setShareType(it) }
        sp.setTitle(call.argument<String>("title"))
        sp.setText(call.argument<String>("text"))
        val url = call.argument<String>("url")
        sp.setUrl(url)
        sp.setTitleUrl(url)
        call.argument<String>("imageUrl")?.takeIf { it.isNotEmpty() }?.let { sp.setImageUrl(it) }
        call.argument<String>("imagePath")?.takeIf { it.isNotEmpty() }?.let { sp.setImagePath(it) }
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                result.success(hashMapOf<String, Any?>("state" to "success"))
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                result.success(hashMapOf<String, Any?>("state" to "fail", "error" to throwable?.message))
            }

            override fun onCancel(platform: Platform?, action: Int) {
                result.success(hashMapOf<String, Any?>("state" to "cancel"))
            }
        })
        platform.share(sp)
    }
}
