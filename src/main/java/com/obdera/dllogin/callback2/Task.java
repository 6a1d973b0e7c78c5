/*
 * Callback body that DeferredTask runs once its condition reports ready.
 */
package com.obdera.dllogin.callback2;

public interface Task {

    void run();
}
