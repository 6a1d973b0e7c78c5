package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.dllogin.lifecycle.LoginFromTracker;
import com.obdera.router.login.provider.ILoginLifecycleProvider;

public class LoginLifecycleProviderImpl implements ILoginLifecycleProvider {

    @Override
    public void onLifecycleEvent(String event) {
        // Each lifecycle event is recorded as the login origin in LoginFromTracker.
        LoginFromTracker.INSTANCE.setLoginFrom(event);
    }

    @Override
    public void init(Context context) {
        // The tracker clears a login origin when its activity resumes, so it watches every activity.
        ((android.app.Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(LoginFromTracker.INSTANCE);
    }
}
