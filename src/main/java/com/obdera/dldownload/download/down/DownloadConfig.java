package com.obdera.dldownload.download.down;

/**
 * Engine-wide settings: the screen a download notification opens when the caller names none.
 */
public class DownloadConfig {

    private static Class<?> launchActivity;

    public static void setLaunchActivity(Class<?> activity) {
        launchActivity = activity;
    }

    public static Class<?> getLaunchActivity() {
        return launchActivity;
    }
}
