package com.obdera.router.login.provider;

import com.obdera.kt.router.template.IDLProvider;

public interface ILoginSIDProvider extends IDLProvider {
    void registerSidCallback(SidCallback callback);

    /**
     * Reports the outcome either as success or as an error with a message.
     */
    interface SidCallback{
        void onSidSuccess();

        void onSidError(String message);
    }
}
