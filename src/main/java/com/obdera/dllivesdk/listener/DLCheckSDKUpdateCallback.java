/*
 * Receives an SDK update check result: a force flag and a URL.
 */
package com.obdera.dllivesdk.listener;

public interface DLCheckSDKUpdateCallback {

    void sdkUpdateCheck(boolean isforce, String url);

}
