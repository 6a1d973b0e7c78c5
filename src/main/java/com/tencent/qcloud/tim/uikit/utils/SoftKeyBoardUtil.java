/*
 * Hides the soft keyboard for a window token through the input method service of the kit's app
 * context, which must already be set.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class SoftKeyBoardUtil {

    public static void hideKeyBoard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) TUIKit.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public static void hideKeyBoard(View view) {
        // A detached view has no window token to pass.
        hideKeyBoard(view.getWindowToken());
    }
}
