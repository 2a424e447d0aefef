/*
 * The final flag is set once in the constructor, so an event never changes after creation.
 */
package com.zalvovio.weixiuhui.eventbean;

/**
 * Whether a location fix succeeded.
 */
public class EventLocationData {

    private final boolean location;

    public EventLocationData(boolean location) {
        this.location = location;
    }

    public boolean isLocation() {
        return location;
    }
}
