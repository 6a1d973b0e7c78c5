package com.pritaren.postgraduate.personal.helper;

/**
 * 结果回调接口
 * 用于处理异步操作的成功或失败情况
 * 
 * @param <T> 成功时返回的数据类型
 */
public interface ResultCallback<T> {
    /**
     * 操作成功的回调
     * 
     * @param data 操作成功后返回的数据
     */
    void onSuccess(T data);

    /**
     * 操作失败的回调
     * 
     * @param message 失败原因描述
     */
    void onError(String message);
}
