/*
 * Base activity that hands every runtime-permission result to the shared PermissionsManager.
 */
package com.mimeno.video.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.anthonycr.grant.PermissionsManager;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The superclass runs first, then the same arrays go to the manager unchanged.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
