/*
 * Small floating window that hosts a single view moved in from elsewhere and follows the finger
 * when dragged. The constructor picks its size by platform, builds the PopupWindow around an
 * inflated layout and wires touch and dismiss handling. show places it on the right side by
 * orientation and does nothing if it is already showing. update recomputes that spot from fresh
 * screen values once the window is up, and addView and removeAllView swap what it hosts.
 */
package com.obdera.dlliveuikit.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.a_2;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.log.Logger;
import com.obdera.uikit.res.R;

/**
 * Function: 直播间浮窗封装
 */
public class FloatingPopupWindow {
    private Context mContext;
    /**
     * Pixel size of the window after a_2.a, set once per instance; it is used to create the window
     * and to centre it under the finger.
     */
    private int POPUP_WINDOW_WIDTH;
    private int POPUP_WINDOW_HEIGHT;
    private View mNowView;
    private View mPopContentView;
    private PopupWindow mPopupWindow;
    private RelativeLayout mFloatingLayout;
    private FloatPopupWindowDismissListener mFloatPopupWindowDismissListener;
    private float lastX;
    private float lastY;
    /**
     * Refreshed only by update(); show uses the values read at construction.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Set by a move with more than one pointer and cleared by a single-pointer down; while set,
     * moves don't drag the window.
     */
    private boolean isMultiTouch = false;

    public FloatingPopupWindow(final Context context) {
        mContext = context;
        // The CC platform gets 116 by 84 and any other platform 144 by 81, each passed through
        // a_2.a.
        if (LivePlatformUtil.isPlatformCC()) {
            POPUP_WINDOW_WIDTH = a_2.a(mContext, 116);
            POPUP_WINDOW_HEIGHT = a_2.a(mContext, 84);
        }else{
            POPUP_WINDOW_WIDTH = a_2.a(mContext, 144);
            POPUP_WINDOW_HEIGHT = a_2.a(mContext, 81);
        }
        screenWidth = a_2.b(context);
        screenHeight = a_2.a(context);
        mPopContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.floating_popup_window, null);
        mPopupWindow = new PopupWindow(mPopContentView, POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);
        mFloatingLayout = mPopContentView.findViewById(R.id.floating_layout);

        mPopContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A down records the start point and, with one pointer, clears the multi-touch
                    // lock.
                    case MotionEvent.ACTION_DOWN:
                        if (event.getPointerCount() == 1) {
                            isMultiTouch=false;
                        }
                        if (!isMultiTouch) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A second pointer during a move stops dragging until the next down.
                        if (event.getPointerCount() > 1) {
                            isMultiTouch = true;
                        }
                        if (!isMultiTouch) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // lastX already holds the new raw x, so the window is centred on the
                            // finger. With the finger at 400 and a width of 288: x = 400 - 144
                            // = 256.
                            mPopupWindow.update((int) lastX - POPUP_WINDOW_WIDTH / 2, (int) lastY - POPUP_WINDOW_HEIGHT / 2
                                    , -1, -1, true);
                        }
                        break;

                }
                // Returning true consumes every event that reaches the content view, so after a
                // down it keeps receiving the moves.
                return true;
            }
        });


        // Fires on every close, including dismiss() below, and forwards to the optional listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.log("FloatingPopupWindow", "onDismiss");
                if (mFloatPopupWindowDismissListener != null) {
                    mFloatPopupWindowDismissListener.floatPopupWindowDismiss();
                }
            }
        });
    }

    public void setFloatPopupWindowDismissListener(FloatPopupWindowDismissListener floatPopupWindowDismissListener) {
        mFloatPopupWindowDismissListener = floatPopupWindowDismissListener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * The view is detached from its current parent first, because a view that still has a parent
     * can't be added again. mNowView is kept even when the floating layout is missing.
     */
    public void addView(View view) {
        mNowView = view;
        if (mFloatingLayout != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            mFloatingLayout.addView(view);
        }
    }

    public View getNowView() {
        return mNowView;
    }

    /**
     * Clears the layout but leaves mNowView set.
     */
    public void removeAllView() {
        if (mFloatingLayout != null) {
            mFloatingLayout.removeAllViews();
        }
    }

    public void show(View view) {
        if (isShowing()) {
            return;
        }
        // Coordinates count from the top-left because of Gravity.NO_GRAVITY. Portrait sits flush
        // right below a 16:9 band as wide as the screen: with screenWidth 1080 and height 252, y =
        // 1080*9/16 + 126 = 607 + 126 = 733. Multiplying first keeps precision, and integer
        // division floors 607.5. Landscape shifts a_2.a(mContext, 10) further right and sits
        // a_2.a(mContext, 56) above the bottom.
        int x, y;
        if (DeviceUtil.isPortrait(mContext)){
            x = screenWidth - POPUP_WINDOW_WIDTH;
            y = screenWidth * 9 / 16 + POPUP_WINDOW_HEIGHT / 2;
        }else{
            x = screenWidth - POPUP_WINDOW_WIDTH + a_2.a(mContext,10);
            y = screenHeight - POPUP_WINDOW_HEIGHT - a_2.a(mContext,56);
        }
        try {
            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the window is showing; exceptions from the platform dismiss are printed.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-reads the a_2 values, so it picks up a rotation. Portrait matches show, but landscape
     * subtracts a_2.a(mContext, 56) from x instead of adding a_2.a(mContext, 10); sizes of -1 keep
     * the window size.
     */
    public void update(View view){
        screenWidth = a_2.b(mContext);
        screenHeight = a_2.a(mContext);
        int x, y;
        if (DeviceUtil.isPortrait(mContext)){
            x = screenWidth - POPUP_WINDOW_WIDTH;
            y = screenWidth * 9 / 16 + POPUP_WINDOW_HEIGHT / 2;
        }else{
            x = screenWidth - POPUP_WINDOW_WIDTH - a_2.a(mContext,56);
            y = screenHeight - POPUP_WINDOW_HEIGHT - a_2.a(mContext,56);
        }
        try {
            mPopupWindow.update(x,y,-1,-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the PopupWindow's own dismiss callback.
     */
    public interface FloatPopupWindowDismissListener {
        void floatPopupWindowDismiss();
    }
}
