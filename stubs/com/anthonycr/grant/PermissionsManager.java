/*
 * Stand-in for the anthonycr Grant library's PermissionsManager (not served by any registry).
 * Permissions already held are reported at once; the others are asked for through the Activity,
 * and the answer reaches the action when the Activity hands it to notifyPermissionsChange.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    // 等待系统回复的申请：系统一次只弹一个申请，新的申请替换旧的
    private String[] pendingPermissions;
    private PermissionsResultAction pendingAction;

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            pendingPermissions = null;
            pendingAction = null;
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        pendingPermissions = missing.toArray(new String[missing.size()]);
        // Only one action waits at a time, so an earlier pending one is dropped without an answer;
        // the real Grant manager keeps a list of pending actions and answers each of them.
        pendingAction = action;
        ActivityCompat.requestPermissions(activity, pendingPermissions, REQUEST_CODE);
    }

    /**
     * 由 Activity 的 onRequestPermissionsResult 转交系统的回复
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (pendingPermissions == null) {
            return;
        }
        String denied = null;
        for (String permission : pendingPermissions) {
            int index = -1;
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (permissions[i].equals(permission)) {
                    index = i;
                }
            }
            // 回复里缺这个权限，当作被拒
            if (index < 0 || results[index] != PackageManager.PERMISSION_GRANTED) {
                denied = permission;
                break;
            }
        }
        PermissionsResultAction action = pendingAction;
        pendingPermissions = null;
        pendingAction = null;
        if (action == null) {
            return;
        }
        if (denied == null) {
            action.onGranted();
        } else {
            action.onDenied(denied);
        }
    }
}
