/*
 * Keeps at most one overlay window, in a static instance. The Builder fills a fresh manager's
 * layout params, view and listeners. build() then dismisses the previous instance, installs the
 * new one and shows it. show() adds the view to the WindowManager on first use, if the overlay
 * permission is granted, and after that only toggles visibility; hide() sets the view GONE without
 * removing it. With the slide move type, touches drag the window and a release snaps it to the
 * left or right edge; every position change goes through update(), which reports it to the state
 * listener.
 */
package com.pritaren.postgraduate.personal.view.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * One window over other apps (the log upload button): built with with(context)...build(), then
 * reached through get(). Move type 3 lets the user drag it; on release it snaps to the nearer side.
 */
public class FloatWindowManager {

    public static final int MOVE_INACTIVE = 0;
    public static final int MOVE_SLIDE = 3;

    private static FloatWindowManager instance;
    /** Answers get() before any window is built: nothing opened or showing. */
    private static final FloatWindowManager NONE = new FloatWindowManager();

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View view;
    private int moveType = MOVE_INACTIVE;
    private int slideLeftMargin;
    private int slideRightMargin;
    private FloatStateListener stateListener;
    private FloatCallback callback;
    private boolean opened;
    private boolean showing;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindowManager get() {
        // NONE has no view, so show() and hide() on it return at once and both of its flags stay
        // false.
        return instance != null ? instance : NONE;
    }

    public static void destroy() {
        if (instance != null) {
            // dismiss removes the view only if it was added. It then clears both flags and reports
            // onDismiss even for a window that was never opened.
            instance.dismiss();
            instance = null;
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (view == null) {
            return;
        }
        // On the first show() a successful open() already sets showing and reports onShow, so the
        // block below is skipped and onShow fires only once. If open() fails, opened stays false
        // and nothing is shown.
        if (!opened) {
            open();
        }
        if (opened && !showing) {
            view.setVisibility(View.VISIBLE);
            showing = true;
            if (stateListener != null) {
                stateListener.onShow();
            }
        }
    }

    public void hide() {
        if (view == null || !showing) {
            return;
        }
        view.setVisibility(View.GONE);
        showing = false;
        if (stateListener != null) {
            stateListener.onHide();
        }
    }

    private void dismiss() {
        if (opened) {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        opened = false;
        showing = false;
        if (stateListener != null) {
            stateListener.onDismiss();
        }
    }

    private void open() {
        // Without the overlay permission no add is attempted and the callback gets onFail; a later
        // show() tries again.
        if (!FloatWindowPermission.hasPermission(context)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        try {
            windowManager.addView(view, params);
            opened = true;
            showing = true;
            if (stateListener != null) {
                stateListener.onShow();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    private void enableDrag() {
        view.setOnTouchListener(new View.OnTouchListener() {
            // The raw screen coordinates at touch-down and the window's position then; every drag
            // delta is measured from these, not from the previous move.
            private float downX, downY;
            private int startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // A drag starts only once the finger moves more than 10 px on either axis.
                        // After that, every move is followed, however small.
                        if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            moved = true;
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            update();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (moved) {
                            snapToSide();
                            // Consuming the release after a drag keeps it from acting as a click.
                            // Every other event returns false, so the view still handles its own
                            // clicks.
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void snapToSide() {
        if (stateListener != null) {
            stateListener.onMoveAnimStart();
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = view.getWidth() > 0 ? view.getWidth() : params.width;
        // Compares the window's centre with the screen's. On a 1080 px screen, a 100 px window at
        // x 600 has its centre at 650, which is 540 or more, so it moves to 1080 − 100 −
        // slideRightMargin; at x 300 it moves to slideLeftMargin.
        params.x = params.x + width / 2 < screenWidth / 2 ? slideLeftMargin : screenWidth - width - slideRightMargin;
        update();
        if (stateListener != null) {
            stateListener.onMoveAnimEnd();
        }
    }

    private void update() {
        // Before the view is added, the new coordinates only sit in params and take effect when
        // addView uses them.
        if (opened) {
            windowManager.updateViewLayout(view, params);
        }
        if (stateListener != null) {
            stateListener.onPositionUpdate(params.x, params.y);
        }
    }

    public static class Builder {
        private final FloatWindowManager window = new FloatWindowManager();

        Builder(Context context) {
            // The manager is held statically, so it keeps the application context and no activity.
            window.context = context.getApplicationContext();
            window.windowManager = (WindowManager) window.context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Top-left gravity makes params.x and params.y offsets from the screen's left and top
            // edges, which snapToSide relies on.
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.params = params;
        }

        public Builder setView(View view) {
            window.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            window.params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            window.params.height = height;
            return this;
        }

        public Builder setX(int x) {
            window.params.x = x;
            return this;
        }

        /** y = base * ratio, e.g. 30% of the screen width from the top. */
        public Builder setY(int base, float ratio) {
            window.params.y = (int) (base * ratio);
            return this;
        }

        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            window.moveType = moveType;
            window.slideLeftMargin = slideLeftMargin;
            window.slideRightMargin = slideRightMargin;
            return this;
        }

        public Builder setStateListener(FloatStateListener listener) {
            window.stateListener = listener;
            return this;
        }

        public Builder setCallback(FloatCallback callback) {
            window.callback = callback;
            return this;
        }

        /** Replaces the window built before, and shows the new one. */
        public void build() {
            // Removes any earlier window first. instance is set before show(), so get() called
            // from the show callbacks already returns the new window.
            destroy();
            instance = window;
            if (window.moveType == MOVE_SLIDE) {
                window.enableDrag();
            }
            window.show();
        }
    }
}
