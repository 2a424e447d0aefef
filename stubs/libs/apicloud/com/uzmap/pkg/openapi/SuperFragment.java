/*
 * Stand-in for the APICloud engine (not served): the engine's page as an androidx Fragment,
 * subclassed by the app's SuperWebviewFragment. Its view is an android.webkit.WebView (see Engine
 * for the page bridge), created with the fragment; it opens getStartUrl() when nothing was loaded
 * before the view is shown. Page events reach the Html5EventListener registered under their name;
 * dispatchHtml5Event delivers an event as the page's api.sendEvent would (for tests).
 */
package com.uzmap.pkg.openapi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class SuperFragment extends Fragment {

    private Engine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new Engine(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (engine.webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) engine.webView.getParent()).removeView(engine.webView);
        }
        String startUrl = getStartUrl();
        if (engine.webView.getUrl() == null && startUrl != null) {
            engine.webView.loadUrl(startUrl);
        }
        return engine.webView;
    }

    @Override
    public void onDestroy() {
        engine.webView.destroy();
        super.onDestroy();
    }

    /** The page opened first; null for none. */
    public String getStartUrl() {
        return null;
    }

    public WebView getSuperWebview() {
        return engine.webView;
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
}
