/*
 * Keeps one process-wide list of activities in push order, so one can be removed and finished, or
 * all can be finished at once.
 */
package cdel.com.imcommonuilib.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 页面管理类
 */
public class ActivityStack {

    /**
     * Loaded on the first getInstance call, so the single instance is created lazily and once, by
     * class initialization.
     */
    private static class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }

    private LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ActivityStack() {

    }


    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity){
        activities.remove(activity);
        if (!activity.isDestroyed()){
            activity.finish();
        }
    }

    public void finishAll() {
        if (activities.isEmpty()) {
            return;
        }

        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
