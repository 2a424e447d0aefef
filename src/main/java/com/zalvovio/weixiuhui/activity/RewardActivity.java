/*
 * Shows a page from the app's web server in a WebView and reports load progress in a title bar.
 * The page URL is built from the web base, the user's stored token and an app marker, so initData
 * has to run before initViews. initViews configures the WebView and starts the load, and
 * initMonitor then attaches the WebViewClient. The back key steps back through WebView history
 * until the starting page is reached, and then closes the activity.
 */
package com.zalvovio.weixiuhui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;

public class RewardActivity extends BaseActivity {
    private WebView reward_web;
    private TextView reward_title_bar;
    /**
     * Starting page URL, kept so onKeyDown can tell when the user is back on it.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_layout);
        initData();
        initViews();
        initMonitor();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no token is stored; the URL in initViews uses it
        // either way.
        token = user_sp.getString("token", "");
    }

    @Override
    protected void initViews() {
        reward_title_bar=(TextView)findViewById(R.id.reward_title_bar);
        reward_web = (WebView) findViewById(R.id.reward_web);
        reward_web.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = reward_web.getSettings();
        // At 100% the bar is hidden; the other branch changes only the text, so for later pages
        // the bar stays hidden.
        reward_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //显示加载进度
                if (newProgress == 100) {
                    //滚动条神隐藏掉
                    reward_title_bar.setText("加载完成");
                    reward_title_bar.setVisibility(View.GONE);
                } else {
                    reward_title_bar.setText("加载中......." + newProgress + "%");
                }
            }
        });
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);//显示网络图片
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//算法
        // The token is concatenated into the query as-is, which is why initData must set it before
        // this runs.
        url = CommonData.WEB_URL + "rewardsPunishmentRecord_section?ajax=1&token=" + token + "&app=android";
        reward_web.loadUrl(url);
    }

    @Override
    protected void initMonitor() {
        reward_web.setWebViewClient(new WebViewClient() {
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOverrideUrlLoading===",url);
                // Returning false lets the WebView load the link itself, so navigation stays
                // inside this view; each URL is logged.
                return false; // 返回false
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() aborts the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the WebView has history; otherwise the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && reward_web.canGoBack()) {
            // If history exists but the current page is still the starting URL, the activity
            // closes instead of going back.
            if (url.equals(reward_web.getUrl())) {
                finish();
            } else {
                reward_web.goBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
