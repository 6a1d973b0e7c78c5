/*
 * Hosts a vendor-specific document view (slides, whiteboard) inside a LinearLayout and forwards
 * every doc operation to it. Each constructor ends in initDoc, which picks the backing
 * DLDocProduct from the live manager's platform code and adds that product's view as a full-size
 * child. Every public method first checks for a missing product and does nothing if there is none,
 * so an empty or unknown platform code yields an empty layout that ignores all calls.
 */
package com.obdera.dllivesdk.baseView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.factory.product.DLDocProduct;
import com.obdera.dllivesdk.factory.product.cc.DLCCDocProduct;
import com.obdera.dllivesdk.factory.product.tx.DLTXDocProduct;

/**
 * <p>
 * 描述 实时直播主端，管理PPT、电子白板等view
 * <p>
 */
public class DLDocView extends LinearLayout implements DLDocProduct {
    /**
     * Chosen once at construction and never reassigned; it stays null unless the platform code is
     * "cc" or "liveplus", and release does not clear it.
     */
    private DLDocProduct dlDocProduct;

    public DLDocView(Context context) {
        this(context, null);
    }

    public DLDocView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDoc(context);
    }


    /**
     * 初始化Doc组件,根据厂商来定
     */
    private void initDoc(Context context) {
        String platformCode = DLLiveManager.getInstance().getPlatformCode();
        if (!TextUtils.isEmpty(platformCode)) {
            switch (platformCode) {
                case "cc":
                    dlDocProduct = new DLCCDocProduct(context);
                    break;
                case "liveplus":
                    dlDocProduct = new DLTXDocProduct(context);
                    break;
            }
        }
        // The product's view is added only if it exists, and the fill-parent layout params are set
        // inside the same check, so with no view the container keeps whatever params it already
        // had.
        if (getDLDocView() != null) {
            addView(getDLDocView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }


    @Override
    public void setDocBackgroundColor(int docBackgroundColor) {
        if (dlDocProduct != null) {
            dlDocProduct.setDocBackgroundColor(docBackgroundColor);
        }
    }

    @Override
    public void docSnapShot(String uploadTkn) {
        if (dlDocProduct != null) {
            dlDocProduct.docSnapShot(uploadTkn);
        }
    }

    @Override
    public void release() {
        // The child view is detached before the product is released; because the product field
        // stays set, calls made after release still reach the released product.
        removeAllViews();
        if (dlDocProduct != null) {
            dlDocProduct.release();
        }
    }

    @Override
    public View getDLDocView() {
        return dlDocProduct != null ? dlDocProduct.getDLDocView() : null;
    }
}
