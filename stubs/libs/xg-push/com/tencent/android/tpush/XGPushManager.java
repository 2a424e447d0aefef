/*
 * Stand-in for the Tencent XG push SDK (not served): registering the device and naming it for
 * pushes. registerPush answers onSuccess with the device's token (made once per installation and
 * kept in the app's preferences "xg_push_stand_in"), on the main looper. The account
 * (bindAccount/delAccount) and the tags (setTags/deleteTags) are kept in memory; there is no push
 * server here, so nothing is pushed.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    private static String account;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
        String saved = preferences.getString("token", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", saved).apply();
        }
        final String token = saved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static synchronized void bindAccount(Context context, String name) {
        account = name;
    }

    public static synchronized void delAccount(Context context, String name) {
        if (name != null && name.equals(account)) {
            account = null;
        }
    }

    public static synchronized void setTags(Context context, String operateName, Set<String> tagSet) {
        tags.addAll(tagSet);
    }

    public static synchronized void deleteTags(Context context, String operateName, Set<String> tagSet) {
        tags.removeAll(tagSet);
    }
}
