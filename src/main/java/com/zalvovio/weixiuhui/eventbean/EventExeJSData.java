/*
 * Mutable holder for one JavaScript source string, set in the constructor or by the setter and
 * returned unchanged by the getter.
 */
package com.zalvovio.weixiuhui.eventbean;

/**
 * 执行JS回调时用的
 */
public class EventExeJSData {
    private String js_str;

    public EventExeJSData(String js_str) {
        this.js_str = js_str;
    }

    public String getJs_str() {
        return js_str;
    }

    public void setJs_str(String js_str) {
        this.js_str = js_str;
    }
}
