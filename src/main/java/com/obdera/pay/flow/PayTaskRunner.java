/*
 * Runs a caller-supplied Task and reports its result to a Listener. execute passes a Runnable to
 * the TaskHandler's execute, and that Runnable calls task.run with the same handler. The task
 * reports its result by calling sendSuccess (what 11) or sendFailure (what 10). The constructor
 * binds the handler to the main looper with a callback that forwards every message to
 * handleResult, which calls the listener. setListener must be called before a result is handled,
 * because handleResult reads the listener only at that moment.
 */
package com.obdera.pay.flow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdera.dlconfig.util.MessageDispatcher;

/**
 * 类描述:在线程执行结束时回调
 */
public class PayTaskRunner {

    private static final String TAG = "PayTaskRunner";

    private Task task;
    private Listener listener;
    private TaskHandler dispatcher;

    /**
     * 设置结果回调接口
     */
    public interface Listener {
        void onSuccess();

        void onFailure();
    }

    /**
     * 设置执行任务
     * 耗时的任务放入到此方法中执行
     */
    public interface Task {
        void run(TaskHandler handler);
    }

    public PayTaskRunner(Task task) {
        this.task = task;
        // The callback reads the dispatcher field only when a message arrives. By then the
        // constructor has assigned it, so the forward to handleResult never sees null.
        dispatcher = new TaskHandler(this, Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return dispatcher.handleResult(msg);
            }
        });
    }

    /**
     * 执行任务线程
     */
    public void execute() {
        // The task is checked inside the Runnable, so a null task sends no result message and the
        // listener is not called from here.
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run(dispatcher);
                }
            }
        });
    }

    /**
     * 设置执行结果的回调接口
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static final class TaskHandler extends MessageDispatcher {

        private PayTaskRunner owner;

        /**
         * 创建Handler
         */
        public TaskHandler(PayTaskRunner owner, Looper looper, Handler.Callback callback) {
            super(looper, callback);
            this.owner = owner;
        }

        /**
         * 任务执行成功
         */
        public void sendSuccess() {
            Message msg = Message.obtain();
            msg.what = 11;
            dispatch(msg);
        }

        /**
         * 任务执行失败
         */
        public void sendFailure() {
            Message msg = Message.obtain();
            msg.what = 10;
            dispatch(msg);
        }

        /**
         * 在主线程中执行结果
         */
        public boolean handleResult(Message msg) {
            // A message counts as handled (true) only when an owner and a listener exist;
            // otherwise the result is dropped and false is returned. Codes other than 10 and 11
            // still return true but call nothing.
            if (owner != null && owner.listener != null) {
                switch (msg.what) {
                    case 10:
                        if (owner.listener != null) {
                            owner.listener.onFailure();
                        }
                        break;
                    case 11:
                        if (owner.listener != null) {
                            owner.listener.onSuccess();
                        }
                        break;
                }
                return true;
            }
            return false;
        }
    }
}
