package com.zalvovio.weixiuhui.util.permisstion;

/**
 * Outcome of HiPermission.checkMultiplePermission.
 */
public interface PermissionCallback {

    /**
     * The user closed the explanation without granting.
     */
    void onClose();

    /**
     * Every permission of the list is granted (at once when they already were).
     */
    void onFinish();

    /**
     * The permission at position of the requested list was refused.
     */
    void onDeny(String permission, int position);

    /**
     * The permission at position of the requested list was granted.
     */
    void onGuarantee(String permission, int position);
}
