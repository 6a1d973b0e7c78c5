/*
 * Only keeps the context passed to init in a field; it has no other behavior.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.router.login.provider.ILoginCmbTokenProvider;

public class LoginCmbTokenProviderImpl implements ILoginCmbTokenProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
