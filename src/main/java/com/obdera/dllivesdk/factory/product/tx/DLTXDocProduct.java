/*
 * Adapts the SDK's document view to DLDocProduct by mapping each interface call onto the inherited
 * view: background color, a snapshot written to a path, teardown through onDestroy, and the view
 * itself for layout.
 */
package com.obdera.dllivesdk.factory.product.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obdera.dllivesdk.factory.product.DLDocProduct;
import com.pritaren.liveplus.doc.LivePlusDocView;

public class DLTXDocProduct extends LivePlusDocView implements DLDocProduct {
    public DLTXDocProduct(Context context) {
        this(context, null);
    }

    public DLTXDocProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDocBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void docSnapShot(String path) {
        onSnapShot(path);
    }

    @Override
    public void release() {
        onDestroy();
    }

    @Override
    public View getDLDocView() {
        // The adapter is itself the document view, so no separate view is wrapped or created.
        return this;
    }
}
