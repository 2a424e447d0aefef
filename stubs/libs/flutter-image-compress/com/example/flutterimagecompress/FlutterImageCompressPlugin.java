/*
 * Stand-in for the flutter_image_compress plugin's native part (a pub.dev plugin, not served):
 * the plugin on its channel "flutter_image_compress". Of its calls this tree uses the log switch
 * only (showLog, read by logger/LogExt.kt): the call "showLog" with a boolean sets it. The
 * compress calls have no native part here and answer notImplemented.
 */
package com.example.flutterimagecompress;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterImageCompressPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public static boolean showLog = false;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_image_compress");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("showLog".equals(call.method) && call.arguments instanceof Boolean) {
            showLog = (Boolean) call.arguments;
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
