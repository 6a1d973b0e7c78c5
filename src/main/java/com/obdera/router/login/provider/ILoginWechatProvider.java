package com.obdera.router.login.provider;

import com.obdera.kt.router.template.IDLProvider;

/**
 * The login part's WeChat provider (LoginWechatProviderImpl).
 */
public interface ILoginWechatProvider extends IDLProvider {
}
