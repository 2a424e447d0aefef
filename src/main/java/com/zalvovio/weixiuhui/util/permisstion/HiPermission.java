/*
 * Use create, then the setters, then checkMultiplePermission. Granted permissions are filtered
 * out, and if none remain the callback hears onFinish straight away. Otherwise "开启" hands the
 * missing ones to a RequestFragment, which asks in onStart and reports each answer by its index.
 * It then calls onFinish only if all were granted, and removes itself. "取消", or a context that is
 * not an Activity, reports onClose.
 */
package com.zalvovio.weixiuhui.util.permisstion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for several permissions at once. The permissions not yet granted are named in a dialog
 * (title, message and the permission names); on "开启" they are requested from the system and the
 * answer for each is reported to the PermissionCallback. The answer arrives in a small fragment
 * added to the activity, so the activity needs no code for it.
 */
public class HiPermission {

    /**
     * Lets RequestFragment ignore results it receives for other request codes.
     */
    private static final int REQUEST_CODE = 0x2A02;

    private final Context context;
    private String title;
    private String msg;
    /**
     * Starts empty, so a check without permissions(...) calls onFinish at once.
     */
    private List<PermissionItem> permissions = new ArrayList<>();
    /**
     * For style and animStyle, 0 means unset: the dialog keeps its default theme and window
     * animation.
     */
    private int style;
    private int animStyle;

    private HiPermission(Context context) {
        this.context = context;
    }

    /**
     * @param context the activity that asks
     */
    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission msg(String msg) {
        this.msg = msg;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Theme of the dialog.
     */
    public HiPermission style(int style) {
        this.style = style;
        return this;
    }

    /**
     * Window animation of the dialog.
     */
    public HiPermission animStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public void checkMultiplePermission(final PermissionCallback callback) {
        final List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : permissions) {
            if (ContextCompat.checkSelfPermission(context, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        // The names are joined with "、", e.g. items named 相机 and 存储 give "相机、存储".
        StringBuilder names = new StringBuilder();
        for (PermissionItem item : missing) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(item.permissionName);
        }
        AlertDialog.Builder builder = style != 0 ? new AlertDialog.Builder(context, style) : new AlertDialog.Builder(context);
        // With no msg the text is only the names; otherwise it is msg, then the names on the next
        // line. Since the dialog is not cancelable, the callback hears back through one of the two
        // buttons.
        AlertDialog dialog = builder
                .setTitle(title)
                .setMessage((msg == null ? "" : msg + "\n") + names)
                .setCancelable(false)
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(missing, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClose();
                    }
                })
                .create();
        if (animStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(animStyle);
        }
        dialog.show();
    }

    private void request(List<PermissionItem> items, PermissionCallback callback) {
        // Requesting needs an Activity's fragment manager, so any other context is reported as
        // closed.
        if (!(context instanceof Activity)) {
            callback.onClose();
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).permission;
        }
        // commitAllowingStateLoss lets the add go through even after the activity saved its state.
        // The request itself waits for the fragment's onStart.
        FragmentManager fm = ((Activity) context).getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // These fields are set directly and are not saved. A fragment the system recreates has
        // them null, so it neither asks nor reports.
        fragment.permissions = names;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, "hi_permission").commitAllowingStateLoss();
    }

    /**
     * Asks the system once it is attached and reports the answer, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            // Clearing permissions before asking stops a later onStart, such as after the system
            // dialog closes, from asking again.
            if (permissions != null) {
                String[] asked = permissions;
                permissions = null;
                requestPermissions(asked, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // Starts false for an empty result, as when the request is interrupted, so onFinish is
            // not called then.
            boolean allGranted = perms.length > 0;
            for (int i = 0; i < perms.length; i++) {
                // A permission with no matching grant entry counts as denied.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    callback.onGuarantee(perms[i], i);
                } else {
                    allGranted = false;
                    callback.onDeny(perms[i], i);
                }
            }
            if (allGranted) {
                callback.onFinish();
            }
            // Dropping the callback and removing the fragment makes each check report once and
            // leave nothing attached to the activity.
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
