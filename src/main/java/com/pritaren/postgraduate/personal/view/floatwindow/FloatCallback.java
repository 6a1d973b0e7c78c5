package com.pritaren.postgraduate.personal.view.floatwindow;

/**
 * Whether the float window could be added (the overlay permission is granted).
 */
public interface FloatCallback {
    void onSuccess();

    void onFail();
}
