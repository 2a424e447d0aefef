/*
 * Stand-in for the APICloud engine (not served): a native listener for one page event, kept by the
 * engine under its name. onReceive gets the event's extra (a JSONObject when the page sent an
 * object, the plain value otherwise, "" when the page sent none), on the main thread.
 */
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {

    private final String name;

    public Html5EventListener(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void onReceive(WebViewProvider provider, Object extra);
}
