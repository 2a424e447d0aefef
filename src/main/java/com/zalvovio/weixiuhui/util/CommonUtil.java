/*
 * Opens the phone dialer for a number URI and gates it behind the CALL_PHONE runtime permission on
 * API 23 and above. When the permission is missing, the URI is kept in the static mUri and the
 * host Activity's onRequestPermissionsResult must pass the result here, so the dialer opens once
 * permission is granted. Also posts order-refresh events with fixed action strings on the default
 * EventBus, and sorts mobile network types into slow and fast.
 */
package com.zalvovio.weixiuhui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvovio.weixiuhui.eventbean.EventData;

import org.greenrobot.eventbus.EventBus;

public class CommonUtil {
    public static final int REQUEST_CALL_PERMISSION = 2314;
    /**
     * URI waiting for the CALL_PHONE permission result; it is set only when permission is
     * requested and cleared after every REQUEST_CALL_PERMISSION result, granted or not.
     */
    public static Uri mUri;

    /**
     * The context must be an Activity when permission has to be requested, because of the cast
     * below.
     */
    public static void DIAL(Uri uri, Context context){
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (hasCall == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                // If no app can handle ACTION_DIAL, the call does nothing, without an error.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            } else {
                // Saved here so that onRequestPermissionsResult can open the dialer after the user
                // answers.
                mUri = uri;
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            }
        }else {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Acts only on REQUEST_CALL_PERMISSION; a refusal or an empty result shows a toast instead of
     * dialing.
     */
    public static void onRequestPermissionsResult(int requestCode, Activity activity, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mUri != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, mUri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                    }
                }
            } else {
                ToastUtil.INSTANCE.show("无拨号权限，调用拨号失败");
            }
            // Cleared whatever the outcome, so a later grant cannot dial an old number.
            mUri = null;
        }
    }
    /**
     * Subscribers tell these events apart by the action string alone, so the three strings here
     * must match what the receivers compare against.
     */
    public static void UpdateOrder() {
        EventData eventData = new EventData();
        eventData.setAction("update_order");
        EventBus.getDefault().post(eventData);
    }
    public static void ReturnOrder() {
        EventData eventData = new EventData();
        eventData.setAction("return_order");
        EventBus.getDefault().post(eventData);
    }
    public static void UpdateOrderDetail() {
        EventData eventData = new EventData();
        eventData.setAction("update_order_detail");
        EventBus.getDefault().post(eventData);
    }
    /**
     * 1xRTT, CDMA, EDGE, GPRS and iDEN count as slow; the EVDO, HSPA, UMTS, eHRPD and LTE types
     * count as fast.
     */
    public static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Types not listed, including unknown, are treated as fast.
            default:
                return true;
        }
    }
}
