/*
 * Keeps worker login data in the private "user" SharedPreferences file. The handle is created
 * lazily, and one Editor is shared by every writer here and by MyApplication's token refresh.
 * saveUserInfo copies fields from a TokenBean after login, clearUserInfo writes empty or zero
 * values, and getters read them back with defaults. getToken also keeps the last non-empty token
 * in memory and falls back to it when the stored token is empty.
 */
package com.zalvovio.weixiuhui.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrivio.library.utils.EmptyUtils;
import com.zalvovio.weixiuhui.http.bean.SelfInforBean;
import com.zalvovio.weixiuhui.http.bean.TokenBean;

/**
 * 缓存用户信息
 */
public class UserManager {
    private static SharedPreferences userPreference;
    /**
     * A single shared editor means edits one caller has made but not committed are written by
     * whichever caller commits next.
     */
    private static SharedPreferences.Editor mEditor;

    /**
     * Depends on MyApplication.onCreate having already set the singleton.
     */
    public static SharedPreferences getUserPreference() {
        if (userPreference == null) {
            userPreference = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        }
        return userPreference;
    }

    public static SharedPreferences.Editor getUserEditor() {
        if (mEditor == null) {
            mEditor = getUserPreference().edit();
        }
        return mEditor;
    }

    /**
     * Overwrites the listed keys with empty, zero or true values instead of removing them.
     * isAcceptVoiceMsg is set back to true.
     */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = getUserEditor();

        editor.putLong("maintainSiteId", 0);
        editor.putString("token", "");
        editor.putLong("workerid", 0);
        editor.putString("appsecret", "");
        editor.putString("isNewDirect", "");
        editor.putBoolean("isAcceptVoiceMsg", true);
        editor.putLong("maintainSiteId", 0);
        editor.putString("site_name", "");
        editor.putString("worker_name", "");
        editor.putString("headphotourl", "");

        editor.commit();
    }

    public static void saveUserInfo(TokenBean tokenBean, String appsecret) {
        // A null bean writes nothing, and earlier values stay in place.
        if (tokenBean == null) {
            return;
        }
        SelfInforBean workerInfo = tokenBean.getWorkerInfo();
        SharedPreferences.Editor editor = getUserEditor();
        // Only the exact string "Y" gives true; any other value, including null, gives false.
        boolean isPersonSite = "Y".equals(workerInfo.getPerson_maintain_site());

        editor.putLong("maintainSiteId", workerInfo.getMaintain_site_id());
        editor.putBoolean("personal_site", isPersonSite);
        editor.putString("token", tokenBean.getToken());//保存token
        editor.putLong("workerid", tokenBean.getWorkerInfo().getMaintain_worker_id());//保存员工id
        // MyApplication later uses this stored appsecret to log in again when the app returns to
        // the foreground.
        editor.putString("appsecret", appsecret);//保存用来登录的id
        editor.putString("isNewDirect", workerInfo.getNew_direct_business());//保存直销员信息
        editor.putString("maintain_worker_phone", workerInfo.getMaintain_worker_phone()); //保存手机号
        editor.putString("maintain_worker_name", workerInfo.getMaintain_worker_name());

        String site_name = tokenBean.getWorkerInfo().getMaintain_site_name();
        String user_name = tokenBean.getWorkerInfo().getMaintain_worker_name();
        String headphotourl = tokenBean.getWorkerInfo().getMaintain_worker_avatar();
        editor.putString("site_name", site_name);
        editor.putString("worker_name", user_name);
        editor.putString("headphotourl", headphotourl);


        // commit is synchronous, so every value is readable as soon as this returns.
        editor.commit();
    }

    public static String getData(String key) {
        // Returns null for a missing key, unlike the other getters here, which fall back to "" or
        // 0.
        return getUserPreference().getString(key, null);
    }

    public static void putData(String local_field, String value) {
        SharedPreferences.Editor editor = getUserEditor();
        editor.putString(local_field, value);
        editor.commit();
    }

    /**
     * Holds the last non-empty token that getToken has read.
     */
    private static String cacheToken = "";

    public static String getToken() {
        // For example, if getToken has read "abc" and clearUserInfo then stores "", this still
        // returns "abc". It returns "" only if no non-empty token has been read during this
        // process.
        String token = getUserPreference().getString("token", "");
        if (EmptyUtils.isNotEmpty(token)) {
            cacheToken = token;
            return token;
        }
        return cacheToken;
    }

    public static long getWokerId() {
        return getUserPreference().getLong("workerid", 0);
    }

    public static boolean isNewDirect() {//是否是直销员
        // An unset key reads as "" and gives false; only "Y" gives true.
        return "Y".equals(getUserPreference().getString("isNewDirect", ""));
    }

    public static long getMaintainSiteId() {
        return getUserPreference().getLong("maintainSiteId", 0);
    }
}
