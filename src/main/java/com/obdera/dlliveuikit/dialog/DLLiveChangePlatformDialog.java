/*
 * Centered dialog that shows a fixed layout, used by DialogUtil as a loading indicator while
 * switching platforms; the one-argument constructor applies the tran_dialog style.
 */
package com.obdera.dlliveuikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.obdera.live.uikit.R;

public class DLLiveChangePlatformDialog extends Dialog {

    public DLLiveChangePlatformDialog(Context context) {
        this(context, R.style.tran_dialog);
    }


    public DLLiveChangePlatformDialog(Context context, int themeResId) {
        super(context, themeResId);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The gravity is changed on the window's own attribute object, before the content is set.
        lp.gravity = Gravity.CENTER;

        setContentView(R.layout.live_chang_platform_dialog);
    }


}
