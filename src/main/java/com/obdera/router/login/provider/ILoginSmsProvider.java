package com.obdera.router.login.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

// Kept as a type of its own, not only a name for com.alibaba.android.arouter.facade.template.IProvider: its
// package and name are strings in src/main/java/com/obdera/router/RouteTable.java.
/**
 * The login part's SMS provider (LoginSmsProviderImpl).
 */
public interface ILoginSmsProvider extends IProvider {
}
