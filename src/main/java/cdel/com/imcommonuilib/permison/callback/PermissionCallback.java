package cdel.com.imcommonuilib.permison.callback;

/**
 * 权限申请的回调
 */

public interface PermissionCallback {
    /***
     * 授权
     */
    void onGranted();

    /***
     * 拒绝
     */
    void onDenied();
}
