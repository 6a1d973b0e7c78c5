/*
 * Wraps an Android Handler so callers can queue messages and Runnables on one looper, the main
 * looper unless a Looper is passed in. Every send, post and cancel method forwards straight to the
 * matching Handler call. Messages therefore reach handleMessage, or the supplied Callback, on that
 * looper's thread in queue order.
 */
package com.obdera.dlconfig.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler on the given looper (the main one by default) with a few short names for sending. */
public class MessageDispatcher extends Handler {
    public MessageDispatcher() {
        super(Looper.getMainLooper());
    }

    /**
     * The callback sees each message first; under Handler's rules, returning true from it skips
     * handleMessage.
     */
    public MessageDispatcher(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public MessageDispatcher(Looper looper) {
        super(looper);
    }

    public MessageDispatcher(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public boolean dispatch(Message message) {
        return sendMessage(message);
    }

    public boolean dispatch(int what) {
        return sendEmptyMessage(what);
    }

    /**
     * The delay counts from now; sendDelayed, postMessageDelayed and scheduleMessage behave the
     * same. Handler returns false when the looper is quitting and the message is dropped.
     */
    public boolean sendDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean postMessageDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean scheduleMessage(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Removes only queued messages with this what; Runnables posted through postTask or execute
     * stay queued.
     */
    public void cancelMessage(int what) {
        removeMessages(what);
    }

    public void cancel(int what) {
        removeMessages(what);
    }

    public boolean postTask(Runnable task) {
        return post(task);
    }

    public boolean execute(Runnable task) {
        return post(task);
    }

    /** Drops the pending tasks and messages of token (all of them for null). */
    public void clearTasks(Object token) {
        removeCallbacksAndMessages(token);
    }

    public void clearMessages(Object token) {
        removeCallbacksAndMessages(token);
    }

    public void clear(Object token) {
        removeCallbacksAndMessages(token);
    }

    /**
     * A null token matches everything, so all pending messages and tasks are removed; call it when
     * the owner is done so nothing queued runs afterwards.
     */
    public void release() {
        removeCallbacksAndMessages(null);
    }
}
