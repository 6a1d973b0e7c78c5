/*
 * Holds two process-wide pools built at class load, four threads for the default and two for the
 * primary; getInstance returns the default.
 */
package com.obdera.dlconfig.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The shared worker pools. */
public class ThreadPoolManager {
    private static final ThreadPool defaultPool = new ThreadPool(4);
    private static final ThreadPool primaryPool = new ThreadPool(2);

    protected ThreadPoolManager() {
    }

    public static ThreadPool getInstance() {
        return defaultPool;
    }

    public static ThreadPool getDefaultPool() {
        return defaultPool;
    }

    public static ThreadPool getPrimaryPool() {
        return primaryPool;
    }

    /** A fixed pool whose waiting tasks can be looked up and taken back. */
    public static class ThreadPool {
        private final ThreadPoolExecutor executor;

        public ThreadPool(int threads) {
            // Core equals maximum and the queue is unbounded, so no pool grows past its thread
            // count and extra tasks wait; idle threads, core ones included, end after 30 seconds.
            executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            executor.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable task) {
            executor.execute(task);
        }

        /** Whether the task is still waiting to run. */
        public boolean contains(Runnable task) {
            return executor.getQueue().contains(task);
        }

        public boolean remove(Runnable task) {
            // Only a task still waiting in the queue can be taken back; once it has started this
            // returns false.
            return executor.remove(task);
        }
    }
}
