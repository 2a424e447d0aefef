package com.zalvovio.weixiuhui.util.permisstion;

/**
 * One permission asked for by HiPermission: the system permission, the name shown to the user
 * and its icon.
 */
public class PermissionItem {

    public final String permission;
    public final String permissionName;
    public final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
