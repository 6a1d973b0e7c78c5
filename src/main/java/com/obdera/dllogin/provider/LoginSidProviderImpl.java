/*
 * Registering a SID callback starts an automatic login and reports its outcome: success calls
 * onSidSuccess, and an error passes its reason to onSidError. A null callback still starts the
 * login, and its result is then dropped.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.dllogin.attention.AutoLoginHelper;
import com.obdera.router.login.provider.ILoginSIDProvider;

public class LoginSidProviderImpl implements ILoginSIDProvider {

    @Override
    public void registerSidCallback(SidCallback callback) {
        AutoLoginHelper.autoLogin(new AutoLoginHelper.AutoLoginCallback() {
            @Override
            public void onSuccess() {
                if(callback != null) {
                    callback.onSidSuccess();
                }
            }

            @Override
            public void onError(String reason) {
                if(callback != null) {
                    callback.onSidError(reason);
                }
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
