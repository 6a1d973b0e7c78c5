/*
 * Supplies a static factory for a full-size vertical LinearLayout, which PhoneVerifyHolder uses,
 * and a holder whose content view is its LinearLayout field.
 */
package com.pritaren.postgraduate.personal.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obdera.framework.widget.ExpandableAdapter;

public class ContainerHolder extends ExpandableAdapter<Object, Object> {
    LinearLayout LinearLayout;

    public static LinearLayout createLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        // -1 is MATCH_PARENT for both width and height; orientation 1 is VERTICAL.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -1);
        root.setLayoutParams(p);
        root.setOrientation(1);
        return root;
    }

    public View getContentView() {
        return this.LinearLayout;
    }

    protected ContainerHolder() {
        super(null);
    }
}
