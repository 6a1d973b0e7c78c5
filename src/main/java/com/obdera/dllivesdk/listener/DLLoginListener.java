/*
 * Login outcome callback: success, or failure carrying the causing exception.
 */
package com.obdera.dllivesdk.listener;

public interface DLLoginListener {

    void loginSuccess();

    void loginError(Exception e);

}
