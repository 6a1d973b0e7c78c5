package com.obdera.baselib.dialog;

import android.content.Context;

/**
 * A dialog showing one layout, pinned to the bottom with position "bottom" (the BottomDialog).
 */
public class LayoutDialog extends BottomDialog {

    public LayoutDialog(Context context, int layoutRes, String position) {
        super(context, layoutRes, position);
    }
}
