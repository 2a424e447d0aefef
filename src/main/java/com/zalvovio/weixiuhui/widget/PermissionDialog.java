/*
 * Shows a dialog after a runtime permission request when some permissions were denied, and
 * otherwise runs the action that needed them. A caller passes the request results to
 * onRequestPermissionsResult on the shared instance. That method stores the context, collects
 * readable names of the denied permissions, and either builds the non-cancelable dialog through
 * initDialog or calls RunMethod directly. RunMethod picks the action from the runtime type of the
 * stored context, so the context passed last decides what runs. OnDestroy clears the stored
 * context and builder.
 */
package com.zalvovio.weixiuhui.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.workorder.IdentifyDetailActivity;
import com.zalvovio.weixiuhui.util.CameraUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;

public class PermissionDialog {

    private static PermissionDialog instance;
    private AlertDialog.Builder tips_dialog;
    private Context mContext;

    private PermissionDialog() {
    }

    /**
     * Lazily creates one shared instance with double-checked locking; state such as mContext is
     * therefore shared by every caller.
     */
    public static PermissionDialog getInstance() {
        if (instance == null) {
            synchronized (PermissionDialog.class) {
                if (instance == null) {
                    instance = new PermissionDialog();
                }
            }
        }
        return instance;
    }

    // 打开本应用的详情设置页，由用户手动授予权限
    private void OpenPermission_MIUI(Context mContext) {

        Intent i = new Intent();
        try {
            // The new-task flag lets startActivity work when the context is not an Activity, and
            // the package URI points the settings screen at this app.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 没权限弹窗提示用户打开权限
    public AlertDialog.Builder initDialog(final Context context, String permissionName) {

        tips_dialog = new AlertDialog.Builder(context);
        tips_dialog.setCancelable(false);
        tips_dialog.setTitle("友情提示")
                .setMessage(Html.fromHtml("扳手 运行缺少: " + permissionName + " 等权限。<br>请点击" + "<font color='#FF0000'> 设置 </font>给予所需权限。"))
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only on devices reporting the manufacturer xiaomi does the button open
                        // the app settings page. On other devices it runs the pending action
                        // straight away, without checking the permissions again.
                        if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
                            OpenPermission_MIUI(context);
                        } else {
                            RunMethod();
                        }
                    }
                })
                .setNegativeButton("不给", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.INSTANCE.show("无相机使用权限");
                    }
                })
                .create();
        return tips_dialog;
    }

    // 判断权限请求
    public void onRequestPermissionsResult(int[] grantResults, String[] permissions, Context mContext) {

        this.mContext = mContext;

        StringBuilder SB = new StringBuilder();
        String permissionName = "";
        String isGrant = "";
        SB.append("<font color='#FF0000'>");

        // grantResults and permissions are read in parallel by index. An empty result means the
        // request was interrupted, so nothing runs.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGrant += "true";
                } else {
                    // Each known name ends with the separator 、 and an unknown one becomes a
                    // single space, so the last character of the collected names is always a
                    // separator to drop.
                    permissionName += getStr(permissions[i]);//拒绝
                    isGrant += "false";
                }
            }
        }

        // 弹窗提示
        if (isGrant.contains("false")) {
            // Drops the trailing separator: with CAMERA and CALL_PHONE denied, permissionName is
            // 相机、电话、 and the message shows 相机、电话.
            SB.append(permissionName.substring(0, permissionName.length() - 1)).append("</font>");
            tips_dialog = initDialog(mContext, SB.toString());
            tips_dialog.show();
        } else {
            RunMethod();// 所有权限都同意，执行方法
        }
    }

    // 执行相关方法
    public void RunMethod() {

        // If the context matches none of these types, nothing runs. After OnDestroy, mContext is
        // null, so no branch matches.
        try {
            // 判断 mContext 是哪种状态(实例类), 再去转化成它的实例类并调用其实例类中的方法
            if(mContext instanceof IdentifyDetailActivity){
                ((IdentifyDetailActivity) mContext).ScanMethod();
            } else if(mContext instanceof PostSellRecordActivity){
                CameraUtils.toScanIfHasCamera(mContext, ((PostSellRecordActivity) mContext).getCode());
            } else if(mContext instanceof SelectPicPopupWindow){
                // 通过标记来识别是 拍照 还是 打开图片
                if(((SelectPicPopupWindow) mContext).isTakePhoto){
                    ((SelectPicPopupWindow) mContext).takePhoto();
                } else {
                    ((SelectPicPopupWindow) mContext).goPICK();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    //查看申请的权限名称
    private String getStr(String permissionName) {
        // Maps permission constants to display names. Any other permission yields a single space,
        // so denying only such a permission leaves an empty name after the trim.
        switch (permissionName) {
            case Manifest.permission.CAMERA:
                return "相机、";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "访问文件、";
            case Manifest.permission.CALL_PHONE:
                return "电话、";
            case Manifest.permission.WRITE_CALENDAR:
                return "日历、";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "定位、";
            default:
                return " ";
        }
    }

    /**
     * Drops the stored context and builder so the shared instance no longer refers to the
     * Activity; call it when that Activity is destroyed.
     */
    public void OnDestroy(){

        mContext = null;
        tips_dialog = null;
    }
}
