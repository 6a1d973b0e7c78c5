/*
 * Forwards logout requests to the static LoginHelper.logout; init ignores its context.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.router.login.provider.ILoginOutProvider;

public class LoginOutProviderImpl implements ILoginOutProvider {

    @Override
    public void logout() {
        LoginHelper.logout();
    }

    @Override
    public void init(Context context) {

    }
}
