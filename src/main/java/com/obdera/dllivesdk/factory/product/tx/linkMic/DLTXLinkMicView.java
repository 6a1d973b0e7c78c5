/*
 * Hosts the link-mic video views in a RelativeLayout and sends join, pause, resume and stop to
 * DLLivePlusICManager. enterLinkMic stores the local and remote views returned by the SDK and
 * shows the container, but does not add them as children. switchSize must be called afterwards to
 * place them: the remote view fills the container and the local view sits as a width-by-height
 * tile in the bottom-right corner. Disconnect and error both hide the container and stop the
 * session, logging the result only.
 */
package com.obdera.dllivesdk.factory.product.tx.linkMic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obdera.log.Logger;
import com.obdera.dllivesdk.factory.product.DLLiveLinkMicProduct;
import com.obdera.dllivesdk.listener.DLLiveLinkMicEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

public class DLTXLinkMicView extends RelativeLayout implements DLLiveLinkMicProduct {
    private final String TAG = DLTXLinkMicView.class.getSimpleName();

    public DLTXLinkMicView(Context context) {
        this(context, null);
    }

    public DLTXLinkMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLTXLinkMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Gives the container match-parent size by default. A parent that adds it with its own
        // layout params replaces these.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }


    /**
     * Set by a successful enterLinkMic and never cleared, so after a disconnect switchSize can
     * still re-add the last pair.
     */
    private View mLinkMicLocalView;
    private View mLinkMicRemoteView;

    @Override
    public void enterLinkMic(String userName, DLLiveLinkMicEnterRTCCallback enterRTCCallback) {
        DLLivePlusICManager.getInstance().linkMicStart(userName, new OnLivePlusEnterRTCCallback() {

            @Override
            public void onSuccess(View localView, View remoteView, String streamUuid, String ext) {
                // The container becomes visible here, but the stored views appear only once
                // switchSize adds them.
                setVisibility(VISIBLE);
                mLinkMicLocalView = localView;
                mLinkMicRemoteView = remoteView;
                if (enterRTCCallback!=null){
                    enterRTCCallback.onSuccess(streamUuid);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (enterRTCCallback!=null){
                    // The SDK's error code and message are forwarded unchanged.
                    enterRTCCallback.onError(i,s);
                }
            }
        });
    }

    @Override
    public void pauseLinkMic() {
        DLLivePlusICManager.getInstance().linkMicPause();
    }

    @Override
    public void resumeLinkMic() {
        DLLivePlusICManager.getInstance().linkMicResume();
    }

    @Override
    public void disconnectLinkMic() {
        // The container is hidden at once, without waiting for the stop result. That result is
        // only logged, so a failed stop is not reported to callers.
        setVisibility(GONE);
        DLLivePlusICManager.getInstance().linkMicStop(false, new OnLivePlusResultCallback<String>() {

            @Override
            public void onSuccess(int i, String s) {
                Logger.log(TAG, "code: " + i + " result: " + s);
            }

            @Override
            public void onError(int i, String s) {
                Logger.log(TAG, "code: " + i + " result: " + s);
            }
        });
    }


    @Override
    public void errorLinkMic(Exception e) {
        // The passed exception is not used; the error path hides the container and stops the
        // session the same way a disconnect does.
        setVisibility(GONE);
        DLLivePlusICManager.getInstance().linkMicStop(false, new OnLivePlusResultCallback<String>() {

            @Override
            public void onSuccess(int i, String s) {
                Logger.log(TAG, "code: " + i + " result: " + s);
            }

            @Override
            public void onError(int i, String s) {
                Logger.log(TAG, "code: " + i + " result: " + s);
            }
        });
    }


    @Override
    public void switchSize(int width, int height) {
        // All children are removed first, because adding a view that still has a parent throws.
        // This lets switchSize be called repeatedly, for example on every resize.
        removeAllViews();
        if (mLinkMicRemoteView != null) {
            mLinkMicRemoteView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The remote view is added before the local one, so the local tile is drawn on top of
            // it.
            addView(mLinkMicRemoteView);
        }
        if (mLinkMicLocalView != null) {
            // The local tile gets the exact pixel size requested. For example, switchSize(240,
            // 320) gives a 240x320 view pinned to the bottom-right corner.
            RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(width, height);
            layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLinkMicLocalView.setLayoutParams(layParam);
            addView(mLinkMicLocalView);
        }
    }

    @Override
    public View getLinkMicView() {
        // The container itself is returned, so callers embed this layout rather than the raw SDK
        // views.
        return this;
    }
}
