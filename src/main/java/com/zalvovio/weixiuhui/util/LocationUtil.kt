package com.zalvovio.weixiuhui.util

import android.content.Context
import android.location.LocationManager

/**
 * Device location settings.
 */
object LocationUtil {

    /**
     * True when location is on by satellite (GPS) or by network.
     */
    fun isOPenGPS(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }
}
