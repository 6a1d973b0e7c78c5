/*
 * Callback with a pre-execute hook plus success-with-data and error-message outcomes.
 */
package com.obdera.baselib.callback;

public interface TaskCallback<T> {

    void onPreExecute();
    void onSuccess(T data);
    void onErr(String error);

}
