/*
 * Shows the worker's service expenses as a web page inside the fragment. onCreateView inflates the
 * layout, then initView builds a WebView in code, points it at CommonData.WEB_URL plus a fixed
 * path carrying the user's token and stored "update" flag, and adds it to the expense_webcontainer
 * frame. Page scripts can call into the app through an AndroidJavaScript object. MyWebViewClient
 * decides for each link whether it stays in the WebView or is handed to another app.
 */
package com.zalvovio.weixiuhui.ui.settle.wallet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.AndroidJavaScript;
import com.zalvovio.weixiuhui.util.Logger;

/**
 * 服务支出
 */
public class ExpenseFragment extends Fragment{

    private String token;
    private String url;
    private Context context;
    /**
     * Default used until initView reads the stored preference. The value ends up as the update
     * query parameter.
     */
    private String update ="N";
    private String expense_url;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is taken from the freshly inflated view, so initView must run after inflation.
        view = inflater.inflate(R.layout.fragment_expense,container,false);
        context = view.getContext();
        initView();
        return view;
    }

    private void initView(){
            final FrameLayout cover = view.findViewById(R.id.expense_webcontainer);
            // A new WebView is created each time onCreateView runs, so every rebuild of the
            // fragment's view loads the page again.
            WebView webView = new WebView(context);
            token = UserManager.getToken();

        expense_url = "eWallet4SiteWorker_section?ajax=1&token=";

            update = UserManager.getUserPreference().getString("update","N");
            // Example: with token abc and a stored update of N, the loaded address is WEB_URL
            // followed by "eWallet4SiteWorker_section?ajax=1&token=abc&app=android&update=N".
            url= CommonData.WEB_URL+expense_url+token+"&app=android&update="+update;
            // Page scripts reach an AndroidJavaScript built on the hosting activity under the name
            // WxhNative.
            webView.addJavascriptInterface(new AndroidJavaScript(getActivity()), "WxhNative");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(true);//是否使用缓存
            webSettings.setDomStorageEnabled(true);//DOM Storage
            webSettings.setJavaScriptEnabled(true);
            // 允许JS自动打开窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 支持多窗口
            webSettings.setSupportMultipleWindows(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

            // getDir returns an app-private directory, creating it if absent. Both the cache path
            // and the database path come from it.
            String appCachePath = getContext().getDir("appcache", Context.MODE_PRIVATE).getPath();

            webSettings.setAppCachePath(appCachePath);
            // 设置数据库路径
            String dbPath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(dbPath);
            MyWebViewClient mMyWebViewClient = new MyWebViewClient();
            webView.setWebViewClient(mMyWebViewClient);
            // Mixed content mode exists only from API 21, hence the version check. Compatibility
            // mode lets an https page load some plain http content.
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.loadUrl(url);
            cover.addView(webView);
    }

    /**
     * 监听WebView
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isAppPage(url)) {
                // 返回true，在当前WebView中打开
                view.loadUrl(url);
            } else {
                openExternally(view.getContext(), url);
            }
            Logger.e(url);
            return true;
        }

        /**
         * A link counts as in-app only when WEB_URL has a host, that host equals the link's host
         * ignoring case, and the link's scheme is http or https. Example: the same host with a
         * custom scheme is opened externally.
         */
        private boolean isAppPage(String url) {
            Uri base = Uri.parse(String.valueOf(CommonData.WEB_URL));
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            return base.getHost() != null
                    && base.getHost().equalsIgnoreCase(target.getHost())
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
        }

        private void openExternally(Context ctx, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is added because the context comes from the WebView, which need not be
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.e(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }
}
