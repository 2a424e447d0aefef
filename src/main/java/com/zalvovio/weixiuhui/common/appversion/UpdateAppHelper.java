/*
 * Keeps the last server update information in the private appversion preferences and rebuilds it
 * as a VersionBean, with an in-memory flag that can suppress the update notice. The preferences
 * object is cached statically after the first lookup. The flag lasts only for the process and is
 * reset whenever setRemoteVerionBean stores new remote data.
 */
package com.zalvovio.weixiuhui.common.appversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.valrivio.library.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 *
 *      封装版本app更新的相关信息
 */
public class UpdateAppHelper {

    //key值
    public static final String UPDATE_CODE="updateCode";
    public static final String HAS_CHECK="hasCheck";
    public static final String UPDATE_NAME="updateName";
    public static final String UPDATE_CONTENT="updateContent";
    public static final String IS_FORCE="force";
    public static final String UPDATE_URL="updateUrl";
    /**
     * Key of the set of channel names; each name is also used as its own key, whose string value
     * is that channel's download URL.
     */
    public static final String CHANNELS="channels";


    private static SharedPreferences versionPreference;
    /**
     * When true, isNeedToShowNoticeDialog answers false whatever the stored versions are.
     */
    private static boolean hasInformUpdate;

    //获取SharePerference
    public static SharedPreferences getVersionPreference(Context context){
        if (versionPreference == null) {
            versionPreference = context.getSharedPreferences("appversion",Context.MODE_PRIVATE);
        }
        return versionPreference ;
    }


    public static SharedPreferences.Editor getVersionPrefercenEditor(Context context){
        return getVersionPreference(context).edit();
    }

    public static void setHasShowNoticeDialog(boolean hasShowNoticeDialog){
        hasInformUpdate = hasShowNoticeDialog;
    }

    /**
     * 判断是否需要显示更新提示
     * @param context
     * @return
     */
    public static boolean isNeedToShowNoticeDialog(Context context){

        // True only when the stored remote version code exceeds the installed one. An unstored
        // code reads as 0 and never triggers. If the package lookup fails the client code stays 0,
        // so any positive remote code, say 5, gives true.
        if (!hasInformUpdate){
            SharedPreferences preferenceghkj = UpdateAppHelper.getVersionPreference(context);
            int remoteVerCode = preferenceghkj.getInt(UpdateAppHelper.UPDATE_CODE,0);
            PackageManager manger = context.getPackageManager();
            int clientVerCode = 0;
            try {
                clientVerCode = manger.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (clientVerCode< remoteVerCode){
                return true;
            }
        }
        return false;
    }

    public static VersionBean getVersionBean(Context context){
        VersionBean versionBean = new VersionBean();

        SharedPreferences preferenceghkj = UpdateAppHelper.getVersionPreference(context);

        versionBean.setImposedUpdate(preferenceghkj.getBoolean(UpdateAppHelper.IS_FORCE,false));
        versionBean.setCheck_pass(preferenceghkj.getBoolean(UpdateAppHelper.HAS_CHECK,false));
        versionBean.setUpdateCode(preferenceghkj.getInt(UpdateAppHelper.UPDATE_CODE,0));
        versionBean.setUpdateContent(preferenceghkj.getString(UpdateAppHelper.UPDATE_CONTENT,""));
        versionBean.setUpdateUrl(preferenceghkj.getString(UpdateAppHelper.UPDATE_URL,""));
        versionBean.setUpdateName(preferenceghkj.getString(UpdateAppHelper.UPDATE_NAME,""));

        // Channels are rebuilt only when a channel set was stored. Names whose URL key is empty
        // are dropped, and the list follows the set's iteration order, not the order the server
        // sent.
        Set<String> channelSet = preferenceghkj.getStringSet(CHANNELS,null);
        if (channelSet!=null){
            List<VersionBean.Channel> channels = new ArrayList<>();
            for (String name : channelSet ){
                String url = preferenceghkj.getString(name,"");
                if (EmptyUtils.isNotEmpty(url)){
                    VersionBean.Channel channel = new VersionBean.Channel();
                    channel.setName(name);
                    channel.setUrl(url);
                    channels.add(channel);
                }
            }
            versionBean.setChannels(channels);
        }

        return  versionBean;
    }
}
