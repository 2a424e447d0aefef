/*
 * Drives the in-app update flow from stored server version data to starting DownLoadApkService.
 * setRemoteVerionBean persists the server's answer. showNoticeDialog compares it with the
 * installed version code, asks the user, then starts the download or requests storage permission.
 * The permission and settings round trips lose the VersionBean, so onRequestPermissionsResult and
 * onActivityResult rebuild it from preferences before downloading. startDownLoad picks a
 * channel-specific URL when one matches the app's analytics channel.
 */
package com.zalvovio.weixiuhui.common.appversion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrivio.library.utils.EmptyUtils;
import com.google.android.material.snackbar.Snackbar;
import com.umeng.analytics.AnalyticsConfig;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.PackageUtil;
import com.zalvovio.weixiuhui.util.SnackBarUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class VersionUpdateManager {

    /**
     * Request codes the hosting activity must pass on to onRequestPermissionsResult and
     * onActivityResult below.
     */
    public static final  int REQUEST_STORAGE_PERMISSION=10010;
    public static final  int REQUEST_APPSETTING=10020;

    /**
     * The update library is asked to check only when UpdateAppHelper reports a newer stored
     * version. Its strategy returns isShowDialog for the update dialog, true for showing the
     * download dialog and false for automatic install.
     */
    public static void checkIsNeedToUpdate(Activity activity,boolean isShowDialog) {

        boolean isNeed = UpdateAppHelper.isNeedToShowNoticeDialog(activity);
        if (isNeed){
            UpdateBuilder.create().setUpdateStrategy(new UpdateStrategy() {
                @Override
                public boolean isShowUpdateDialog(Update update) {
                    return isShowDialog;
                }

                @Override
                public boolean isAutoInstall() {
                    return false;
                }

                @Override
                public boolean isShowDownloadDialog() {
                    return true;
                }
            }).check();
        }
    }

    /**
     * 提示版本更新
     *
     * @param versionBean
     * @param activity
     */
    public static  void showNoticeDialog(VersionBean versionBean, Activity activity) {

        // A code of 0 means the remote or installed version is unknown, so no dialog is shown.
        int remoteVerCode = versionBean.getUpdateCode();
        if (remoteVerCode==0){
            return;
        }
        int clientVerCode = PackageUtil.getAppVersionCode(activity);
        if (clientVerCode==0){
            return;
        }
        if (remoteVerCode > clientVerCode ) {//版本更新
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("发现新版本 ：" + versionBean.getUpdateName())
                    .setMessage(versionBean.getUpdateContent())
                    .setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            // A result of 0 is PERMISSION_GRANTED. Below API 23 storage
                            // permissions are granted at install time, so the download starts at
                            // once. From 23 on, missing permissions are requested and the flow
                            // continues in onRequestPermissionsResult.
                            int write = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int read = ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE);

                            if (Build.VERSION.SDK_INT>=23){
                                if (write==0&&read==0){
                                    startDownLoad(activity,versionBean);
                                }else {

                                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_STORAGE_PERMISSION);
                                }


                            }else {
                                startDownLoad(activity,versionBean);
                            }


                        }

                    });
            // Forced updates get no cancel button and the dialog is non-cancelable, so the user
            // can leave it only through the update button.
            if (!versionBean.getImposedUpdate()) {//不是强制更新
                builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
            AlertDialog noticeDialog = builder.create();
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        }
    }


    /**
     * Starts from the default update URL and replaces it with the URL of a channel whose name
     * equals the analytics channel and whose URL is non-empty. The loop does not break, so the
     * last such match wins. For example, with channel b and the list [a→u1, b→u2, b→empty], the
     * result is u2.
     */
    private static void startDownLoad(Activity activity,VersionBean versionBean) {
        Intent intent = new Intent(activity, DownLoadApkService.class);
        String downLoadUrl = versionBean.getUpdateUrl();
        String channelName = AnalyticsConfig.getChannel(activity);

        if (EmptyUtils.isNotEmpty(channelName)){

            List<VersionBean.Channel> channels = versionBean.getChannels();
            if (EmptyUtils.isNotEmpty(channels)){
                VersionBean.Channel channel;
                for (int i = 0; i <channels.size() ; i++) {
                    channel = channels.get(i);
                    String name = channel.getName();

                    if (channelName.equals(name)){
                        String url = channel.getUrl();
                        if (EmptyUtils.isNotEmpty(url)){
                            Logger.e("本app渠道 "+name+"  下载地址："+url);
                            downLoadUrl=url;
                        }
                    }
                }
            }
        }else {
            Logger.e("渠道名为空下载地址："+downLoadUrl);

        }

        intent.putExtra(DownLoadApkService.DOWNLOAD_URL,downLoadUrl);
        // The file name embeds the update name, so each version gets its own file in the download
        // directory.
        intent.putExtra(DownLoadApkService.DOWNLOAD_FILE_NAME,"weixiuhui_"+versionBean.getUpdateName()+".apk");
        intent.putExtra(DownLoadApkService.IS_FORCE,versionBean.getImposedUpdate());
        activity.startService(intent);
    }

    /**
     * Resets the shown-notice flag so the newly stored version can raise a notice again. Channel
     * names go into one string set, and each URL is stored under its channel name. When the list
     * is null or empty, earlier channel entries stay in the preferences. commit writes
     * synchronously, so a following getVersionBean reads the new values.
     */
    public static  void setRemoteVerionBean(VersionBean remoteVerionBean, Context con) {

        //获取编辑操作Preference
        UpdateAppHelper.setHasShowNoticeDialog(false);
        SharedPreferences.Editor editor = UpdateAppHelper.getVersionPrefercenEditor(con);
        //版本号最新
        editor.putInt(UpdateAppHelper.UPDATE_CODE, remoteVerionBean.getUpdateCode());
        //版本更新名字
        editor.putString(UpdateAppHelper.UPDATE_NAME, remoteVerionBean.getUpdateName());
        //版本更新详情
        editor.putString(UpdateAppHelper.UPDATE_CONTENT, remoteVerionBean.getUpdateContent());
        //路径
        editor.putString(UpdateAppHelper.UPDATE_URL, remoteVerionBean.getUpdateUrl());
        //是否强制更新
        editor.putBoolean(UpdateAppHelper.IS_FORCE, remoteVerionBean.getImposedUpdate());
        editor.putBoolean(UpdateAppHelper.HAS_CHECK, remoteVerionBean.isCheck_pass());

        List<VersionBean.Channel> channels = remoteVerionBean.getChannels();
        if (EmptyUtils.isNotEmpty(channels)){
            Set<String > channelSet = new HashSet<>();
            for (VersionBean.Channel channel: channels) {
                channelSet.add(channel.getName());
                editor.putString(channel.getName(),channel.getUrl());
            }
            editor.putStringSet(UpdateAppHelper.CHANNELS,channelSet);

        }
        editor.commit();


    }


    public static void onRequestPermissionsResult(Activity activity, View view, int requestCode, @NonNull int[] grantResults) {

        if (requestCode==REQUEST_STORAGE_PERMISSION){//返回权限回调
            // Both results must be present and granted, in the write-then-read order
            // showNoticeDialog requested. A shorter array, including the empty one from a
            // cancelled request, is ignored.
            if (grantResults.length < 2) {
                return;
            }
            if (grantResults[0]==PackageManager.PERMISSION_GRANTED
             && grantResults[1]==PackageManager.PERMISSION_GRANTED){

                // The bean is reloaded from preferences because the dialog's instance does not
                // survive the permission request, and the version check is repeated before
                // downloading.
                VersionBean versionBean = UpdateAppHelper.getVersionBean(activity);
                int remoteVerCode = versionBean.getUpdateCode();
                if (remoteVerCode==0){
                    return;
                }
                int clientVerCode = PackageUtil.getAppVersionCode(activity);
                if (clientVerCode==0){
                    return;
                }
                if (remoteVerCode > clientVerCode) {

                    startDownLoad(activity,versionBean);

                }

            }else {//没有开启存储权限，提示开启


                // On denial, a snackbar anchored to the given view offers a shortcut to this app's
                // details screen in system settings. That screen is started for REQUEST_APPSETTING
                // so onActivityResult can resume when the user returns.
                View snackView = View.inflate(activity, R.layout.layout_snack_open_permission,null);
                Snackbar snackbar = SnackBarUtils.createCustomViewSnackBar(view,snackView);
                SnackBarUtils.setBackgroundColor(snackbar, Color.WHITE);
                SnackBarUtils.setSnackTextColor(snackbar, Color.parseColor("#333333"));
                snackbar.setText("检测到您没有开启存储权限，将无法下载app,是否前往开启？");

                snackView.findViewById(R.id.tv_snack_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, REQUEST_APPSETTING);
                    }
                });
                snackbar.show();
            }
        }
    }
    /**
     * Handles the return from app settings. From API 23 the permissions are read again. If both
     * are granted and the stored version is newer, the download starts; if either is still denied,
     * a toast says the upgrade cannot proceed. Below 23 the stored bean is downloaded without the
     * version comparison.
     */
    public static void onActivityResult(Activity activity, int requestCode) {
        switch (requestCode) {
            case REQUEST_APPSETTING:
                int write = ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int read = ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE);

                if (Build.VERSION.SDK_INT>=23){
                    if (write ==0&&read==0){//有写入手机存储权限

                        VersionBean versionBean = UpdateAppHelper.getVersionBean(activity);
                        int remoteVerCode = versionBean.getUpdateCode();
                        if (remoteVerCode==0){
                            return;
                        }
                        int clientVerCode = PackageUtil.getAppVersionCode(activity);
                        if (clientVerCode==0){
                            return;
                        }
                        if (remoteVerCode > clientVerCode ) {

                            startDownLoad(activity,versionBean);

                        }

                    }else{
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        toastUtil.show("没有开启权限，无法升级app");
                    }
                }else {
                    VersionBean versionBean = UpdateAppHelper.getVersionBean(activity);
                    startDownLoad(activity,versionBean);
                }

                break;
        }
    }
}
