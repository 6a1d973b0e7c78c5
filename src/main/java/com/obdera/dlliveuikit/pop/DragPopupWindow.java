/*
 * Base for a centred popup that the user can drag around. It is built from a subclass layout that
 * must hold an outside view and an animated view. The constructor inflates the layout, sizes the
 * PopupWindow from the animated view's layout params, then calls onViewCreated and estimates the
 * content size by measuring. Touches on the content go to HandleTouchEvent, whose begin and change
 * callbacks track the last raw pointer position and shift the window by the delta from its current
 * WindowManager.LayoutParams. show plays the enter animation, while dismiss plays the exit
 * animation and only closes the window and notifies the listener when that animation ends.
 */
package com.obdera.dlliveuikit.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.bokecc.common.utils.a_2;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlliveuikit.gesture.HandleTouchEvent;
import com.obdera.uikit.res.R;
import com.pritaren.liveplus.log.LPLog;

/**
 * PopupWindow基类
 */

public abstract class DragPopupWindow implements View.OnClickListener, HandleTouchEvent.GestureEvent {

    public static final String TAG = "DragPopupWindow";
    /**
     * Fallback size, passed through a_2.a, used by initPopWindowSize when the measured content has
     * zero width or height.
     */
    private static final int POPUP_WINDOW_WIDTH = 400;
    private static final int POPUP_WINDOW_HEIGHT = 300;
    protected Context mContext;
    protected int popupWindowWidth;
    protected int popupWindowHeight;
    protected PopupWindow mPopupWindow;
    /**
     * Area around the animated view; a click on a view with its id closes the popup only after
     * setOutsideCancel(true).
     */
    protected View mOutsideView;

    /**
     * View that the enter and exit animations run on, and whose layout params set the window size.
     */
    protected View mAnimView;
    private View mPopContentView;

    private OnPopupDismissListener mOnPopupDismissListener;

    private boolean isOutsideCancel = false;
    /**
     * Set when an outside click starts a dismiss, so repeated clicks during the exit animation
     * don't restart it; cleared once the window closes.
     */
    private boolean isDismissing = false;
    private boolean isKeyBackCancel = false;
    private HandleTouchEvent handleEvent;
    private float lastX;
    private float lastY;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set once a move event has more than one pointer; dragging stays off until a begin callback
     * sees a single pointer again.
     */
    private boolean isMultiTouch = false;
    private boolean isPortrait = true;// 是否竖屏


    public DragPopupWindow(Context context) {
        this(context, 0, 0);
    }

    public DragPopupWindow(Context context, int width, int height) {
        this.mContext = context;
        screenWidth = a_2.b(context);
        screenHeight = a_2.a(context);
        isPortrait = DeviceUtil.isPortrait(mContext);
        // getContentView runs from the base constructor, before subclass field initializers, so it
        // must not rely on subclass state.
        mPopContentView = LayoutInflater.from(mContext).inflate(getContentView(), null);
        // Both ids must exist in the inflated layout, because mAnimView is used without a null
        // check below.
        mOutsideView = findViewById(R.id.id_popup_window_outside_view);
        mAnimView = findViewById(R.id.id_popup_window_anim_view);
        handleEvent = new HandleTouchEvent(this);
        // The empty click listener makes the content clickable, so it consumes ACTION_DOWN and
        // keeps receiving the move events that the touch listener forwards.
        mPopContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不做处理
            }
        });
        mPopContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (handleEvent != null) {
                    handleEvent.handleEvent(v, event);
                }
                // Returning false lets the view's own touch handling, and so the click listener
                // above, run after the gesture handler.
                return false;
            }
        });

        ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
        // Only positive sizes replace the animated view's layout size, after conversion by a_2.a;
        // with the default 0, 0 the layout's own values stay.
        if (width > 0) {
            width = a_2.a(mContext, width);
            layoutParams.width = width;
        }

        if (height > 0) {
            height = a_2.a(mContext, height);
            layoutParams.height = height;
        }
        mAnimView.setLayoutParams(layoutParams);
        // The window takes the same width and height as the animated view.
        mPopupWindow = new PopupWindow(mPopContentView, layoutParams.width, layoutParams.height);
        // Clipping off lets update() place the window partly beyond the screen edges while
        // dragging.
        mPopupWindow.setClippingEnabled(false);
        LPLog.d(TAG, "BasePopupWindow measure width=" + layoutParams.width + " height=" + layoutParams.height);
        //mPopContentView在layout之前getWidth()和getHeight()为0，所以添加GlobalLayout监听，layout完成后的回调中获取宽高
        refreshPopWinSize();
        // 创建完成
        onViewCreated();
        // Runs after onViewCreated so a subclass's setup is counted in the measured size.
        initPopWindowSize();
    }

    /**
     * Registers a one-shot listener that removes itself on the first layout pass and then
     * overwrites the sizes estimated by initPopWindowSize with the real laid-out ones. The API 16
     * split only picks the non-deprecated remove method.
     */
    protected void refreshPopWinSize() {
        mPopContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPopContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mPopContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                popupWindowWidth = mPopContentView.getWidth();
                popupWindowHeight = mPopContentView.getHeight();
                LPLog.D(TAG, "BasePopupWindow OnGlobalLayoutListener width=" + popupWindowWidth + " height=" + popupWindowHeight);
            }
        });
    }

    protected abstract int getContentView();

    protected abstract void onViewCreated();

    protected abstract Animation getEnterAnimation();

    protected abstract Animation getExitAnimation();

    /**
     * Meant for the host's configuration change; it refreshes isPortrait and moves the window back
     * to zero offset.
     */
    public void onConfigurationChanged(){
        isPortrait = DeviceUtil.isPortrait(mContext);
        updateAtCenter();
    }

    /**
     * Measures with UNSPECIFIED specs, so each size is what the content asks for with no limit. A
     * measured 0 falls back to the default, for example width 0 gives a_2.a(mContext, 400). An
     * exception leaves the previous values.
     */
    private void initPopWindowSize() {
        try {
            int measureWidth = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int measureHeight = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            mPopContentView.measure(measureWidth, measureHeight);
            int measuredH = mPopContentView.getMeasuredHeight();
            int measuredW = mPopContentView.getMeasuredWidth();
            LPLog.d(TAG, "initPopWindowSize measure width=" + measuredW + " height=" + measuredH);
            popupWindowWidth = measuredW > 0 ? measuredW : a_2.a(mContext, POPUP_WINDOW_WIDTH);
            popupWindowHeight = measuredH > 0 ? measuredH : a_2.a(mContext, POPUP_WINDOW_HEIGHT);
            LPLog.d(TAG, "initPopWindowSize measure popupWindowWidth=" + measuredW + " popupWindowHeight=" + measuredH);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The cast is unchecked: the caller's target type must match the real view, or a
     * ClassCastException arises at the assignment.
     */
    protected <T extends View> T findViewById(int layoutResId) {
        return (T) (mPopContentView.findViewById(layoutResId));
    }


    public void setOutsideCancel(boolean outsideCancel) {
        isOutsideCancel = outsideCancel;
    }

    public void setOutsideBackgroundColor(int bgColor) {
        mOutsideView.setBackgroundColor(bgColor);
    }

    public void setBackPressedCancel(boolean backPressedCancel) {
        if (backPressedCancel) {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            mPopupWindow.setBackgroundDrawable(null);
        }
    }

    public void setKeyBackCancel(boolean keyBackCancel) {
        isKeyBackCancel = keyBackCancel;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 设置PopupWindow关闭监听
     *
     * @param onPopupDismissListener 回调监听
     */
    public void setOnPopupDismissListener(OnPopupDismissListener onPopupDismissListener) {
        mOnPopupDismissListener = onPopupDismissListener;
    }

    /**
     * 设置PopupWindow关闭监听
     *
     * @param onDismissListener 回调监听
     * @see PopupWindow.OnDismissListener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 显示PopupWindow
     *
     * @param view 显示在view的正中心
     */
    public void show(View view) {
        // Returns early when already showing or when there is no anchor, so a second call never
        // stacks a second window or restarts the enter animation.
        if (isShowing() || view == null) {
            return;
        }
        try {
            // Gravity.CENTER with zero offsets centres the window over the anchor's window;
            // exceptions are printed, not rethrown.
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            mAnimView.startAnimation(getEnterAnimation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAtCenter() {
        try {
            // Offsets (0, 0) with sizes -1 keep the current size and, under the centre gravity set
            // by show, bring a dragged window back to the middle.
            this.mPopupWindow.update(0,0, -1, -1, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // The exit animation gets a fresh listener on each call, and the window only closes in
            // onAnimationEnd, so isShowing stays true until the animation finishes.
            Animation exitAnimation = getExitAnimation();
            exitAnimation.setAnimationListener(new PopupAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        mPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reset here so a later outside click can dismiss again; the dismiss listener
                    // fires after the window is gone.
                    isDismissing = false;
                    if (mOnPopupDismissListener != null) {
                        mOnPopupDismissListener.onDismiss();
                    }
                }
            });

            mAnimView.startAnimation(exitAnimation);
        }
    }

    /**
     * Same ending as dismiss but with no exit animation, so the window and listener act at once.
     */
    public void dismissImmediate() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isDismissing = false;
            if (mOnPopupDismissListener != null) {
                mOnPopupDismissListener.onDismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_popup_window_outside_view) {
            // Ignored unless outside cancel is on, and while a dismiss is already running.
            if (!isOutsideCancel || isDismissing) {
                return;
            }
            isDismissing = true;
            dismiss();
        }
    }

    @Override
    public void onGestureBegin(int touchType, MotionEvent event) {
        // Only move events set the start point; with one pointer the multi-touch lock is cleared
        // first.
        if (null != event && MotionEvent.ACTION_MOVE == event.getAction()) {
            if (event.getPointerCount() == 1) {
                isMultiTouch=false;
            }
            if (!isMultiTouch) {
                lastX = event.getRawX();
                lastY = event.getRawY();
                LPLog.d(TAG, "onGestureBegin  lastX: " + lastX + " lastY: " + lastY + " screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
            }
        }
    }

    @Override
    public void onGestureChange(int touchType, float moveDistance, MotionEvent event) {
        if (null != event && MotionEvent.ACTION_MOVE == event.getAction()) {
            // A second pointer locks dragging until the next single-pointer begin.
            if (event.getPointerCount() > 1) {
                isMultiTouch = true;
            }
            if (!isMultiTouch) {
                int diffX;  //坐标相对位移
                int diffY;  //坐标相对位移
                // Each delta is taken from the previous raw position, which is then advanced, so
                // each call moves by the step since the last one: lastX 500 and raw x 520 give
                // diffX 20. The int cast truncates while lastX still advances, so steps under one
                // pixel are dropped.
                diffX = (int) (event.getRawX() - lastX);
                lastX = event.getRawX();
                diffY = (int) (event.getRawY() - lastY);
                lastY = event.getRawY();


                updatePopupWithDelta( diffX, diffY);
            }
        }
    }

    /**
     * Reads the window's current x/y from the WindowManager.LayoutParams of the content's parent,
     * or of its root view when it has no parent, then adds the delta. For example, tempX 100 and
     * diffX 20 move the window to x 120. If neither holds WindowManager.LayoutParams, both stay 0
     * and the window moves to the bare delta.
     */
    private void updatePopupWithDelta(int diffX,int diffY){
        int tempX = 0;
        int tempY = 0;

        if (null != mPopupWindow.getContentView().getParent() && mPopupWindow.getContentView().getParent() instanceof ViewGroup) {
            if (((ViewGroup) (mPopupWindow.getContentView().getParent())).getLayoutParams() instanceof WindowManager.LayoutParams) {
                final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) ((ViewGroup) (mPopupWindow.getContentView().getParent())).getLayoutParams();
                tempY = layoutParams.y;
                tempX = layoutParams.x;
                LPLog.d(TAG, "onGestureChange1 tempX: " + tempX + " tempY: " + tempY);
            }
        } else if (mPopupWindow.getContentView().getRootView() instanceof ViewGroup) {
            if (((ViewGroup) (mPopupWindow.getContentView().getRootView())).getLayoutParams() instanceof WindowManager.LayoutParams) {
                final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) ((ViewGroup) (mPopupWindow.getContentView().getRootView())).getLayoutParams();
                tempY = layoutParams.y;
                tempX = layoutParams.x;
                LPLog.d(TAG, "onGestureChange2 tempX: " + tempX + " tempY: " + tempY);
            }
        }
        int xPos = diffX + tempX;
        int yPos = diffY + tempY ;


        // Width and height -1 keep the current size; force=true applies the move even when nothing
        // else changed.
        mPopupWindow.update(xPos, yPos, -1, -1, true);

        LPLog.d(TAG, "onGestureChange  width: " + popupWindowWidth + " height: " + popupWindowHeight +
                " xPos: " + xPos + " yPos: " + yPos + " tempX: " + tempX + " tempY: " + tempY);
    }


    /**
     * Lets a caller drive the same move with its own deltas instead of touch events.
     */
    public void onRolling(int xdiff,int ydiff){
        updatePopupWithDelta(xdiff,ydiff);
    }

    @Override
    public void onGestureEnd(int touchType, float moveDistance, MotionEvent event) {
        LPLog.d(TAG, "onGestureEnd  type: " + touchType + " level: " + moveDistance + " event: " + event.toString());
    }

    public interface OnPopupWindowDismissListener {
        void onDismiss();
    }


    /**
     * Leaves only onAnimationEnd for dismiss to implement.
     */
    private abstract class PopupAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    public interface OnPopupDismissListener {
        void onDismiss();
    }

}
