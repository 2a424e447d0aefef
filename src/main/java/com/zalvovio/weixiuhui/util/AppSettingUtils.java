package com.zalvovio.weixiuhui.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Leads the user to this app's page in the system settings, where denied permissions can be
 * granted.
 */
public class AppSettingUtils {

    public static void gotoAppDetailSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Tells the user which permissions were denied (e.g. "相机，存储") and offers the settings page.
     */
    public static void gotoAppDetailSettingsWithDialog(final Activity activity, String permissionNames) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(permissionNames + "权限被拒绝，请前往权限管理给予所需权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoAppDetailSettings(activity);
                    }
                })
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
