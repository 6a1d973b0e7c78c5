/*
 * Callback through which a permission request reports whether access was obtained.
 */
package com.obdera.dlpermison.permison.callback;

public interface PermissionCallback {

    //有权限
    void havePermission();

    //请求权限失败
    void requestPermissionFail();
}
