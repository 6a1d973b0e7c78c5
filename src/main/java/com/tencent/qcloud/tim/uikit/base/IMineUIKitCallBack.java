package com.tencent.qcloud.tim.uikit.base;

/**
 * Result callback. Success carries an error code next to the data.
 */
public interface IMineUIKitCallBack {
    /**
     * 回调成功。
     *  @param data
     *
     * @param errCode
     */
    public void onSuccess(Object data, int errCode);

    /**
     * 回调失败。
     *
     * @param module    错误码所属模块。
     * @param errCode   错误码。
     * @param errMsg    错误描述。
     */
    public void onError(String module, int errCode, String errMsg);

}
