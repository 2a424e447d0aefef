package com.zalvovio.weixiuhui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device identifiers sent with the activation report: the MAC address, the IP address and the
 * IMEI. Each is "" when the device does not give it.
 */
public class MacUtils {

    /**
     * The first non-loopback IPv4 address of the device's network interfaces.
     */
    public static String getIpAddress(Context context) {
        InetAddress address = getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * The MAC address ("aa:bb:cc:dd:ee:ff") of the interface that holds the device's IP address.
     */
    public static String getMacAddressFromIp(Context context) {
        try {
            InetAddress address = getLocalInetAddress();
            if (address == null) {
                return "";
            }
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e(e);
            return "";
        }
    }

    /**
     * The IMEI; "" when the phone-state permission is missing or the system withholds it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    private static InetAddress getLocalInetAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }
}
