/*
 * Starts an automatic login: each autoLogin call builds a new AutoLoginManager with the context
 * from init, or with the application context when init has not run or received null.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dllogin.attention.AutoLoginManager;
import com.obdera.router.login.provider.IAutoLoginProvider;

public class AutoLoginProviderImpl implements IAutoLoginProvider {

    private Context context;

    @Override
    public void autoLogin() {
        new AutoLoginManager(context == null ? DLBaseApplication.appContext : context).autoLogin();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
