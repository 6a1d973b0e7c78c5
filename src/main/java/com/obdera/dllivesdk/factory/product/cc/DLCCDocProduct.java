/*
 * Wraps the live SDK's DocView widget as a DLDocProduct. Each constructor leads to the
 * three-argument one, which registers the view with the DWLive singleton and turns scrolling off.
 * getDLDocView hands the same object back as a plain View.
 */
package com.obdera.dllivesdk.factory.product.cc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.obdera.dllivesdk.factory.product.DLDocProduct;

public class DLCCDocProduct extends DocView implements DLDocProduct {

    /**
     * Passes null attributes and style 0 on, so even code-built instances register with DWLive.
     */
    public DLCCDocProduct(Context context) {
        this(context, null);
    }

    public DLCCDocProduct(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLCCDocProduct(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DWLive.getInstance().setDWLivePlayDocView(this);
        //设置文档不可滚动
        setScrollable(false);
    }


    public void setDocBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Returns this object itself, so callers place the DocView directly in their layout.
     */
    public View getDLDocView() {
        return this;
    }

    @Override
    public void docSnapShot(String downloadUrl) {
    }

    public void release(){
        super.release();
    }
}
