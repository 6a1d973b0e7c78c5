/*
 * Keeps a process-wide initialized flag that callers can read but not set through this class.
 */
package com.pritaren.postgraduate.app.webbridge;

public class AppFlags {
    private static String label = "";
    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

}
