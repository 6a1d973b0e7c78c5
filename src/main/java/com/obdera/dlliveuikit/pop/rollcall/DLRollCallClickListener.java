/*
 * Callback the roll call popup fires when the user taps its sign-in button.
 */
package com.obdera.dlliveuikit.pop.rollcall;

public interface DLRollCallClickListener {
    void sendRollCall();
}
