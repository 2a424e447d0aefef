/*
 * Stand-in for the APICloud engine (not served): the engine's page view, as handed to the page
 * callbacks and to Html5EventListener.onReceive. Here it is an android.webkit.WebView (EngineWebView).
 */
package com.uzmap.pkg.openapi;

public interface WebViewProvider {
}
