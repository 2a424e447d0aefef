/*
 * Shows a cost page from the web server inside a WebView for the signed-in user. The saved token
 * is read first, the page address is built from it and loaded, and the WebViewClient is attached
 * afterward. A title bar shows load progress and is hidden when loading reaches 100 percent, and
 * the back key walks the page history.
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

public class ExpenseActivity extends BaseActivity {
	private WebView expense_web;
	private String url;
	private TextView expense_title_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expense_layout);
		// initData must run before initViews because initViews builds the page address from token.
		initData();
		initViews();
		initMonitor();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initData() {
		// With no saved token the default is an empty string, and the page is still requested with
		// an empty token parameter.
		token = user_sp.getString("token", "");
	}

	@Override
	protected void initViews() {
		expense_title_bar = (TextView) findViewById(R.id.expense_title_bar);
		expense_web = (WebView) findViewById(R.id.expense_web);
		expense_web.requestFocus();
		expense_web.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = expense_web.getSettings();
		expense_web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar shows the percentage; for example, 45 shows the loading text
				// followed by 45%. At 100 the bar is hidden, and nothing here shows it again for
				// later loads.
				if (newProgress == 100) {
					expense_title_bar.setText("加载完成");
					expense_title_bar.setVisibility(View.GONE);
					
				} else {
					expense_title_bar.setText("加载中......." + newProgress + "%");
				}
			}
		});
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// The query always carries ajax=1, the token and app=android. The address is kept in url
		// so onKeyDown can tell when the first page is showing again.
		url = CommonData.WEB_URL + "costInfo_section?ajax=1&token=" + token
				+ "&app=android";
		expense_web.loadUrl(url);
	}

	@Override
	protected void initMonitor() {
		expense_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("shouldOverrideUrlLoading===", url);
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler,
					SslError error) {
				// Any certificate error cancels the load.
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
		// With no page history the key goes to the default handling. With history, the screen
		// closes if the first page is showing again; otherwise it goes back one page. In both of
		// those cases the key is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && expense_web.canGoBack()) {
			if (url.equals(expense_web.getUrl())) {
				finish();
			} else {
				expense_web.goBack();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
