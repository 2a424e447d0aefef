/*
 * Stand-in for the Baidu Location SDK (not served): where this device is. The stand-in has no
 * positioning; the place comes from system properties, read at each fix:
 *   wxh.location.lat   latitude in degrees   (default 39.908823)
 *   wxh.location.lng   longitude in degrees  (default 116.397470)
 *   wxh.location.addr  address              (default 中国北京市东城区东长安街)
 * Used by LocationClient.
 */
package com.baidu.location;

public final class LocationSetting {

    public static final double DEFAULT_LATITUDE = 39.908823;
    public static final double DEFAULT_LONGITUDE = 116.397470;
    public static final String DEFAULT_ADDRESS = "中国北京市东城区东长安街";

    private LocationSetting() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("wxh.location.lat", String.valueOf(DEFAULT_LATITUDE)));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("wxh.location.lng", String.valueOf(DEFAULT_LONGITUDE)));
    }

    public static String address() {
        return System.getProperty("wxh.location.addr", DEFAULT_ADDRESS);
    }
}
