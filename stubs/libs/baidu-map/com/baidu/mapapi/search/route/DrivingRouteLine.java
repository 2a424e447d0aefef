/*
 * Stand-in for the Baidu Map SDK (not served): a route for driving.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
}
