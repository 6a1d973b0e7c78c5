package com.pritaren.liveplus.core.listener;

/**
 * Generic over the success payload, while an error always carries a String message.
 */
public interface OnLivePlusResultCallback<T> {

    /**
     * 成功
     * @param code
     * @param data
     */
    void onSuccess(int code, T data);

    /**
     * 失败
     * @param code
     * @param message
     */
    void onError(int code, String message);
}
