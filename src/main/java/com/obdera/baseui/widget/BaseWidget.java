/*
 * Deprecated alias that makes the old BaseWidget name a BaseDialogFrame, forwarding only the
 * Context.
 */
package com.obdera.baseui.widget;

import android.content.Context;

/**
 * 需要更新的某个组件
 */
@Deprecated
public class BaseWidget extends com.obdera.businesscommon.widget.dialog.BaseDialogFrame {
    public BaseWidget(Context context) {
        super(context);
    }
}
