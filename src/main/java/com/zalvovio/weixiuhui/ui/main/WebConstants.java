/*
 * Holds shared values for the web screens. These are page URLs built through CommonData.getMhUrl,
 * a login deep link and an extra key. They also include two action strings for returning to the
 * main web screen and the JavaScript bridge script. A helper reads a bundled test HTML file and
 * can load it into a WebView.
 */
package com.zalvovio.weixiuhui.ui.main;

import android.content.Context;
import android.webkit.WebView;

import com.zalvovio.weixiuhui.common.constant.CommonData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebConstants {

    /**
     * Evaluated once when the class is first loaded. The entries stay in this fixed order, each
     * built from the page name passed to getMhUrl.
     */
    public static final String[] urlArray = {
            CommonData.getMhUrl("首页"),
            CommonData.getMhUrl("学院"),
            CommonData.getMhUrl("社区"),
            CommonData.getMhUrl("我的"),
            CommonData.getMhUrl("认证"),
            CommonData.getMhUrl("服务规范"),
            CommonData.getMhUrl("我的团"),
            CommonData.getMhUrl("抢金币"),
            CommonData.getMhUrl("好礼兑换")
    };

    /**
     * Custom-scheme URI asking the app's web screen to open its login page.
     */
    public static final String SCHEME_URL_LOGIN = "banshouhui://main/web?page=login"; //手动登录
    public static final String EXTRA_PUSH_URL = "pushUrl";
    /**
     * 返回到MainWebActivity并按tabIndex跳转到对应页面的action
     */
    public static String ACTION_BACK_BY_TABINDEX = "back to MainWebActivity by tabIndex";

    /**
     * 返回到MainWebActivity并重新登录的action
     */
    public static String ACTION_BACK_TO_RELOGIN = "back to MainWebActivity relogin";

    /**
     * Defines a global WxhNative object. Each of its methods forwards to a same-named method on
     * the androidNative object seen by the page. Object arguments are passed as JSON.stringify
     * strings, and no-argument methods are called without arguments. None of the wrappers has a
     * return statement, so even getCacheSize and the is* checks give undefined to their JavaScript
     * caller. Every entry but the last ends with "},", so a new method needs its own comma.
     */
    public static String InjectJS = "var WxhNative = {" +
            "toLoginApp:function(obj) {" +
            "androidNative.toLoginApp(JSON.stringify(obj));" +
            "}," +
            "toAppShare:function(obj){" +
            "androidNative.toAppShare(JSON.stringify(obj));" +
            "}," +
            "toLogoutApp:function(){" +
            "androidNative.toLogoutApp();" +
            "}," +
            "toWeChatAuthorized:function(){" +
            "androidNative.toWeChatAuthorized();" +
            "}," +
            "audioRecordStart:function(obj){" +
            "androidNative.audioRecordStart(JSON.stringify(obj));" +
            "}," +
            "audioRecordStop:function(){" +
            "androidNative.audioRecordStop();" +
            "}," +
            "audioRecordCancel:function(){" +
            "androidNative.audioRecordCancel();" +
            "}," +
            "cleanCache:function(){" +
            "androidNative.cleanCache();" +
            "}," +
            "getCacheSize:function(){" +
            "androidNative.getCacheSize();" +
            "}," +
            "cleanCookie:function(){" +
            "androidNative.cleanCookie();" +
            "}," +
            "toAppByID:function(obj){" +
            "androidNative.toAppByID(JSON.stringify(obj));" +
            "}," +
            "initIbanshou:function(obj){" +
            "androidNative.initIbanshou(JSON.stringify(obj));" +
            "}," +
            "toIbanshouPage:function(obj){" +
            "androidNative.toIbanshouPage(JSON.stringify(obj));" +
            "}," +
            "pingppPayWithCharge:function(obj){" +
            "androidNative.pingppPayWithCharge(JSON.stringify(obj));" +
            "}," +
            "registerPushConfig:function(obj){" +
            "androidNative.registerPushConfig(JSON.stringify(obj));" +
            "}," +
            "openWxMiniProgram:function(obj){" +
            "androidNative.openWxMiniProgram(JSON.stringify(obj));" +
            "}," +
            "downloadBook:function(obj){" +
            "androidNative.downloadBook(JSON.stringify(obj));" +
            "}," +
            "openBook:function(obj){" +
            "androidNative.openBook(JSON.stringify(obj));" +
            "}," +
            "deleteBook:function(obj){" +
            "androidNative.deleteBook(JSON.stringify(obj));" +
            "}," +
            "downloadBookStartCallBack:function(obj){" +
            "androidNative.downloadBookStartCallBack(JSON.stringify(obj));" +
            "}," +
            "downloadBookSuspend:function(obj){" +
            "androidNative.downloadBookSuspend(JSON.stringify(obj));" +
            "}," +
            "openBrowser:function(obj){" +
            "androidNative.openBrowser(JSON.stringify(obj));" +
            "}," +
            "isDownloadingBook:function(obj){" +
            "androidNative.isDownloadingBook(JSON.stringify(obj));" +
            "}," +
            "getBookSpace:function(obj){" +
            "androidNative.getBookSpace(JSON.stringify(obj));" +
            "}," +
            "isMessageNotificationServiceOpen:function(obj){" +
            "androidNative.isMessageNotificationServiceOpen(JSON.stringify(obj));" +
            "}," +
            "goToAppNotificationSetting:function(obj){" +
            "androidNative.goToAppNotificationSetting(JSON.stringify(obj));" +
            "}," +
            "isExistBook:function(obj){" +
            "androidNative.isExistBook(JSON.stringify(obj));" +
            "}" +
            "}";

    /**
     * 读取assets中的webview_test.html，webView不为空时加载显示
     * @return 页面内容，读取失败时为null
     */
    public static String loadLocalHtml(Context context, WebView webView) {
        // Stays null when the asset cannot be opened or read, and that null is what the caller
        // gets back.
        String temp = null;
        // try-with-resources closes the asset stream whether reading succeeds or throws.
        try (InputStream open = context.getAssets().open("webview_test.html")) {

            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // read returns -1 at end of stream, which ends the loop. A 2500-byte file is copied as
            // 1024, 1024 and 452 bytes.
            while ((len = open.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            // The file is decoded once, after all chunks are collected, so a multibyte character
            // split across two 1024-byte reads is kept whole.
            temp = baos.toString();
            if (webView != null) {
                // The WebView is optional; with null only the text is returned.
                webView.loadData(temp, "text/html", "utf-8");
            }
        } catch (IOException e) {
            // The IOException is printed and not rethrown, so callers see only the null or partial
            // result.
            e.printStackTrace();
        }
        return temp;
    }

}
