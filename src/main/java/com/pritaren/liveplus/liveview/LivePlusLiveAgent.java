/*
 * Stands in front of ILivePlusLive, picks a concrete implementation by the SDK creator type that
 * DLLivePlusICManager reports, and forwards each call to it. Only TENCENT yields an implementation
 * at construction. For any other type the delegate stays null until inflateViews creates a
 * LivePlusTLiveImpl. Every other method silently does nothing while the delegate is null, so
 * inflateViews should be called first.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

public class LivePlusLiveAgent implements ILivePlusLive {

    /**
     * Delegate; null until chosen, and each forwarding method checks it before use.
     */
    private ILivePlusLive iLivePlusLive;

    public LivePlusLiveAgent() {
        SDKCreatorType sdkCreatorType = DLLivePlusICManager.getInstance().getSDKCreatorType();
        // The creator type is read once, at construction; later changes to it do not swap the
        // delegate.
        switch (sdkCreatorType) {
            case TENCENT:
                iLivePlusLive = new LivePlusTLiveImpl();
                break;
            // Leaves the delegate null; inflateViews supplies the fallback.
            default:
                break;
        }
    }

    @Override
    public View inflateViews(Context context) {
        // The only place a missing delegate is filled in, falling back to LivePlusTLiveImpl
        // whatever the creator type.
        if (iLivePlusLive == null) {
            iLivePlusLive = new LivePlusTLiveImpl();
        }
        return iLivePlusLive.inflateViews(context);
    }

    @Override
    public void initView(Context context) {
        if (iLivePlusLive != null) {
            iLivePlusLive.initView(context);
        }
    }

    @Override
    public void initPlayer(Context context) {
        if (iLivePlusLive != null) {
            iLivePlusLive.initPlayer(context);
        }
    }

    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener l) {
        if (iLivePlusLive != null) {
            iLivePlusLive.setOnLivePlusICLiveListener(l);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        if (iLivePlusLive != null) {
            iLivePlusLive.setRenderMode(mode);
        }
    }

    @Override
    public void setAutoOrientation(Activity context, boolean autoOrientation) {
        if (iLivePlusLive != null) {
            iLivePlusLive.setAutoOrientation(context, autoOrientation);
        }
    }

    @Override
    public void onStartPlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onStartPlay();
        }
    }

    @Override
    public void onReconnectionPlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onReconnectionPlay();
        }
    }

    @Override
    public void onResumePlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onResumePlay();
        }
    }

    @Override
    public void onPausePlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onPausePlay();
        }
    }

    @Override
    public void onStopPlay() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onStopPlay();
        }
    }

    @Override
    public void onSwitchPlay(String quality) {
        if (iLivePlusLive != null) {
            iLivePlusLive.onSwitchPlay(quality);
        }
    }

    @Override
    public void onDestroy() {
        if (iLivePlusLive != null) {
            iLivePlusLive.onDestroy();
        }
    }
}
