/*
 * Stand-in for the maker's permission helper (not served): told whether a permission is held.
 */
package com.u1city.androidframe.common.permission;

public interface PermissionCallBack {
    void onSuccess(String permission);

    void onfail(String permission);
}
