/*
 * Routing-service contract that registers a callback whose two methods report success, or an error
 * with a message.
 */
package com.obdera.router.login.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginSIDProvider extends IProvider {
    void registerSidCallback(SidCallback callback);

    interface SidCallback{
        void onSidSuccess();

        void onSidError(String message);
    }
}
