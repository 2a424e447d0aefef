/*
 * Starts a third-party login on a ShareSDK platform and relays that platform's callbacks to one
 * optional OnMobLoginListener. thirdLogin registers this object as the platform's action listener,
 * so ShareSDK calls back into onComplete, onError or onCancel, and each forwards to the listener
 * given to setOnMobLoginListener. Set the listener before calling thirdLogin so the result has
 * somewhere to go.
 */
package com.zalvovio.weixiuhui.util;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * @description: Mob登录
 */
public class MobLogin implements PlatformActionListener {
    private OnMobLoginListener onMobLoginListener;

    public interface OnMobLoginListener {
        void onComplete(HashMap<String, Object> res);

        void onError(Platform platform, int i, Throwable throwable);

        void onCancel(Platform platform, int i);
    }

    /**
     * id is a ShareSDK platform name. showUser(null) asks for the current user's profile, which
     * comes back through the three callbacks below.
     */
    public void thirdLogin(String id) {

        Platform plat = ShareSDK.getPlatform(id);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    public void setOnMobLoginListener(OnMobLoginListener onMobLoginListener) {
        this.onMobLoginListener = onMobLoginListener;
    }

    @Override
    public void onComplete(Platform plat, int i, HashMap<String, Object> res) {
        String userid = plat.getDb().getUserId();
        String username = plat.getDb().getUserName();

        String platform = plat.getDb().getPlatformNname();
        Log.e("platform", platform);
        String memo;
        if (platform == Wechat.NAME) {
            memo = res.get("unionid").toString();
        } else if (platform == QQ.NAME) {

        }
        String icon = plat.getDb().getUserIcon();
        String gender = plat.getDb().getUserGender();


        // With no listener set, the result is dropped without any notice. Only the raw res map is
        // passed on.
        if (onMobLoginListener != null) {
            onMobLoginListener.onComplete(res);
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable err) {
        if (onMobLoginListener != null) {
            onMobLoginListener.onError(arg0, arg1, err);
        }
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        if (onMobLoginListener != null) {
            onMobLoginListener.onCancel(arg0, arg1);
        }
    }


}
