package com.obdera.router.share.provider.miniprogram

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Callers pass both an Activity and the mini program id; neither can be null.
 */
interface IMiniProgramProvider : IProvider {
    /**
     * 拉起微信小程序
     * @param activity Activity
     * @param id String
     */
    fun launchMiniProgram(activity: Activity, id: String)
}
