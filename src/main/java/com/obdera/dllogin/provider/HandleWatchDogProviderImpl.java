/*
 * Turns a watchdog signal into a token-expired event: handleWatchDog takes the current listener
 * from the LoginListenerHolder singleton and calls onTokenExpired, doing nothing when none is
 * registered.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.dllogin.callback.LoginListener;
import com.obdera.dllogin.callback.LoginListenerHolder;
import com.obdera.router.login.provider.IHandleWatchDogProvider;

public class HandleWatchDogProviderImpl implements IHandleWatchDogProvider {


    @Override
    public void handleWatchDog() {
        LoginListener listener = LoginListenerHolder.INSTANCE.getListener();
        if(listener != null) {
            listener.onTokenExpired();
        }
    }

    @Override
    public void init(Context context) {

    }
}
