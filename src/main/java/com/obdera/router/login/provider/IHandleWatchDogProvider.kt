/*
 * Declares an ARouter provider contract with a single handleWatchDog action.
 */
package com.obdera.router.login.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IHandleWatchDogProvider : IProvider {
    fun handleWatchDog()
}
