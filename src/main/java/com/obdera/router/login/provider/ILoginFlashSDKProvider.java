package com.obdera.router.login.provider;

import com.obdera.kt.router.template.IDLProvider;

/**
 * Adds one call to IDLProvider that takes no arguments and returns no result.
 */
public interface ILoginFlashSDKProvider extends IDLProvider {
    void initFlashSDK();
}
