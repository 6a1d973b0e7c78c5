/*
 * Wraps a vendor-specific link-mic view in a LinearLayout and forwards each link-mic call to it.
 * All constructors lead to initView, which builds the product from the live manager's platform
 * code and adds its view as a full-size child. When no product exists, because the code is empty
 * or unknown, every call returns without effect and getLinkMicView gives null.
 */
package com.obdera.dllivesdk.baseView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.factory.product.DLLiveLinkMicProduct;
import com.obdera.dllivesdk.factory.product.cc.linkMic.DLCCLinkMicView;
import com.obdera.dllivesdk.factory.product.tx.linkMic.DLTXLinkMicView;
import com.obdera.dllivesdk.listener.DLLiveLinkMicEnterRTCCallback;

/**
 * <p>
 * 描述 实时直播主端，管理连麦view
 * <p>
 */
public class DLLinkMicView extends LinearLayout implements DLLiveLinkMicProduct {

    /**
     * Null unless the platform code is "cc" or "liveplus"; it is assigned only in initView.
     */
    private DLLiveLinkMicProduct linkMicProduct;

    public DLLinkMicView(Context context) {
        this(context, null);
    }


    public DLLinkMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DLLinkMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    //初始化连线view
    private void initView(Context context) {
        String platformCode = DLLiveManager.getInstance().getPlatformCode();
        if (!TextUtils.isEmpty(platformCode)) {
            switch (platformCode) {
                case "cc":
                    linkMicProduct = new DLCCLinkMicView(context);
                    break;
                case "liveplus":
                    linkMicProduct = new DLTXLinkMicView(context);
                    break;
            }
        }
        // Fetched once into a local, so the product is asked for its view a single time.
        View linkMicView = getLinkMicView();
        if (linkMicView != null) {
            addView(linkMicView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Unlike DLDocView, the container is set to fill its parent even when no child view was
        // added.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * 连麦调用此函数就可以
     */
    @Override
    public void enterLinkMic(String sdkToken, DLLiveLinkMicEnterRTCCallback liveLinkMicEnterRTCCallback) {
        // The token and callback pass through unchanged; with no product the callback is never
        // invoked, so the caller gets no signal that nothing happened.
        if (linkMicProduct != null) {
            linkMicProduct.enterLinkMic(sdkToken, liveLinkMicEnterRTCCallback);
        }
    }


    @Override
    public void pauseLinkMic() {
        if (linkMicProduct != null) {
            linkMicProduct.pauseLinkMic();
        }
    }

    @Override
    public void resumeLinkMic() {
        if (linkMicProduct != null) {
            linkMicProduct.resumeLinkMic();
        }
    }


    @Override
    public void disconnectLinkMic() {
        // The child view is removed before the product disconnects, and nothing in this class adds
        // it back afterwards.
        removeAllViews();
        if (linkMicProduct != null) {
            linkMicProduct.disconnectLinkMic();
        }
    }

    @Override
    public void errorLinkMic(Exception error) {
        if (linkMicProduct != null) {
            linkMicProduct.errorLinkMic(error);
        }
    }


    @Override
    public void switchSize(int fromType, int toType) {
        if (linkMicProduct != null) {
            linkMicProduct.switchSize(fromType, toType);
        }
    }

    @Override
    public View getLinkMicView() {
        return linkMicProduct != null ? linkMicProduct.getLinkMicView() : null;
    }
}
