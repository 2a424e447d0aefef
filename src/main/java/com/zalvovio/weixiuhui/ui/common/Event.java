package com.zalvovio.weixiuhui.ui.common;

/**
 * Asks the main web page to load a URL; the message is the URL.
 */
public class Event {

    private final String message;

    public Event(String message) {
        this.message = message;
    }

    public String getMessgae() {
        return message;
    }
}
