/*
 * Keeps a RecyclerView scrolling down on its own: start posts an AutoPollTask that scrolls 15 px,
 * marks the middle visible rows through adapter payloads, and posts itself again 120 ms later. The
 * running and canRun flags are shared between the view and the task, and each tick checks them
 * before doing anything. A touch down pauses the loop, and lifting or cancelling the touch
 * restarts it. The layout manager must be a LinearLayoutManager.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * description: 自动轮询的RecyclerView
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Pixels passed to smoothScrollBy on each tick. With a 120 ms interval this asks for about 125
     * px of scroll per second (15 * 1000 / 120).
     */
    private static final int AUTO_SCROLL_Y = 15;

    private boolean running;
    /**
     * Set to true only in start, so a finger lift restarts scrolling only once start has been
     * called.
     */
    private boolean canRun;//控制手动操作时是否能继续滚动

    /**
     * Delay in milliseconds before the first tick and between later ticks.
     */
    public static final long TIME_AUTO_POLL = 120;

    private AutoPollTask autoPollTask;

    /**
     * 中间的itemView
     */
    public static final int TYPE_CENTER = 1;
    /**
     * 中间上方的itemView
     */
    public static final int TYPE_CENTER_TOP = 2;
    /**
     * 中间下方的itemView
     */
    public static final int TYPE_CENTER_BOTTOM = 3;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    /**
     * Stops first, so calling start twice leaves a single queued task and not two that tick at
     * double speed.
     */
    public void start() {
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * removeCallbacks drops the queued tick, and clearing running makes any tick that still runs
     * return without posting itself again.
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A disabled view, or one without an adapter, consumes the event without pausing, resuming
        // or letting RecyclerView scroll.
        if (!isEnabled() || getAdapter() == null)
            return true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
            // Pauses while the finger is down so the user can drag freely.
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(e);
    }

    static class AutoPollTask implements Runnable {
        /**
         * Weak, so the queued task does not keep the view reachable; once the view is gone, run
         * gets null and the loop ends.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView autoPollRecyclerView) {
            mReference = new WeakReference<>(autoPollRecyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // If any check fails, the task returns without posting again, and that ends the loop.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.smoothScrollBy(0, AUTO_SCROLL_Y);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Midpoint of the visible range; for example, first 3 and last 8 give (8 - 3) / 2
                // + 3 = 5.
                int centerPosition = (lastPosition - firstPosition) / 2 + firstPosition;
                recyclerView.getAdapter().notifyItemChanged(centerPosition, TYPE_CENTER);
                // The row above the middle, position 4 in that example, gets the TYPE_CENTER_TOP
                // payload.
                recyclerView.getAdapter().notifyItemChanged(centerPosition - 1, TYPE_CENTER_TOP);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
}
