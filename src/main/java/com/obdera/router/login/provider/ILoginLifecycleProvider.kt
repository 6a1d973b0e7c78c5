/*
 * Declares an ARouter provider that receives lifecycle events as plain strings.
 */
package com.obdera.router.login.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface ILoginLifecycleProvider : IProvider {
    fun onLifecycleEvent(event: String)
}
