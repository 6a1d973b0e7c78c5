package com.obdera.router.login.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Adds one call to IProvider that takes no arguments and returns no result.
 */
public interface IAutoLoginProvider extends IProvider {
    void autoLogin();
}
