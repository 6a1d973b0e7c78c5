package com.obdera.router.login.provider;

import com.obdera.kt.router.template.IDLProvider;

/**
 * Adds one tracking call that takes a single string and returns nothing.
 */
public interface ILoginAnalysisProvider extends IDLProvider {
    void trackLogin(String s);
}
