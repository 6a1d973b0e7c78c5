package com.pritaren.postgraduate.app.ui;

/**
 * The hot-patch state of this process: whether a patch was loaded, and the version of the patch in force
 * (PatchManager stores it once the patch service has loaded one).
 */
public class SophixStubApplication {
    public static boolean patchLoaded = false;
    public static int patchVersion = 0;
}
