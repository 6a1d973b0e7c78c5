/*
 * Asks the input method service to show the soft keyboard for a view, and does nothing when the
 * context, the view or the service is null.
 */
package cdel.com.imcommonuilib.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(Context context, View view){
        if(context == null || view == null){
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null){
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
