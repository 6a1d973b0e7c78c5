package com.obdera.router.login.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Declares no members of its own; only the IProvider members apply.
 */
interface ILoginCmbTokenProvider : IProvider {
}
