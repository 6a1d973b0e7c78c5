package com.pritaren.postgraduate.app.config;

/**
 * Process-wide flags: whether the upgrade check already ran in this process.
 */
public class AppGlobals {
    public static boolean upgradeChecked = false;
}
