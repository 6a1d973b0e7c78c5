/*
 * Repeats a countdown tick, calling the listener every intervalMillis with the range of item
 * positions last recorded by updateVisibleRange. Ticks are messages with what 10, sent through a
 * MessageDispatcher. start queues one, each handled tick queues the next unless stop has set
 * paused, and release drops everything pending. The range changes only when the caller passes the
 * RecyclerView to updateVisibleRange.
 */
package com.obdera.baselib.util;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.callback.CountdownListener;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.log.Logger;

public class VisibleRangeCountdown {
    private CountdownListener listener;
    private int firstVisible = 0;
    private int lastVisible = 0;

    private int intervalMillis = 1000;

    private boolean paused;
    private static final String TAG = "VisibleRangeCountdown";

    public VisibleRangeCountdown(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        paused = false;
        // Queues a tick only when none is pending, so repeated start calls do not create parallel
        // tick chains.
        if (!handlerHelper.hasMessages(10)) {
            handlerHelper.sendEmptyMessage(10);
        }
    }


    public void stop() {
        // Setting paused also covers a stop called from inside the listener during a tick, which
        // would otherwise re-post right after removeMessages.
        paused = true;
        handlerHelper.removeMessages(10);
    }

    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 10:
                    if (listener != null) {
                        listener.updateCountdown(firstVisible, lastVisible);
                    }
                    if(!paused) {
                        handlerHelper.sendEmptyMessageDelayed(10, intervalMillis);
                    }
                    break;
            }
            return false;
        }
    };

    // 必须在messageCallback之后初始化
    private MessageDispatcher handlerHelper = new MessageDispatcher(messageCallback);

    public void updateVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItemPosition = -1;
        int lastItemPostion = -1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            lastItemPostion = gridLayoutManager.findLastVisibleItemPosition();
        }

        // GridLayoutManager extends LinearLayoutManager, so grids also pass this check and are
        // read twice with the same result.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastItemPostion = linearLayoutManager.findLastVisibleItemPosition();
        }

        // Both ends are shifted down by one: adapter positions 3 to 7 are stored as 2 to 6. With
        // neither a linear nor a grid layout manager, both become -2.
        firstVisible = firstItemPosition - 1;
        lastVisible = lastItemPostion - 1;
        Logger.d(TAG,"firstVisible: " + firstVisible + "  lastVisible:" + lastVisible);
    }


    public void release() {
        handlerHelper.removeMessages(10);
        handlerHelper.removeCallbacksAndMessages(null);
    }

}
