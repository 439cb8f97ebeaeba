/*
 * Immutable result for one permission: its name, whether it was granted, and whether the app may
 * still explain and ask again.
 */
package com.lornelia.netbar.utils.permission.rxpermission;

/**
 * 单个权限的申请结果
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * 被拒绝但还可以再次申请(用户没有勾选"不再提醒")
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
