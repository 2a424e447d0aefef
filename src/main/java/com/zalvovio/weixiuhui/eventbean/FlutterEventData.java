package com.zalvovio.weixiuhui.eventbean;

/**
 * A request from a Flutter page to the main web page: action says what to do (load a URL, run a
 * script), value is the URL or the script.
 */
public class FlutterEventData {

    private String action;
    private String value;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
