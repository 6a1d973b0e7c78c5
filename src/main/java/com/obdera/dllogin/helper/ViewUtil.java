/*
 * Small view helpers for enlarging a view's touch target, hiding the soft keyboard, moving an
 * EditText cursor to the end and inflating layouts without attaching them.
 */
package com.obdera.dllogin.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtil {

    /**
     * Posts to the parent so the hit rect is read after layout, then grows each side by its own
     * amount: top=10 on a hit-rect top of 50 gives 40. The parent must be a View when this is
     * called. A parent holds a single TouchDelegate, so a later call on a sibling replaces this
     * one.
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // Also enables the view as a side effect.
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void hideKeyboard(Activity ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (ctx.getCurrentFocus() != null && imm != null) {
            // Uses the focused view's window token, so nothing happens when no view has focus.
            imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        CharSequence text = editText.getText();
        // Only Spannable text can carry a selection; other CharSequence types are left as they
        // are.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    public static View inflateView(Context context, int resId, ViewGroup parent){
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the view.
        return LayoutInflater.from(context).inflate(resId, parent, false);
    }
}
