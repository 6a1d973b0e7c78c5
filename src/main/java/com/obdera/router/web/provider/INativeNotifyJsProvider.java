/*
 * Routing-service contract that adds one call passing a login flag.
 */
package com.obdera.router.web.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INativeNotifyJsProvider extends IProvider {
    void notifyJsStatus(boolean isLogin);
}
