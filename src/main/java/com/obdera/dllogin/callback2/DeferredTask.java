/*
 * Holds one shared pending callback guarded by a condition. tryRun does nothing unless both are
 * present. If the condition is not ready it asks the condition to act; otherwise it runs the
 * callback.
 */
package com.obdera.dllogin.callback2;

/**
 * Des:延迟任务
 **/
public class DeferredTask {

    private Task callback;
    private Condition condition;

    public void tryRun() {
        if (callback != null && condition != null)
            if (!condition.isReady()) {
                condition.execute();
            } else {
                callback.run();
                // Both are cleared after running, so later tryRun calls cannot run the same
                // callback again.
                callback = null;
                condition = null;
            }
    }

    public static DeferredTask getInstance() {
        return DeferredTask.InstanceHolder.instance;
    }

    public void clear() {
        this.callback = null;
        this.condition = null;
    }

    private static class InstanceHolder {
        private static DeferredTask instance = new DeferredTask();
    }
}
