package com.obdera.businesscommon.widget;

import android.content.Context;

import com.obdera.businesscommon.widget.dialog.BaseDialogFrame;

/**
 * 需要更新的某个组件: the app's small dialogs (message, exit, upload, player choices) on BaseDialogFrame.
 */
public class BaseWidget extends BaseDialogFrame {
    public BaseWidget(Context context) {
        super(context);
    }
}
