/*
 * Stand-in for the Sophix hot-patch SDK (com.taobao.sophix), which can't be had here. A patch service is
 * not rebuilt: there is never a new patch to load.
 */
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
