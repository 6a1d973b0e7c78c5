/*
 * Keeps the application context for the kit and wraps IM SDK setup and login. init must run first,
 * because it stores the context and starts the SDK; getAppContext returns null until then.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/** The chat kit's entry: the app context, the configs, and the IM login. */
public class TUIKit {
    private static Context sAppContext;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        // Prefers the application context, so a passed activity is not held by this static field.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppID, new V2TIMSDKConfig(), null);
    }

    /**
     * Adapts the SDK's login callback to IUIKitCallBack: errors are tagged with module "TUIKit"
     * and success passes null data. A null callback is allowed.
     */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
