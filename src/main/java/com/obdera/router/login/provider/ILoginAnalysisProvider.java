/*
 * Routing-service contract that adds one call taking a single string and returning nothing.
 */
package com.obdera.router.login.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginAnalysisProvider extends IProvider {
    void trackLogin(String s);
}
