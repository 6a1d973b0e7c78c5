/*
 * Provider with an empty init; its only member is a tag holding the class's simple name.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.router.login.provider.ILoginWechatProvider;

public class LoginWechatProviderImpl implements ILoginWechatProvider {

    private final String tag = getClass().getSimpleName();

    @Override
    public void init(Context context) {
    }
}
