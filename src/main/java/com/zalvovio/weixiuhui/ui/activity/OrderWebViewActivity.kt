/*
 * Shows a web page in a WebView created at runtime and connects it to the app. The page calls
 * JSInterface, exposed as wxh, with a JSON request; the activity answers by running a named
 * JavaScript callback or by finishing with a result. forward starts the activity for a result with
 * the page URL and order id, and initView reads those extras, records the starting host and wires
 * up the clients. When the page asks for a file, the WebView's callback is kept in uploadMessage
 * or uploadMessageAboveL and an image picker opens; onActivityResult passes the chosen Uri values
 * back and then clears that callback.
 */
package com.zalvovio.weixiuhui.ui.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.ui.postsell.wxh.BasePostSellActivity
import org.json.JSONException
import org.json.JSONObject

class OrderWebViewActivity : BaseHasTitleActivity() {
    companion object {
        /**
         * Extra key under which callBackDone returns the page's parameters string to the caller.
         */
        val PAGE_PARAMETERS = "page_parameters"
        /**
         * Request code for the image picker; onActivityResult ignores results that carry any other
         * code.
         */
        val FILE_CHOOSER_RESULT_CODE = 10000

        fun forward(context: Activity, url: String, orderId: Long) {
            val intent = Intent(context, OrderWebViewActivity::class.java)
            intent.putExtra("order_web_url", url)
            intent.putExtra("order_id", orderId)
            // The caller receives the outcome in its onActivityResult under
            // BasePostSellActivity.REQUEST_WEBPAGE, with PAGE_PARAMETERS set when the page sends
            // callBackDone.
            context.startActivityForResult(intent, BasePostSellActivity.REQUEST_WEBPAGE)
        }
    }
    private var mWebView: WebView? = null //WebView
    private var mProgressBar: ProgressBar? = null //进度条
    /**
     * Pending callback from onShowFileChooser, answered with an array of Uri; each pending
     * callback is set to null once it has been answered.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    private var uploadMessage: ValueCallback<Uri>? = null

    /**
     * Used by onBackPressed to step back through the page history before leaving the activity.
     */
    protected fun canGoBack(): Boolean {
        return if (mWebView == null)
            false
        else
            ((mWebView)!!.canGoBack())

    }

    override fun setTitle(): String {
        return "配置"
    }

    override fun setContentView(): Int {
        return R.layout.activity_order_webview
    }

    /**
     * Holds -1 when the intent had no order_id extra; getOrderId sends it to the page as a string.
     */
    var order_id: Long? = null
    /**
     * Host of the first URL, which isTrustedPage compares with the current page's host; when it is
     * null that check never passes.
     */
    private var mStartHost: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        val url = intent.getStringExtra("order_web_url")
        order_id = intent.getLongExtra("order_id", -1)
        mStartHost = url?.let { Uri.parse(it).host }
        val webContent = findViewById<View>(R.id.web_container) as LinearLayout
        val context = this
        mProgressBar = findViewById<View>(R.id.progressbar) as ProgressBar //发现进度条控件
        //创建触发的Web View
        mWebView = WebView(context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mWebView!!.layoutParams = params
        //加入到布局中去
        webContent.addView(mWebView)
        mWebView!!.webViewClient = object : WebViewClient() {
            // Shows the loaded page's title in the activity's title bar.
            override fun onPageFinished(view: android.webkit.WebView, url: String) {
                setTitle(view.title)
            }
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
            // Loads every link inside this WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        mWebView!!.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) //设置进度条
            {
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings it back.
                if (newProgress == 100) {
                    mProgressBar!!.visibility = View.GONE //加载完网页进度条消失
                } else {
                    mProgressBar!!.visibility = View.VISIBLE
                    mProgressBar!!.progress = newProgress //设置进度值
                }
            }

            // Not called from this code; each overload stores the single-Uri callback before
            // opening the picker.
            @Suppress("unused")
            fun openFileChooser(uploadMessage: ValueCallback<Uri>) {
                this@OrderWebViewActivity.uploadMessage = uploadMessage
                openImageChooserActivity()
            }

            @Suppress("unused")
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                uploadMessage = uploadMsg
                openImageChooserActivity()
            }

            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                uploadMessage = valueCallback
                openImageChooserActivity()
            }

            // Returning true means the request is being handled, so filePathCallback must be
            // answered later, which onActivityResultAboveL does.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity()
                return true
            }
        }
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.blockNetworkImage = false
        mWebView!!.settings.loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= 3) {
            mWebView!!.settings.allowFileAccess = true
        }
        // Exposes JSInterface to page scripts as window.wxh.
        mWebView?.addJavascriptInterface(JSInterface(context), "wxh")
        mWebView!!.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView!!.loadUrl(url)
    }

    /**
     * JS回调
     */
    inner class JSInterface(internal var mContext: Context) {
        @JavascriptInterface
        @Throws(JSONException::class)
        fun call(string: String) {
            println("-----------------------------:$string")
            // Expected shape is {methodName, parameters, jsCallBack}; missing keys become empty
            // strings, and malformed JSON throws JSONException. For example,
            // {"methodName":"getOrderId","jsCallBack":"cb"} with order id 42 runs
            // javascript:cb('42').
            val obj = JSONObject(string)
            val method = obj.optString("methodName")
            val params = obj.optString("parameters")
            val jsCallBack = obj.optString("jsCallBack")
            when (method) {
                "getToken" -> {
                    // Bridge calls arrive on a background thread, so all WebView access is posted
                    // to the UI thread.
                    runOnUiThread {
                        // The token is sent only when the current page's host equals the start
                        // host and the callback name is a plain dotted identifier, so names that
                        // contain quotes or parentheses are rejected.
                        if (mWebView != null && isTrustedPage() && isSafeCallback(jsCallBack)) {
                            mWebView!!.loadUrl("javascript:" + jsCallBack + "('" + UserManager.getToken() + "')")
                        }
                    }
                }
                "getOrderId" -> {
                    runOnUiThread {
                        if (mWebView != null && isSafeCallback(jsCallBack)) {
                            mWebView!!.loadUrl("javascript:" + jsCallBack + "('" + order_id + "')")
                        }
                    }
                }
                "callBackDone" -> {
                    // Returns the raw parameters string to the caller and closes the page.
                    val intent = Intent()
                    intent.putExtra(PAGE_PARAMETERS, params.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun isTrustedPage(): Boolean {
        val host = mWebView?.url?.let { Uri.parse(it).host }
        return host != null && host == mStartHost
    }

    private fun isSafeCallback(name: String): Boolean {
        // Accepts names such as cb or app.onToken: a letter, underscore or dollar, then word
        // characters, dollars or dots. An empty string fails.
        return name.matches(Regex("[A-Za-z_\$][\\w\$.]*"))
    }

    private fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result that arrives with no pending callback is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null)
                return

            // A cancelled pick or one without data yields null, which tells the WebView that no
            // file was chosen.
            val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data

            // The array callback takes precedence and is answered by its own method.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent)
            } else if (uploadMessage != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1)
                    uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return
        // Stays null on a cancel or when no data comes back, which the WebView treats as no
        // selection.
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // Multiple selections arrive as clip data; if a dataString is also present, it
                // replaces them with a one-element array.
                if (clipData != null) {
                    results = Array(clipData.itemCount) {
                        i -> clipData.getItemAt(i).uri
                    }
                }
                if (dataString != null)
                    results = arrayOf(Uri.parse(dataString))
            }
        }
        uploadMessageAboveL!!.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    override fun onBackPressed() {
        if (canGoBack()) {
            mWebView!!.goBack()
            //返回上个页面
            return
        }
        finish()
    }

    /**
     * The WebView is detached from its container before clearWebview destroys it.
     */
    override fun onDestroy() {
        if (null != mWebView) {
            val parent = mWebView!!.parent as ViewGroup
            parent.removeView(mWebView)
            clearWebview()
        }

        super.onDestroy()
    }

    /**
     * 清理WebView缓存数据
     */
    private fun clearWebview() {
        try {
            if (mWebView != null) {
                mWebView!!.stopLoading()
                // Clearing the client stops further page callbacks, such as setTitle, while the
                // view is torn down.
                mWebView!!.webViewClient = null
                mWebView!!.clearHistory()
                mWebView!!.clearCache(true)
                mWebView!!.loadUrl("about:blank")
                mWebView!!.removeAllViews()
                mWebView!!.destroy()
                // After this, canGoBack and the bridge's null checks find no WebView.
                mWebView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
