package com.pritaren.liveplus.core.listener;

/**
 * 版本升级
 */

public interface OnLivePlusUpdateCheckCallback {

    /**
     *
     * @param needUpdate
     * @param downloadUrl
     */
    void onNeedUpdate(boolean needUpdate, String downloadUrl);
}
