/*
 * Caches the application context and its display metrics in static fields when init runs, and the
 * other methods read them: resource look-ups go through the stored context, and dp values are
 * multiplied by density. init must run before getResources, getString or getDrawable, because
 * appContext starts null; before init the conversions use density 1. Several methods are alternate
 * names that forward to one implementation, dpToPx or expandTouchArea.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Screen metrics and resource helpers, set up once by init(application): density (dp to px),
 * scaledDensity, scale (the dp to px factor), screenWidth/screenHeight in px.
 */
public class ViewUtil {
    private static Context appContext;
    public static float density = 1f;
    public static float scaledDensity = 1f;
    public static float scale = 1f;
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        // Prefers the application context, so the stored reference outlives any Activity passed
        // in; falls back to the given context when there is none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        scale = metrics.density;
        // Width and height are read only here, so they stay as they were at init even if the
        // screen later rotates.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(appContext, resId);
    }

    public static Drawable getDrawableRes(int resId) {
        return getDrawable(resId);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /**
     * Sets the view's padding, given in dp.
     */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        // Each side is rounded on its own, so 5 dp at density 1.5 becomes 8 px.
        view.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    /**
     * Enlarges the view's touch area by the given px on each side (through its parent's TouchDelegate),
     * once the view is laid out.
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted to the parent so the hit rect is read after layout; before layout it would still
        // be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Top and left grow by subtracting, bottom and right by adding: hit rect 0,0,40,40
                // with 10 on each side becomes -10,-10,50,50.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds one TouchDelegate, so a later call for another child of the same
                // parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    public static void enlargeTouchArea(View view, int top, int bottom, int left, int right) {
        expandTouchArea(view, top, bottom, left, right);
    }

    public static void applyOffsets(View view, int top, int bottom, int left, int right) {
        expandTouchArea(view, top, bottom, left, right);
    }
}
