/*
 * Called once the gate accepts, to run the action that was held back.
 */
package com.pritaren.postgraduate.app.gate;

public interface GateCallback {
    void onComplete();
}
