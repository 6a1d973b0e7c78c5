/*
 * A check an action must pass, and the login prompt shown on failure.
 */
package com.pritaren.postgraduate.app.gate;

public interface Gate {

    boolean isAccepted();

    void showLogin();
}
