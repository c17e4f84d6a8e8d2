/*
 * Stand-in for the maker's permission helper (not served): a permission the app holds goes on;
 * one it lacks is asked of the user and fails for now.
 */
package com.u1city.androidframe.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, PermissionCallBack callBack, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
                callBack.onfail(permission);
                return;
            }
        }
        callBack.onSuccess(permissions[0]);
    }
}
