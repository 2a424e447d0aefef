/*
 * Stand-in for the APICloud engine (not served): the part shared by ExternalActivity and
 * SuperFragment. It owns the page's WebView, keeps the Html5EventListeners by event name, and
 * joins page and native code:
 * - the page calls the bridge through the "api" object that the engine puts into every loaded page:
 *   api.sendEvent({name, extra}) reaches the listeners registered under name;
 *   api.accessNative({name, extra}, callback) reaches onHtml5AccessRequest, whose
 *   UZModuleContext.success(ret, delete) calls callback(ret);
 *   api.addEventListener({name}, callback) receives sendEventToHtml5(name, extra) as callback({value: extra}).
 * - native code runs script in the page with evaluateJavascript.
 * Listeners and access requests are delivered on the main thread. The hooks (page started,
 * finished, progress, title, url loading, access rules) are overridden by the hosts.
 */
package com.uzmap.pkg.openapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Engine {

    /** The name of the Java object behind the page's "api" object. */
    private static final String BRIDGE = "uzbridge";

    /** Puts the "api" object into the page (once per page). */
    private static final String PAGE_API = "(function(){if(window.api&&window.api.__uz)return;"
            + "var cbs={},seq=0,evs={};var a=window.api=window.api||{};a.__uz=true;"
            + "a.sendEvent=function(o){" + BRIDGE + ".sendEvent(o.name,JSON.stringify(o.extra===undefined?null:o.extra));};"
            + "a.accessNative=function(o,cb){var id=++seq;if(cb)cbs[id]=cb;" + BRIDGE + ".accessNative(JSON.stringify(o),id);};"
            + "a.addEventListener=function(o,cb){(evs[o.name]=evs[o.name]||[]).push(cb);};"
            + "a.__ret=function(id,ret,del){var cb=cbs[id];if(del)delete cbs[id];if(cb)cb(ret);};"
            + "a.__fire=function(n,extra){(evs[n]||[]).forEach(function(cb){cb({value:extra});});};"
            + "})();";

    /** The engine's page view. */
    static final class EngineWebView extends WebView implements WebViewProvider {
        EngineWebView(Context context) {
            super(context);
        }
    }

    final EngineWebView webView;
    private final Map<String, List<Html5EventListener>> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    Engine(Context context) {
        webView = new EngineWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(PAGE_API, null);
                pageFinished(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                receivedTitle(title);
            }
        });
    }

    // Hooks, overridden by the hosts.

    void pageStarted(String url, Bitmap favicon) {
    }

    void pageFinished(String url) {
    }

    void progressChanged(int progress) {
    }

    void receivedTitle(String title) {
    }

    boolean overrideUrlLoading(String url) {
        return false;
    }

    boolean accessRequest(UZModuleContext context) {
        return false;
    }

    boolean forbiddenAccess(String host, String module, String api) {
        return false;
    }

    // Native side.

    void addListener(Html5EventListener listener) {
        synchronized (listeners) {
            List<Html5EventListener> list = listeners.get(listener.getName());
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(listener.getName(), list);
            }
            list.add(listener);
        }
    }

    void removeListener(Html5EventListener listener) {
        synchronized (listeners) {
            List<Html5EventListener> list = listeners.get(listener.getName());
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /** Delivers a page event to the listeners registered under its name, on the main thread. */
    void dispatch(final String name, final Object extra) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<Html5EventListener> targets;
                synchronized (listeners) {
                    List<Html5EventListener> list = listeners.get(name);
                    targets = list == null ? new ArrayList<Html5EventListener>() : new ArrayList<>(list);
                }
                for (Html5EventListener listener : targets) {
                    listener.onReceive(webView, extra == null ? "" : extra);
                }
            }
        });
    }

    void evaluate(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    void sendEventToHtml5(String name, JSONObject extra) {
        evaluate("window.api&&api.__fire&&api.__fire(" + JSONObject.quote(name) + "," + extra + ")");
    }

    /** Runs action now on the main thread, or posts it there from another thread. */
    void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            main.post(action);
        }
    }

    /** The page's host, for the access rules; null for a page without one. */
    private String pageHost() {
        String url = webView.getUrl();
        return url == null ? null : Uri.parse(url).getHost();
    }

    /** Parses what the page sent: a JSON object, array or plain value; null when nothing. */
    private static Object parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return json;
        }
    }

    /** The Java side of the page's "api" object (called on the WebView's bridge thread). */
    private final class Bridge {

        @JavascriptInterface
        public void sendEvent(final String name, final String extraJson) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!forbiddenAccess(pageHost(), "api", "sendEvent")) {
                        dispatch(name, parse(extraJson));
                    }
                }
            });
        }

        @JavascriptInterface
        public void accessNative(final String paramsJson, final int callbackId) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (forbiddenAccess(pageHost(), "api", "accessNative")) {
                        return;
                    }
                    Object params = parse(paramsJson);
                    accessRequest(new UZModuleContext(params instanceof JSONObject ? (JSONObject) params : new JSONObject()) {
                        @Override
                        public void success(JSONObject ret, boolean delete) {
                            evaluate("window.api&&api.__ret&&api.__ret(" + callbackId + "," + ret + "," + delete + ")");
                        }
                    });
                }
            });
        }
    }
}
