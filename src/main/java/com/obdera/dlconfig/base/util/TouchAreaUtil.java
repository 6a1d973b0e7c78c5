/*
 * Widens the touchable area of small views through a TouchDelegate on their parent, and sets
 * padding given in dp. setTouchArea and expand pass straight to expandTouchArea.
 */
package com.obdera.dlconfig.base.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Touch-area and padding helpers for small views. */
public class TouchAreaUtil {
    protected TouchAreaUtil() {
    }

    /** Grows the view's touch area by the given pixels on each side (set on its parent). */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        // A view without a View parent, such as a detached view or the root, gets no delegate.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Runs later on the parent's message queue instead of at once, so the hit rect is read
        // after the current pass rather than right away.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.left -= left;
            bounds.top -= top;
            bounds.right += right;
            bounds.bottom += bottom;
            // A parent holds one TouchDelegate, so a later call for a sibling in the same parent
            // replaces this one.
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    public static void setTouchArea(View view, int left, int top, int right, int bottom) {
        expandTouchArea(view, left, top, right, bottom);
    }

    public static void expand(View view, int left, int top, int right, int bottom) {
        expandTouchArea(view, left, top, right, bottom);
    }

    /** Sets the view's padding in dp. */
    public static void applyStyle(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // The cast truncates: 5 dp at density 2.75 is 13.75, which is set as 13 px.
        float d = view.getResources().getDisplayMetrics().density;
        view.setPadding((int) (left * d), (int) (top * d), (int) (right * d), (int) (bottom * d));
    }
}
