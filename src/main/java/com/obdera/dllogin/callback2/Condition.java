/*
 * Contract for a gate that DeferredTask checks: isReady says whether to proceed, and execute is
 * called while it is not ready.
 */
package com.obdera.dllogin.callback2;

public interface Condition {

    boolean isReady();

    void execute();
}
