/*
 * Delivers either an int result or an error code, each with a description.
 */
package com.obdera.dllivesdk.listener;

public interface DLLiveResultCallBack {
    void onResult(int result, String desc);

    void onError(int code, String desc);
}
