/*
 * Shows a co-host (link-mic) session from the DWLive SDK inside a RelativeLayout. Building the
 * view creates a local and a remote CCRTCRender and hands both to DWLive, but neither render
 * becomes a child until switchSize lays them out. enterLinkMic shows the view and starts a fresh
 * AppRTCAudioManager. Pause, resume, disconnect and error all stop or restart that one audio
 * manager, and disconnect and error also hide the view.
 */
package com.obdera.dllivesdk.factory.product.cc.linkMic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.obdera.log.Logger;
import com.obdera.dllivesdk.factory.product.DLLiveLinkMicProduct;
import com.obdera.dllivesdk.listener.DLLiveLinkMicEnterRTCCallback;
import com.obdera.dllivesdk.util.AppRTCAudioManager;

/**
 * 连麦view
 */
public class DLCCLinkMicView extends RelativeLayout implements DLLiveLinkMicProduct {

    /**
     * Camera preview render: registered with DWLive in initView and placed as a bottom-right
     * overlay by switchSize.
     */
    private CCRTCRender mLocalRender;
    private CCRTCRender mRemoteRender;
    /**
     * Null until the first enterLinkMic, so pauseLinkMic, resumeLinkMic, disconnectLinkMic and
     * errorLinkMic skip audio handling before then.
     */
    private AppRTCAudioManager mAudioManager;


    public DLCCLinkMicView(Context context) {
        this(context, null);
    }

    public DLCCLinkMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLCCLinkMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mLocalRender = new CCRTCRender(getContext());
        mRemoteRender = new CCRTCRender(getContext());
        // Both renders are handed to the SDK here, before they have any parent view.
        DWLive.getInstance().setLocalRender(mLocalRender);
        DWLive.getInstance().setRemoteRender(mRemoteRender);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public void enterLinkMic(String linkMicType, DLLiveLinkMicEnterRTCCallback callback) {

        // linkMicType must not be null, since switching on a null String throws
        // NullPointerException. Only "1" detaches the local render from DWLive; "0" and any other
        // value leave it registered.
        switch (linkMicType) {
            case "0":
                break;
            case "1":
                DWLive.getInstance().removeLocalRender();
                break;
            default:
                break;
        }

        setVisibility(View.VISIBLE);
        if (mLocalRender != null) {
            // The local preview stays in the layout but is hidden, so only the remote render shows
            // even though switchSize still reserves a corner box for it.
            mLocalRender.setVisibility(View.INVISIBLE);
        }
        if (mRemoteRender != null) {
            mRemoteRender.setVisibility(View.VISIBLE);
        }
        // The previous manager is stopped first, so a repeated enterLinkMic never leaves two audio
        // managers running.
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
        mAudioManager = AppRTCAudioManager.create(getContext());
        mAudioManager.start(null);
        if (callback != null) {
            // Success is reported synchronously, right after the audio manager starts, with the
            // same type string that was passed in.
            callback.onSuccess(linkMicType);
        }
    }

    @Override
    public void pauseLinkMic() {
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
    }

    @Override
    public void resumeLinkMic() {
        if (mAudioManager != null) {
            mAudioManager.start(null);
        }
    }

    @Override
    public void disconnectLinkMic() {
        setVisibility(View.GONE);
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
    }

    @Override
    public void errorLinkMic(Exception e) {
        setVisibility(View.GONE);
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
    }

    @Override
    public void switchSize(int linkMicWidth, int linkMicHeight) {
        Logger.log("switchSize", "linkMicWidth:" + linkMicWidth + ",linkMicHeight:" + linkMicHeight);
        // The children are rebuilt on each call, so repeated calls never add a render twice. The
        // remote render fills the view, and the local one is added after it, so it draws on top.
        // For example, switchSize(240, 320) gives the local render a 240 by 320 px box in the
        // bottom-right corner.
        removeAllViews();
        if (mRemoteRender != null) {
            mRemoteRender.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mRemoteRender);
        }
        if (mLocalRender != null) {
            RelativeLayout.LayoutParams localParams = new RelativeLayout.LayoutParams(
                    linkMicWidth, linkMicHeight);
            localParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            localParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLocalRender.setLayoutParams(localParams);
            addView(mLocalRender);
        }
    }

    @Override
    public View getLinkMicView() {
        return this;
    }
}
