/*
 * Deprecated dialog frame that passes its context to BaseDialogFrame and adds nothing else.
 */
package com.obdera.framework.ui;

import android.content.Context;

import com.obdera.businesscommon.widget.dialog.BaseDialogFrame;

@Deprecated
public class LegacyView extends BaseDialogFrame {
    public LegacyView(Context context) {
        super(context);
    }
}
