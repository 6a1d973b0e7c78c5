/*
 * Abstract factory that picks a local-video backend from the SDK creator type reported by
 * DLLivePlusICManager. Subclasses create the player and the surface view it renders into.
 */
package com.pritaren.liveplus.video.factory;

import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.video.abs.IVodPlayer;

public abstract class AbsLocalVideoFactory {

    public static AbsLocalVideoFactory createFactory() {
        SDKCreatorType sdkType = DLLivePlusICManager.getInstance().getSDKCreatorType();
        // Switching on a null sdkType throws NullPointerException.
        switch (sdkType) {
            case TENCENT:
               return new TXLocalVideoFactory();
            default:
                break;
        }
        // Any SDK type other than TENCENT yields null, so callers must check the result.
        return null;
    }

    public abstract IVodPlayer createPlayer(Context context, View videoSurface);

    public abstract View createPlayerSurfaceView(Context context);
}
