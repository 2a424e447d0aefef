package com.zalvovio.weixiuhui.eventbean;

/**
 * An EventBus message between screens: action names what happened ("update_order", "apply",
 * "receive" ...), content carries text that goes with it.
 */
public class EventData {

    private String action;
    private String content;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
