/*
 * Callback pair reporting that a permission is held or that its request failed.
 */
package com.obdera.dlliveuikit.permission.listener;

public interface PermissionListener {
    void havePermission();

    void requestPermissionFail();
}
