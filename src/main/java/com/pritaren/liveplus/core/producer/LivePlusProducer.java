/*
 * Base starter for the live SDK. Its init does nothing and serves as a hook that subclasses
 * extend, and unInit and getAppId are left to subclasses.
 */
package com.pritaren.liveplus.core.producer;

import android.content.Context;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.factory.LivePlusFactory;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;

/**
* 直播Start Starter
* */
public abstract class LivePlusProducer extends LivePlusFactory {
    public void init(Context ctx, String appId, SDKCreatorType sdkType, boolean initRTC, boolean initIM, boolean initBoard,
                     OnLivePlusInitSDKListener callback) {
    }

    public abstract void unInit();
    public abstract int getAppId();
}
