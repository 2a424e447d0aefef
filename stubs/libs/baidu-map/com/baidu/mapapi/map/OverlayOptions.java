/*
 * Stand-in for the Baidu Map SDK (not served): what is drawn on the map (a marker, a circle...),
 * kept by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
