/*
 * Hosts one WebView built in code and loads the URL passed under the "url" extra, usually through
 * startWebActivity. initView creates the view and adds it to rootView. It installs clients that
 * hand non-http(s) links and downloads to outside apps, pass the page title to the activity, and
 * cancel loads with SSL errors. It then enables JavaScript, zoom, DOM storage and app cache before
 * loading the URL. Back presses walk the page history before leaving, and onDestroy detaches and
 * tears down the view. The class is open and mWebView is protected, so subclasses can reach the
 * view after initView.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity

open class WebActivity : BaseHasTitleActivity() {
    companion object {
        fun startWebActivity(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            // NEW_TASK lets callers start this from a non-Activity context such as the application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_web
    }

    override fun setTitle(): String {
        return ""
    }

    protected var mWebView: WebView? = null


    override fun initView() {
        super.initView()
        // This is null when the extra is absent.
        val frameUrl = intent.getStringExtra("url")
        mWebView = WebView(this@WebActivity)
        mWebView!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        findViewById<LinearLayout>(R.id.rootView).addView(mWebView)
        mWebView!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) {
                    return false
                }
                try {
                    if (!url.startsWith("http://")
                            && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return true
                }
                view!!.loadUrl(url)
                return true
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            // Any certificate error cancels that load; no error is ever allowed to proceed.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                handler.cancel()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // 加载完成
            }

        }
        mWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // This resolves to Activity.setTitle(CharSequence), not the String-returning
                // override, so the page title can replace the empty title returned by setTitle().
                setTitle(title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {

            }
        }
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView!!.settings.setSupportZoom(true)
        mWebView!!.settings.builtInZoomControls = true
        mWebView!!.settings.useWideViewPort = true
        mWebView!!.settings.loadWithOverviewMode = true
        mWebView!!.settings.setAppCacheEnabled(true)
        mWebView!!.settings.domStorageEnabled = true
        mWebView!!.settings.userAgentString = "zcs/1.0.0"
        // Only the URL is used; the browser does the download, and the other parameters are
        // ignored.
        mWebView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            downloadByBrowser(url)
        }
        // A color of 0 is fully transparent, so the layout behind shows through until the page
        // paints.
        mWebView!!.setBackgroundColor(0)
        mWebView!!.loadUrl(frameUrl)
    }

    override fun onBackPressed() {
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView?.goBack()  //返回上一个页面
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (mWebView != null) {
            var parent = mWebView!!.parent
            (parent as ViewGroup).removeView(mWebView)
            clearWebview()
        }
        super.onDestroy()
    }

    /**
     * Stops loading and drops the client so no further callbacks reach this activity. It then
     * wipes history, form data and cache, loads a blank page, destroys the view and nulls the
     * field so later checks skip it. Any exception is printed and swallowed, so onDestroy still
     * reaches super.onDestroy.
     */
    private fun clearWebview() {
        try {
            if (mWebView != null) {
                mWebView!!.stopLoading()
                mWebView!!.webViewClient = null
                mWebView!!.clearHistory()
                mWebView!!.clearFormData()
                mWebView!!.clearCache(true)
                mWebView!!.loadUrl("about:blank")
                mWebView!!.removeAllViews()
                mWebView!!.destroy()
                mWebView = null
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a VIEW intent in the BROWSABLE category for the URL. If no activity can handle it,
     * the exception is printed and nothing else happens.
     */
    private fun downloadByBrowser(url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.addCategory("android.intent.category.BROWSABLE")
        val content_url = Uri.parse(url)
        intent.data = content_url
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
