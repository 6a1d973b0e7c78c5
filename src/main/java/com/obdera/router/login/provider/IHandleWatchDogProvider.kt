package com.obdera.router.login.provider

import com.obdera.kt.router.template.IDLProvider

/**
 * A provider with one call, handleWatchDog, which takes no arguments and returns nothing.
 */
interface IHandleWatchDogProvider : IDLProvider {
    fun handleWatchDog()
}
