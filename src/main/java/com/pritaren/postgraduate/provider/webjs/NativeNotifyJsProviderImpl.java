/*
 * Web bridge provider whose init does nothing and whose notifyJsStatus forwards the login flag to
 * WebJsBridge.notifyLoginState.
 */
package com.pritaren.postgraduate.provider.webjs;

import android.content.Context;

import com.obdera.router.web.provider.INativeNotifyJsProvider;
import com.pritaren.postgraduate.app.webbridge.WebJsBridge;

public class NativeNotifyJsProviderImpl implements INativeNotifyJsProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void notifyJsStatus(boolean isLogin) {
        WebJsBridge.notifyLoginState(isLogin);
    }
}
