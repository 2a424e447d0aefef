/*
 * Stand-in for the Baidu Map SDK (not served): a picture for the map (a drawable resource).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
