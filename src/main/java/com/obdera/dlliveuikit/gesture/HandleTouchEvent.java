/*
 * Turns the MotionEvents of one view into gesture callbacks: a horizontal swipe, a vertical swipe
 * in the left quarter, the right quarter or elsewhere, a single tap and a double tap. handleEvent
 * must see each touch sequence from ACTION_DOWN, which resets state and measures the view.
 * ACTION_MOVE fixes a gesture type once movement passes a threshold, then reports a level clamped
 * to [-1, 1], and ACTION_UP or ACTION_CANCEL ends the gesture. Double taps are found by timing
 * consecutive releases, and a single tap is reported late so that a second release can cancel it.
 */
package com.obdera.dlliveuikit.gesture;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obdera.dllivesdk.util.WeakHandler;
import com.pritaren.liveplus.log.LPLog;

public class HandleTouchEvent {

    private static final String TAG = "HandleTouchEvent";

    /**
     * 移动距离
     */
    public static final int TOUCH_MOVE_LENGTH = 30;

    /**
     * 点击时间长
     */
    public static final int TOUCH_CLICK_DURATION = 300;


    /**
     * 手势事件接口
     */
    public interface GestureEvent {

        /**
         * 全屏左右滑动
         */
        int TOUCH_FULL_X = 1;
        /**
         * 左侧区域上下滑动
         */
        int TOUCH_LEFT_Y = 2;
        /**
         * 右侧区域上下滑动
         */
        int TOUCH_RIGHT_Y = 3;

        /**
         * 全屏双击
         */
        int TOUCH_DOUBLE_C = 4;
        /**
         * 全屏轻击
         */
        int TOUCH_C = 5;

        /**
         * 全屏上下滑动
         */
        int TOUCH_FULL_Y = 6;

        /**
         * 手势监听
         *
         * @param type  手势类型
         * @param level 范围 [-1,1]，除TOUCH_C和TOUCH_DOUBLE_C事件外
         * @param e     触摸事件对象
         */
        void onGestureBegin(int type, MotionEvent e);

        /**
         * Called on every move once a swipe type is fixed, with the level already clamped to [-1,
         * 1].
         */
        void onGestureChange(int type, float level, MotionEvent e);

        /**
         * For swipes this comes on release with the last level; for a plain tap the level is 0,
         * left there by init.
         */
        void onGestureEnd(int type, float level, MotionEvent e);
    }

    private GestureEvent gestureEvent;

    private float downX;
    private float downY;
    /**
     * Quarter boundaries of the view width: a width of 1000 gives leftX 250 and rightX 750.
     */
    private int leftX;
    private int rightX;
    private int width;
    private int height;
    /**
     * Set on ACTION_DOWN; touches that start above this y are ignored, and an axis must move
     * further than this to start a swipe.
     */
    private int moveLength;
    /**
     * Time of the previous release in milliseconds; init does not reset it, so double-tap timing
     * spans separate touch sequences.
     */
    private long tempTime;

    /**
     * These divisors scale movement into level; a larger value makes a swipe change the level more
     * slowly.
     */
    private final float speedrate = 10f;

    private final float leftSpeedrate = 2f;

    private final float rightSpeedrate = 0.7f;

    private Runnable clickRunnable;
    private Runnable doubleClickRunnable;
    /**
     * -1 means no gesture has been chosen yet; positive values are GestureEvent constants.
     */
    private int type = -1;
    private float level = 0;
    /**
     * Built on the main looper; it carries the delayed single-tap callback.
     */
    private WeakHandler handler;
    private MotionEvent lastEvent;

    /**
     * Both runnables read level and lastEvent when they run, not when they are posted, so
     * they report the latest values.
     */
    public HandleTouchEvent(GestureEvent gestureEvent) {
        clickRunnable = new Runnable() {
            @Override
            public void run() {
                HandleTouchEvent.this.gestureEvent.onGestureEnd(GestureEvent.TOUCH_C, level, lastEvent);
            }
        };

        doubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                HandleTouchEvent.this.gestureEvent.onGestureEnd(GestureEvent.TOUCH_DOUBLE_C, level, lastEvent);
            }
        };

        this.gestureEvent = gestureEvent;
        handler = new WeakHandler(Looper.getMainLooper());
    }

    /**
     * 处理触摸手势
     *
     * @param view
     * @param event
     */
    public boolean handleEvent(final View view, final MotionEvent event) {

        float tempX = event.getX();
        float tempY = event.getY();
        // Each event is copied because the delivered one must not be kept after dispatch; the
        // previous copy is recycled first.
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                LPLog.d(TAG, "ACTION_DOWN ");
                init();
                downX = tempX;
                downY = tempY;
                width = view.getWidth();
                height = view.getHeight();
                leftX = (int) (width * 0.25);
                rightX = (int) (width * 0.75);
                // Example: with a slop of 24 px, moveLength is 54, so a press at y 40 is ignored
                // and a swipe needs more than 54 px of movement.
                moveLength = TOUCH_MOVE_LENGTH + ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            }
            break;
            //滑动事件
            case MotionEvent.ACTION_MOVE: {
                if (downY < moveLength) {//如果按下的y小于移动距离，直接返回false
                    return false;
                }
                float deltaX = tempX - downX;
                float deltaY = tempY - downY;
                // The type is chosen once per sequence. If both axes pass the threshold on the
                // same event, the later checks overwrite FULL_X and onGestureBegin fires again, so
                // vertical wins, and the region test then uses the x that downX was just moved to.
                if (type < 0) {
                    if(Math.abs(deltaX) > moveLength){//左右移动的绝对值大于移动距离
                        type = GestureEvent.TOUCH_FULL_X;
                        downX = tempX;
                        gestureEvent.onGestureBegin(type, event);
                    }
                    if (Math.abs(deltaY) > moveLength && downX <= leftX) {//上下移动的绝对值大于移动距离则按照左上下移动处理
                        type = GestureEvent.TOUCH_LEFT_Y;
                        downY = tempY;
                        gestureEvent.onGestureBegin(type, event);
                    }
                    if (Math.abs(deltaY) > moveLength && downX > rightX) {//右上下
                        type = GestureEvent.TOUCH_RIGHT_Y;
                        downY = tempY;
                        gestureEvent.onGestureBegin(type, event);
                    }
                    if(Math.abs(deltaY) > moveLength && type < 0) {//上下滑动
                        type = GestureEvent.TOUCH_FULL_Y;
                        downY = tempY;
                        gestureEvent.onGestureBegin(type, event);
                    }
                }

                // Later moves measure from the point where the gesture was recognised. Example for
                // width 1000 and height 600: FULL_X is deltaX / 10000, so 500 px gives 0.05;
                // LEFT_Y is -deltaY / 1200, so 300 px up gives 0.25; RIGHT_Y divides by 420.
                switch (type) {
                    case GestureEvent.TOUCH_FULL_X:
                        level = deltaX * 1f / (width * speedrate); //左右移动的大小
                        break;
                    case GestureEvent.TOUCH_LEFT_Y:
                        level = -deltaY * 1f / (height * leftSpeedrate);
                        break;
                    case GestureEvent.TOUCH_RIGHT_Y:
                        level = -deltaY * 1f / (height * rightSpeedrate);
                        break;
                    case GestureEvent.TOUCH_FULL_Y:
                        // FULL_Y keeps the sign of deltaY, so moving down is positive, unlike the
                        // two side swipes.
                        level = deltaY * 1f / (height * speedrate);
                }
                if (type > 0) {
                    if (level < -1) {
                        level = -1;
                    }
                    if (level > 1) {
                        level = 1;
                    }
                    LPLog.d(TAG, "ACTION_MOVE type: " + type + " level: " + level);
                    gestureEvent.onGestureChange(type, level, event);
                }

            }
            break;
            //松手事件
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Same top-band rule as for moves: such releases are ignored and never start a
                // tap.
                if (downY < moveLength) {//按下的y小于移动距离，直接返回false
                    return false;
                }
                long currentTimeMillis = System.currentTimeMillis();
                long duration = currentTimeMillis - tempTime;
                tempTime = currentTimeMillis;
                // Any release within 300 ms of the previous one, even one that ends a swipe,
                // becomes a double tap and cancels the pending single tap.
                if (duration < TOUCH_CLICK_DURATION) {//双击事件
                    type = GestureEvent.TOUCH_DOUBLE_C;
                    stopClickEvent();
                }
                if (type > 0) {
                    LPLog.d(TAG, "ACTION_UP type: " + type);
                    // The callback runs later, so it gets its own event copy, recycled after use;
                    // type and level are read when it runs, not when it is posted.
                    final MotionEvent endEvent = MotionEvent.obtain(event);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            gestureEvent.onGestureEnd(type, level, endEvent);
                            endEvent.recycle();
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // After an UP with no gesture type, the single tap is delayed by 300 ms so
                    // that a second release can cancel it.
                    startClickEvent();
                }
                break;
        }
        LPLog.d(TAG, "return " + (type != GestureEvent.TOUCH_DOUBLE_C & type > 0));
        // True only while a swipe is in progress; presses, taps, double taps and ignored top-band
        // events all return false.
        return type > 0 & type != GestureEvent.TOUCH_DOUBLE_C;
    }

    private void startClickEvent() {
        handler.postDelayed(clickRunnable, TOUCH_CLICK_DURATION);
    }


    private void stopClickEvent() {
        handler.removeCallbacks(clickRunnable);
    }

    /**
     * Clears the per-sequence state but keeps tempTime and lastEvent.
     */
    private void init() {
        downY = downX = 0;
        leftX = rightX = width = height = 0;
        type = -1;
        level = 0;
    }


}
