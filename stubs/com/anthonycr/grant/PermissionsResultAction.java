/*
 * Stand-in for the anthonycr Grant library's PermissionsResultAction (not served by any
 * registry).
 */
package com.anthonycr.grant;

/**
 * 权限申请的结果：全部通过回调 onGranted，否则以第一个被拒的权限回调 onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
