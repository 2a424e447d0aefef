/*
 * Stand-in for the Meizu push SDK (not served): getPushId gives this device's Meizu push id. Only
 * Meizu phones have the Meizu push service: elsewhere (and under Robolectric) it is null; on a Meizu
 * phone it is made once per installation and kept in the app's preferences "meizu_push_stand_in".
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PushManager {

    public static String getPushId(Context context) {
        if (!"Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("meizu_push_stand_in", Context.MODE_PRIVATE);
        String pushId = preferences.getString("pushId", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("pushId", pushId).apply();
        }
        return pushId;
    }
}
