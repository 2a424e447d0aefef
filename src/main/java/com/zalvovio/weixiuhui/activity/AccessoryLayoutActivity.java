/*
 * Loads the server page partsList2_section in a WebView, passing the stored login token and an
 * app=android marker as query parameters. initData must run before initViews because the URL is
 * built from token there. A chrome client turns load progress into status text that is hidden at
 * 100 percent. The back key walks the WebView history until the start URL is showing, then closes
 * the screen.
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

public class AccessoryLayoutActivity extends BaseActivity {
	private WebView accessory_web;//webivew
	private TextView accessory_title_bar;
	private String url;//地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accessory_layout);
		initData();
		initViews();
		initMonitor();
	}

	@Override
	protected void initData() {
		// When no token is stored this yields an empty string, so the URL still carries a token=
		// parameter with no value.
		token = user_sp.getString("token", "");
	}

	@Override
	protected void initViews() {
		accessory_title_bar = (TextView) findViewById(R.id.accessory_title_bar);
		accessory_web = (WebView) findViewById(R.id.accessory_web);
		accessory_web.getSettings().setJavaScriptEnabled(true);
		
		WebSettings webSettings = accessory_web.getSettings();
		accessory_web.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// After the first page reaches 100 the bar stays GONE, because nothing shown here
				// makes it visible again; later loads only change its text.
				if(newProgress==100){
					accessory_title_bar.setText("加载完成");
					accessory_title_bar.setVisibility(View.GONE);
				}else{
					accessory_title_bar.setText("加载中......."+newProgress+"%");
				}
			}
		});
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);//JS可用
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBuiltInZoomControls(false);//不支持缩放
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		url=CommonData.WEB_URL+"partsList2_section?ajax=1&token="+token+"&app=android";
		// token 不写入日志
		Log.e("accessory_weburl==", CommonData.WEB_URL+"partsList2_section");
		accessory_web.loadUrl(url);
	}

	@Override
	protected void initMonitor() {
		accessory_web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写
				// Returning false lets the WebView load every link itself rather than passing it
				// to another app; only the part before '?' is logged, which keeps the token out of
				// the log.
				Log.e("shouldOverrideUrlLoading===", url.split("\\?")[0]);
				return false;
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {//证书错误时不继续加载
				handler.cancel();
			}
			
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.e("onPageStarted===", url.split("\\?")[0]);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// This branch needs canGoBack to be true; on a page with no history the key falls through
		// to the default handling, which for back finishes the activity.
		if(keyCode==KeyEvent.KEYCODE_BACK&&accessory_web.canGoBack()){
			// The start URL is compared exactly, so if the first page redirected or its query
			// changed, this check fails and goBack is used instead.
			if (url.equals(accessory_web.getUrl())) {//如果第一页是本页就单击返回结束该页面
				finish();
			} else {
				accessory_web.goBack();
			}
			result=true;
		}else{
			result= super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
