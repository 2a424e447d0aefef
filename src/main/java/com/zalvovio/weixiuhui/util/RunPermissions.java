package com.zalvovio.weixiuhui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class RunPermissions {

    /**
     * Request code of the permission request; the screens forward code 1 to PermissionDialog.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * True when every listed permission is granted. Otherwise the missing ones are requested from
     * the activity with request code 1 and the answer is false; the result arrives in the
     * activity's onRequestPermissionsResult.
     */
    public static boolean CheckSelfPermission(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }
}
