/*
 * Provider with an empty init; it keeps no state and does nothing.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.router.login.provider.ILoginSmsProvider;

public class LoginSmsProviderImpl implements ILoginSmsProvider {

    @Override
    public void init(Context context) {

    }
}
