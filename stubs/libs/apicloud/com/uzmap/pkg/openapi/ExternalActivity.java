/*
 * Stand-in for the APICloud engine (not served): the engine's activity, subclassed by the app's
 * main web page. Its content is an android.webkit.WebView (see Engine for the page bridge). The
 * engine's own start page (a widget package) is not part of this tree: the page is navigated by
 * the subclass, through script. The page callbacks are called from the WebView's clients; page
 * events reach the Html5EventListener registered under their name; dispatchHtml5Event delivers an
 * event as the page's api.sendEvent would (for the start command and tests).
 */
package com.uzmap.pkg.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class ExternalActivity extends AppCompatActivity {

    private Engine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new Engine(this) {
            @Override
            void pageStarted(String url, Bitmap favicon) {
                onPageStarted(webView, url, favicon);
            }

            @Override
            void pageFinished(String url) {
                onPageFinished(webView, url);
            }

            @Override
            void progressChanged(int progress) {
                onProgressChanged(webView, progress);
            }

            @Override
            void receivedTitle(String title) {
                onReceivedTitle(webView, title);
            }

            @Override
            boolean overrideUrlLoading(String url) {
                return shouldOverrideUrlLoading(webView, url);
            }

            @Override
            boolean accessRequest(UZModuleContext context) {
                return onHtml5AccessRequest(webView, context);
            }

            @Override
            boolean forbiddenAccess(String host, String module, String api) {
                return shouldForbiddenAccess(host, module, api);
            }
        };
        setContentView(engine.webView);
    }

    @Override
    protected void onDestroy() {
        engine.webView.destroy();
        super.onDestroy();
    }

    public void addHtml5EventListener(Html5EventListener listener) {
        engine.addListener(listener);
    }

    public void removeHtml5EventListener(Html5EventListener listener) {
        engine.removeListener(listener);
    }

    /** Delivers a page event with its extra to the listener registered under name. */
    public void dispatchHtml5Event(String name, Object extra) {
        engine.dispatch(name, extra);
    }

    /** Runs script in the page. */
    public void evaluateJavascript(String script) {
        engine.evaluate(script);
    }

    /** Sends an event to the page's api.addEventListener({name}) callbacks. */
    public void sendEventToHtml5(String name, JSONObject extra) {
        engine.sendEventToHtml5(name, extra);
    }

    protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebViewProvider provider, String url) {
    }

    protected void onProgressChanged(WebViewProvider provider, int progress) {
    }

    protected void onReceivedTitle(WebViewProvider provider, String title) {
    }

    /** true: the activity handles url itself and the page does not load it. */
    protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
        return false;
    }

    /** A page's api.accessNative call; true when handled. */
    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
        return false;
    }

    /** true forbids the page at host to call api of module. */
    protected boolean shouldForbiddenAccess(String host, String module, String api) {
        return false;
    }
}
