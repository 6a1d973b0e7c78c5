/*
 * init stores the context and initializes the OneKeyLoginHelper singleton with it. initFlashSDK
 * later prefetches phone info with that stored context, so init should come first.
 */
package com.obdera.dllogin.provider;

import android.content.Context;

import com.obdera.dllogin.attention.OneKeyLoginHelper;
import com.obdera.router.login.provider.ILoginFlashSDKProvider;

public class LoginFlashSdkProviderImpl implements ILoginFlashSDKProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        OneKeyLoginHelper.getInstance().init(context);
    }

    @Override
    public void initFlashSDK() {
        OneKeyLoginHelper.getInstance().prefetchPhoneInfo(context);
    }
}
