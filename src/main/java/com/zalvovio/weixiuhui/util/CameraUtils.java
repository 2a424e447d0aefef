/*
 * Decides whether the barcode scanner screen (MipcaActivityCapture) can be opened, and opens it
 * with the caller's request code both as the activity request code and as the "requestCode" extra.
 * On API 23 and above the decision rests on runtime permission checks for CAMERA and
 * READ_EXTERNAL_STORAGE. Below 23 it tries to open the camera itself, and if that fails it shows
 * either a dialog leading to the app settings or a manual machine-code entry dialog. The
 * toScanIfHasCamera2 overloads keep the request code in the static field Code and may ask for
 * permissions. The host Activity must then pass its onRequestPermissionsResult and
 * onActivityResult calls on to this class, so the scanner is opened with that saved code once
 * permissions are granted.
 */
package com.zalvovio.weixiuhui.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrivio.library.exception.ELog;
import com.valrivio.library.utils.EmptyUtils;
import com.umeng.analytics.MobclickAgent;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.ui.common.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers only; the only state is Code, which is shared between the toScanIfHasCamera2
 * calls and the two result callbacks at the end of the class.
 */
public class CameraUtils {
    /**
     * Request code used when both camera and storage permissions are asked for together;
     * onRequestPermissionsResult expects two grant results for it, camera first.
     */
    public static final int REQUEST_CAMERA_READ = 30145;
    /**
     * Request code used when only the camera permission is missing.
     */
    public static final int REQUEST_CAMERA = 30146;
    /**
     * Request code used when only the storage permission is missing.
     */
    public static final int REQUEST_READ = 30147;
    /**
     * Request code of the most recent toScanIfHasCamera2 call, read back by the permission and
     * activity result callbacks; each new call overwrites it, so only the latest value survives.
     */
    private static int Code;
    public static final String ACTION_MANUNAL_INPUT_CODE = "manual input code";
    /**
     * Same text as the literal extra key put on every scanner intent in this class.
     */
    public static final String requestCode = "requestCode";

    /**
     * 判断能否打开相机
     */
    public static boolean toScanIfHasCamera(Context activityContext, int requestCode) {
        // Returns true on every path, including when an exception is caught and logged, so the
        // result does not tell the caller whether the scanner opened.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> mPermissions = new ArrayList<>();
                mPermissions.add(Manifest.permission.CAMERA);
                mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                // The scanner is launched only when this check returns true; if it returns false,
                // this method does nothing more on this branch.
                if (RunPermissions.CheckSelfPermission(activityContext, mPermissions)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", "Page_Maintain");
                    map.put("button", "Btn_serialCode");
                    // The analytics tap event is recorded only on the API 23+ launch path, not on
                    // the pre-23 path below.
                    MobclickAgent.onEvent(activityContext, "PageTap", map);
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    // CLEAR_TOP means that if a scanner activity is already in the task, the
                    // activities above it are cleared instead of a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                }
            } else {
                // Below API 23 permissions are granted at install time, so the real test is
                // whether the camera can actually be opened.
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                } else {
                    // When the camera cannot be opened, the dialog offers a jump to this app's
                    // system details screen, where the user can check the camera permission.
                    new AlertDialog.Builder(activityContext).setPositiveButton("前往检查", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                            // The package: URI selects this app's own entry on the settings
                            // screen.
                            localIntent.setData(Uri.parse("package:" + activityContext.getPackageName()));
                            activityContext.startActivity(localIntent);
                        }
                    })
                            .setNegativeButton("取消", null)
                            .setMessage("相机不能使用，请检查是否设置相机权限为允许").show();
                }
            }
        } catch (Exception e) {
            // Failures such as a ClassCastException, when the context is not an Activity, are only
            // logged; the method still returns true.
            ELog.e(e);
        }
        return true;
    }

    /**
     * 判断能否打开相机
     */
    public static boolean toScanIfHasCamera(Context activityContext, int requestCode, TextView tv_machine_code) {
        // Works like the two-argument version, except that when the camera is unusable below API
        // 23 the user types the machine code by hand and it is written into tv_machine_code.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> mPermissions = new ArrayList<>();
                mPermissions.add(Manifest.permission.CAMERA);
                mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (RunPermissions.CheckSelfPermission(activityContext, mPermissions)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", "Page_Maintain");
                    map.put("button", "Btn_serialCode");
                    MobclickAgent.onEvent(activityContext, "PageTap", map);
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                }
            } else {
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                } else {
                    // Manual entry is the fallback here, in place of the settings dialog of the
                    // other overload.
                    showMachineCodeDialog(tv_machine_code);
                }
            }
        } catch (Exception e) {
            ELog.e(e);
        }
        return true;
    }

    /**
     * 判断能否打开相机
     */
    public static boolean toScanIfHasCamera2(Context activityContext, int requestCode, TextView tv_machine_code) {
        // Saved before anything else so that onRequestPermissionsResult and onActivityResult can
        // open the scanner with this code after the user grants access.
        Code = requestCode;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int hasCall = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA);
                int hasWRSTORAGE = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Four cases: both granted opens the scanner at once; both missing asks for both
                // under REQUEST_CAMERA_READ; exactly one missing asks only for that one under
                // REQUEST_READ or REQUEST_CAMERA. For example, camera granted and storage denied
                // leads to a request for storage alone with REQUEST_READ.
                if (hasCall == PackageManager.PERMISSION_GRANTED && hasWRSTORAGE == PackageManager.PERMISSION_GRANTED) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", "Page_Maintain");
                    map.put("button", "Btn_serialCode");
                    MobclickAgent.onEvent(activityContext, "PageTap", map);
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                } else if (hasCall != PackageManager.PERMISSION_GRANTED && hasWRSTORAGE != PackageManager.PERMISSION_GRANTED) {
                    // The permission order here, camera then storage, fixes the order of
                    // grantResults that onRequestPermissionsResult reads by index.
                    ActivityCompat.requestPermissions((Activity) activityContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_READ);
                } else {
                    if (hasCall == PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) activityContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ);
                    } else {
                        ActivityCompat.requestPermissions((Activity) activityContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }
                }

            } else {
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                } else {
                    // Pre-23 fallback: the user enters the code manually into the given TextView.
                    showMachineCodeDialog(tv_machine_code);
                }
            }
        } catch (Exception e) {
            ELog.e(e);
        }
        return true;
    }

    /**
     * 判断能否打开相机
     */
    public static boolean toScanIfHasCamera2(Context activityContext, int requestCode, View dialog_machineCode) {
        // Same permission logic as the TextView overload; it differs only in the manual-entry
        // dialog it falls back to below API 23.
        Code = requestCode;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int hasCall = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA);
                int hasWRSTORAGE = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasCall == PackageManager.PERMISSION_GRANTED && hasWRSTORAGE == PackageManager.PERMISSION_GRANTED) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page", "Page_Maintain");
                    map.put("button", "Btn_serialCode");
                    MobclickAgent.onEvent(activityContext, "PageTap", map);
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                } else if (hasCall != PackageManager.PERMISSION_GRANTED && hasWRSTORAGE != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) activityContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_READ);
                } else {
                    if (hasCall == PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) activityContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ);
                    } else {
                        ActivityCompat.requestPermissions((Activity) activityContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }
                }

            } else {
                if (cameraIsCanUse()) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("requestCode", requestCode);
                    ((Activity) activityContext).startActivityForResult(intent, requestCode);
                } else {
                    // The view passed in is used only for its context by the View overload of
                    // showMachineCodeDialog.
                    showMachineCodeDialog(dialog_machineCode);
                }
            }
        } catch (Exception e) {
            ELog.e(e);
        }
        return true;
    }

    /**
     * 判断相机是否可用
     *
     * @return false:相机不能用  true：相机可以用
     */
    private static boolean cameraIsCanUse() {

        // Starts as usable and becomes false only if opening the camera or reading and writing its
        // parameters throws.
        boolean isCanUse = true;
        Camera mCamera = null;

        try {
            // Camera.open() returns null when the device has no back-facing camera; the following
            // getParameters call then throws, which also marks the camera unusable.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released straight after the test so that the scanner screen can open it
        // afterwards; an unreleased camera stays locked by this process.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * @return 是否有后置摄像头
     */
    public static boolean hasBackFacingCamera() {
        // 0 matches Camera.CameraInfo.CAMERA_FACING_BACK.
        final int CAMERA_FACING_BACK = 0;
        return checkCameraFacing(CAMERA_FACING_BACK);
    }

    /**
     * @return 是否有前置摄像头
     */
    public static boolean hasFrontFacingCamera() {
        // 1 matches Camera.CameraInfo.CAMERA_FACING_FRONT.
        final int CAMERA_FACING_FRONT = 1;
        return checkCameraFacing(CAMERA_FACING_FRONT);
    }

    /**
     * API不低于9的时候，根据参数判断是否有摄像头 1：前 , 0 后
     */
    private static boolean checkCameraFacing(final int facing) {
        // Camera.getNumberOfCameras and getCameraInfo exist only from API 9, so older devices
        // report no camera of either facing.
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }

        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns on the first camera with the wanted facing; with zero cameras the loop is
        // skipped and the result is false.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得SDK API版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    //有时相机功能被禁用，不能使用扫描
    private static void showMachineCodeDialog(TextView tv_machine_code) {
        // The dialog uses the TextView's context, so the TextView must be attached to an Activity
        // for the dialog to show.
        final AppCompatDialog dialog = new AppCompatDialog(tv_machine_code.getContext());
        View view = View.inflate(tv_machine_code.getContext(), R.layout.dialog_machine_input, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText edt_machine = view.findViewById(R.id.edt_machine);
        view.findViewById(R.id.tv_machine_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sn = edt_machine.getText().toString();
                // Blank input leaves the TextView unchanged; the dialog closes in either case.
                if (EmptyUtils.isNotEmpty(sn)) tv_machine_code.setText(sn);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //有时相机功能被禁用，不能使用扫描
    private static void showMachineCodeDialog(View view) {
        final AppCompatDialog dialog = new AppCompatDialog(view.getContext());
        // The parameter supplies only the context; the variable is then reused for the inflated
        // dialog layout.
        view = View.inflate(view.getContext(), R.layout.dialog_machine_input, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText edt_machine = view.findViewById(R.id.edt_machine);
        view.findViewById(R.id.tv_machine_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sn = edt_machine.getText().toString();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Must be called from the host Activity's onRequestPermissionsResult after a
     * toScanIfHasCamera2 request. Any refusal leads to a dialog pointing to the app settings,
     * naming the refused permissions; otherwise the scanner opens with the saved Code.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        // An empty result array for one of the three codes means the request ended without an
        // answer, so nothing is done and no index is read.
        if (grantResults.length == 0 && (requestCode == REQUEST_CAMERA_READ || requestCode == REQUEST_CAMERA || requestCode == REQUEST_READ)) {
            return;
        }
        if (requestCode == REQUEST_CAMERA_READ) {
            // For the combined request, index 0 is the camera and index 1 is storage, as in the
            // array passed to requestPermissions; if either is refused, both are named in the
            // settings prompt.
            if (grantResults[0] !=
                    PackageManager.PERMISSION_GRANTED || grantResults[1] !=
                    PackageManager.PERMISSION_GRANTED) {
                AppSettingUtils.gotoAppDetailSettingsWithDialog(activity, "相机，存储");
                return;
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (grantResults[0] !=
                    PackageManager.PERMISSION_GRANTED) {
                AppSettingUtils.gotoAppDetailSettingsWithDialog(activity, "相机");
                return;
            }
        } else if (requestCode == REQUEST_READ && grantResults[0] !=
                PackageManager.PERMISSION_GRANTED) {
            AppSettingUtils.gotoAppDetailSettingsWithDialog(activity, "存储");
            return;
        }
        // Reached once the requested permissions are granted; it uses Code and not requestCode,
        // because requestCode here is one of the permission codes and not the scanner code.
        Intent intent = new Intent();
        intent.setClass(activity, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("requestCode", Code);
        activity.startActivityForResult(intent, Code);
    }

    public static void onActivityResult(Activity activity, int requestCode) {
        // Only a return with request code 1426 is handled. Permissions are read again, and the
        // scanner opens with the saved Code only when both are now granted; otherwise nothing
        // happens.
        if (requestCode == 1426) {
            int hasCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int hasWRSTORAGE = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasCall == PackageManager.PERMISSION_GRANTED && hasWRSTORAGE == PackageManager.PERMISSION_GRANTED) {
                ToastUtil.INSTANCE.show("已获取权限");
                Intent intent = new Intent();
                intent.setClass(activity, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("requestCode", Code);
                activity.startActivityForResult(intent, Code);
            }
        }
    }
}
