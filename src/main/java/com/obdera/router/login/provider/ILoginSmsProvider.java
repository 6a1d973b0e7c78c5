package com.obdera.router.login.provider;

import com.obdera.kt.router.template.IDLProvider;

/**
 * The login part's SMS provider (LoginSmsProviderImpl).
 */
public interface ILoginSmsProvider extends IDLProvider {
}
