/*
 * Stand-in for the Baidu Map SDK (not served): one route of a route search: its length in metres
 * and its duration in seconds.
 */
package com.baidu.mapapi.search.core;

public class RouteLine {

    private int distance;
    private int duration;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
