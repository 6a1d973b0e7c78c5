package com.obdera.router.web.provider;

import com.obdera.kt.router.template.IDLProvider;

/**
 * Passes only the login state as a flag; it does not pass any user data.
 */
public interface INativeNotifyJsProvider extends IDLProvider {
    void notifyJsStatus(boolean isLogin);
}
