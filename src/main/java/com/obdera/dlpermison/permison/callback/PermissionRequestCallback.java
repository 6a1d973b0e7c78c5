package com.obdera.dlpermison.permison.callback;

/**
 * The permission callback under this name: the one type is PermissionCallback.
 */
public interface PermissionRequestCallback extends PermissionCallback {
}
