/*
 * Ends a logged-in session: it removes the push account and stored push tags, clears saved user
 * info, wipes WebView cookies and cache, deletes the WebView disk directories, logs out of live
 * streaming, removes the WeChat authorization and shows a toast. The WebView arguments are typed
 * Object; the helpers act only when given an android.webkit.WebView and do nothing otherwise.
 * Separate helpers measure the WebView disk cache in megabytes and clear cookies before reloading
 * a page for a fresh login.
 */
package com.zalvovio.weixiuhui.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.valrivio.library.exception.ELog;
import com.tencent.android.tpush.XGPushManager;
import com.zalvovio.weixiuhui.app.LivePreference;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class LogoutManager {


    public static void removeDataAfterLogout(Context context, Object webView) {

        // Missing tags default to an empty set, and a missing alias defaults to an empty string.
        Set<String> tags = UserManager.getUserPreference().getStringSet("pushTags", new HashSet<String>());
        //清除信鸽推送
        XGPushManager.delAccount(context, UserManager.getUserPreference().getString("pushAlias", ""));

        XGPushManager.deleteTags(context, "tagSet", tags);

        //清除登陆信息
        UserManager.clearUserInfo();
        //清除webview cookie 必须在WebView加载前
        clearWebViewCookie(webView);

        //清除webview cache
        clearWebViewCache(webView);
        deleteCache(context);

        //清除直播信息
        LivePreference.logout();
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        ToastUtil.INSTANCE.show("登出成功");
    }

    /**
     * 清除cookie
     *
     * @param webView
     */
    public static void clearWebViewCookie(Object webView) {

        if (webView == null) return;
        if (webView instanceof WebView) {
            //这里在清除cookie之前一定要先创建CookieSyncManager对象实例化
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(((WebView) webView).getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // CookieManager is process-wide, so this removes cookies for every WebView, not only
            // the one passed in.
            cookieManager.removeAllCookie();
            // Flushes the cookie removal to persistent storage.
            cookieSyncManager.sync();
        }

    }

    /**
     * 清除webview cache
     *
     * @param webView
     */

    public static void clearWebViewCache(Object webView) {

        if (webView == null) return;
        if (webView instanceof WebView) {

            final WebView finalWebView = (WebView) webView;
            if (webView != null) {
                // WebView methods must run on the main thread, so other callers post the clear,
                // and it happens later, after this method returns.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    finalWebView.clearCache(true);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finalWebView.clearCache(true);
                        }
                    });
                }
            }
        }

    }


    public static void reLogin(Object webView, String url) {

        if (webView == null) return;
        // Cookies are cleared first so the reloaded page starts without the old session cookies.
        clearWebViewCookie(webView);
        if (webView instanceof WebView)
            ((WebView) webView).loadUrl(url);

    }

    public static double getCacheSize(Context context) {
        //先获取缓存路径
        String dbPath = "data/data/" + context.getPackageName() + "/cache/org.chromium.android_webview";
        //获取数据库的缓存路径
        String webViewDB = "data/data/" + context.getPackageName() + "/app_webview";

        // Both paths are built from the package name under data/data; a missing directory counts
        // as zero bytes.
        long dbSize = getDirSize(dbPath);
        long webViewDBSize = getDirSize(webViewDB);

        // Example: 2,097,152 bytes in one directory and 1,048,576 in the other give 3,145,728 /
        // 1024 / 1024 = 3.0 MB.
        double size = (dbSize + webViewDBSize) * 1f / 1024 / 1024;
        return size;
    }

    /**
     * 删除缓存
     *
     * @param context
     */
    public static void deleteCache(Context context) {
        //先获取缓存路径
        String dbPath = "data/data/" + context.getPackageName() + "/cache/org.chromium.android_webview";
        //获取数据库的缓存路径
        String webViewDB = "data/data/" + context.getPackageName() + "/app_webview";
        // Both directories are emptied of files, but the directory tree itself stays.
        delectDirFile(dbPath);
        delectDirFile(webViewDB);
    }

    /**
     * 删除缓存文件
     *
     * @param path
     */
    public static void delectDirFile(String path) {

        try {

            File file = new File(path);
            if (!file.exists()) return;

            File[] children = file.listFiles();
            // Recurses into subdirectories and deletes files only; any exception is logged and
            // ends the walk of the directory where it occurred.
            for (File item : children) {
                if (item.isFile()) {
                    item.delete();//删除文件

                } else if (item.isDirectory()) {
                    delectDirFile(item.getAbsolutePath());
                }

            }

        } catch (Exception e) {
            ELog.e(e);
        }

    }


    /**
     * 获取指定目录的缓存大小
     *
     * @param path
     * @return
     */
    private static long getDirSize(String path) {
        long size = 0;
        try {

            File file = new File(path);
            if (!file.exists()) {
                return size;
            }
            File[] children = file.listFiles();
            // Sums file lengths recursively; on an exception it logs it and returns the bytes
            // counted so far.
            for (File item : children) {
                long dirSize = 0;
                if (item.isFile()) {
                    dirSize = item.length();//获得文件大小
                } else if (item.isDirectory()) {
                    dirSize = getDirSize(item.getAbsolutePath());
                }
                size += dirSize;
            }

        } catch (Exception e) {
            ELog.e(e);
        }
        return size;
    }
}
