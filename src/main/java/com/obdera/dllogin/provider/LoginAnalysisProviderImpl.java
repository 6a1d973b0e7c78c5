/*
 * Records where a login started: trackLogin passes the source module name to LoginState, and init
 * ignores its context.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.dllogin.helper.LoginState;
import com.obdera.router.login.provider.ILoginAnalysisProvider;

public class LoginAnalysisProviderImpl implements ILoginAnalysisProvider {

    @Override
    public void trackLogin(String sourceModule) {
        LoginState.setSourceModule(sourceModule);
    }

    @Override
    public void init(Context context) {

    }
}
