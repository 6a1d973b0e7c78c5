/*
 * Stand-in for the Umeng link SDK (com.umeng.umlink), which can't be had here. No install came through
 * a tracked link on this machine, so the install parameters are empty and carry no URI.
 */
package com.umeng.umlink;

import android.content.Context;

import java.util.HashMap;

public class MobclickLink {
    public static void getInstallParams(Context context, boolean clipboardEnabled, UMLinkListener listener) {
        if (listener != null) {
            listener.onInstall(new HashMap<>(), null);
        }
    }
}
