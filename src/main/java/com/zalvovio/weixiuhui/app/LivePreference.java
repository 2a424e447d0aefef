/*
 * Caches account and quiz values in one private SharedPreferences file named "yunxin_account",
 * opened lazily on first use and kept in a static field. initContext must run before any getter or
 * setter, because getPreference builds the handle from the stored Application;
 * MyApplication.onCreate makes that call. Getters return fixed defaults for absent keys.
 * saveAcessToken wipes the whole file before it stores a new token.
 */
package com.zalvovio.weixiuhui.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalvovio.weixiuhui.http.bean.UserBean;

/**
 * 用于缓存信息
 */

public class LivePreference {

    /**
     * Stays null until the first getPreference call, then is reused for every later read and
     * write.
     */
    private static SharedPreferences sharedPreferences;
    private static Application mApplicationContext;

    /**
     * Must come before every other call in this class, or getPreference dereferences a null
     * Application.
     */
    public static void initContext(Application applicationContext){
        LivePreference.mApplicationContext = applicationContext;
    }

    private static SharedPreferences getPreference() {
        if (sharedPreferences == null) {
            sharedPreferences = mApplicationContext.getSharedPreferences("yunxin_account", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    // logout
    public static void logout() {
        // Removes every key in this file, including the token, invite code, durations, card count
        // and all per-topic flags. commit writes synchronously, so the file is empty when this
        // returns.
        getPreference().edit().clear().commit();
    }

    public static void saveAcessToken(String accessToken) {
        // Clearing first drops every value left by a previous account before the new token is
        // written.
        logout();
        getPreference().edit().putString("access_token",accessToken).apply();
        // Runs on a separate editor after the token write and resets the invite code to an empty
        // string.
        getPreference().edit().putString("inviteCode","").commit();
        // Overwrites the user fields with whatever a newly built UserBean returns, so getUserInfo
        // reads those values instead of leftovers.
        saveUserInfo(new UserBean());
    }

    public static String getAcessToken() {
        return getPreference().getString("access_token","");
    }

    //保存用户信息
    public static void saveUserInfo(UserBean userBean){

        // A null bean leaves every stored user field unchanged.
        if (userBean == null){
            return;
        }

        String userId = userBean.getId();
        String userName = userBean.getUsername();
        String headPhotoUrl = userBean.getAvatar();
        String mobile = userBean.getTelephone();

        // All five fields go through one editor, so the single apply writes them together in the
        // background.
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putString("userName", userName);
        editor.putString("userId", userId);

        editor.putString("avatar", headPhotoUrl);
        editor.putString("telephone", mobile);
        editor.putBoolean("usedInvite",userBean.isUsedInvite());
        editor.apply();

    }

    public static UserBean getUserInfo(){

        SharedPreferences preference = getPreference();
        // A new bean is built on each call, and any missing key reads as an empty string or false.
        UserBean bean = new UserBean();

        bean.setId(preference.getString("userId",""));
        bean.setUsername(preference.getString("userName",""));
        bean.setAvatar(preference.getString("avatar",""));
        bean.setTelephone(preference.getString("telephone",""));
        bean.setWx_open_id(preference.getString("wx_open_id",""));
        bean.setUsedInvite(preference.getBoolean("usedInvite",false));

        return bean;

    }

    public static void saveReliveCardCount(int count){
        // The count is stored as decimal text, so 3 is saved as "3", and the getter returns a
        // String that defaults to "0".
        getPreference().edit().putString("reliveCardCount",Integer.toString(count)).apply();
    }

    public static String getReliveCardCount(){
        return getPreference().getString("reliveCardCount","0");
    }


    public static void saveInviteCode(String code){
        getPreference().edit().putString("inviteCode",code).apply();
    }

    public static String getInviteCode(){
        return getPreference().getString("inviteCode","");
    }


    public static String getNIUserAccount() {
        return getPreference().getString("userAccount", "");
    }

    public static String getNIUserToken() {
        return getPreference().getString("userToken", "");
    }

    /**
     * The account and token are stored as a separate pair under "userAccount" and "userToken", and
     * both read as empty after logout.
     */
    public static void saveNIUserAccount(String account) {
        getPreference().edit().putString("userAccount", account).apply();
    }

    public static void saveNIUserToken(String token) {
        getPreference().edit().putString("userToken", token).apply();
    }

    public static void setAnswerDuration(String time){
        getPreference().edit().putString("answerDuration",time).apply();
    }

    public static String getAnswerDuration(){
        // Stored as text, and reads as "15" until setAnswerDuration writes a value.
        return getPreference().getString("answerDuration","15");
    }

    public static void setPublishAnswerDuration(String time){
        getPreference().edit().putString("publishAnswerDuration",time).apply();
    }

    public static String getPublishAnswerDuration(){
        // Reads as "10" until setPublishAnswerDuration writes a value.
        return getPreference().getString("publishAnswerDuration","10");
    }

    public static boolean isLose(String topicId){
        // Each topic has its own key, so topic "42" is stored under "showId_42". A topic never
        // saved reads as false.
        return getPreference().getBoolean("showId_" + topicId,false);
    }

    public static void saveLose(String topicId) {
        // Only ever writes true. The flag goes away only when logout clears the file, which
        // saveAcessToken also does.
        getPreference().edit().putBoolean("showId_"+topicId,true).apply();
    }
}
