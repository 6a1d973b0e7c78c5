/*
 * Callback with one no-argument method, invoked to signal completion.
 */
package com.pritaren.postgraduate.coursenew.callback;

public interface OnFinishListener {

    void onFinish();

}
