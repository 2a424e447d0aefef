package com.zalvovio.weixiuhui.eventbean;

/**
 * Posted when the app comes to the foreground (status 0) or goes to the background (status 1).
 */
public class EventAppStatusData {

    private final int status;

    public EventAppStatusData(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
