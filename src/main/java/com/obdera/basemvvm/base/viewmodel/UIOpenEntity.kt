package com.obdera.basemvvm.base.viewmodel

import android.os.Bundle
import androidx.activity.result.ActivityResult

/**
 * 界面跳转实体
 */
data class UIOpenEntity(
    val clazz: Class<*>? = null,
    val routerPath: String? = null,
    val bundle: Bundle? = null,
    val flags: Int = -1,
    val resultCallBack: ((result: ActivityResult) -> Unit)? = null,
)
