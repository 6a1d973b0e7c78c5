package com.obdera.router.login.provider

import com.obdera.kt.router.template.IDLProvider

/**
 * Declares no members of its own; only the IDLProvider members apply.
 */
interface ILoginCmbTokenProvider : IDLProvider {
}
