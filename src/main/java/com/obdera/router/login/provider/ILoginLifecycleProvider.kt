package com.obdera.router.login.provider

import com.obdera.kt.router.template.IDLProvider

interface ILoginLifecycleProvider : IDLProvider {
    /**
     * The event arrives as a plain string; no set of values is defined here.
     */
    fun onLifecycleEvent(event: String)
}
