/*
 * Keeps a process-wide stack of the app's open activities, held through weak references so the
 * stack does not stop a dropped Activity from being collected, and finishes them one at a time or
 * all at once. The single instance comes from a holder class loaded on first use. The stack is
 * created by the first push and set back to null after finishing all, so every reader checks for
 * null first. Several methods are synonyms: addActivity and register push, unregister removes,
 * finishAll and clearActivities finish all. None of the methods synchronizes on the stack.
 */
package com.obdera.businesscommon;

import android.app.Activity;
import android.os.Build;

import com.obdera.businesscommon.helper.AlertHelper;
import com.obdera.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 *
 * 管理所有启动的Activity
 *
 */
public class DLActivityManager {
    protected final String tag = "DLActivityManager";
    /**
     * When true, each pushed Activity opens an alert dialog showing its simple class name and
     * component class name.
     */
    private boolean debug = false;
    /**
     * Activity堆栈
     */
    private Stack<WeakReference<Activity>> activityStack;

    /**
     * 单例的
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance()
         * call; JVM class initialization makes this happen once without explicit locking.
         */
        private static final DLActivityManager INSTANCE = new DLActivityManager();
    }

    private DLActivityManager() {
    }

    public static DLActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /***
     * 取得堆栈中Activity数量
     *
     * @return
     */
    public int getActivityCount() {
        // The stack is null before the first push and again after finishAllActivities, so both
        // cases count as zero; entries whose Activity has already been collected are still
        // counted.
        if (activityStack == null || activityStack.empty()) {
            return 0;
        }
        return activityStack.size();
    }

    /***
     * 关闭Activity
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // isDestroyed() only exists from API 17 (JELLY_BEAN_MR1), so older devices check
            // isFinishing() alone; either way finish() is skipped for an activity already on its
            // way out.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                if(!activity.isFinishing()&&!activity.isDestroyed()){
                    activity.finish();
                }
            }
            else {
                if(!activity.isFinishing()){
                    activity.finish();
                }
            }
            // Searches from the bottom and removes only the first entry holding this exact
            // instance. If the stack is null, size() throws and the catch below swallows it, so
            // the activity is still finished but nothing is removed.
            for (int i = 0; i < activityStack.size(); i++) {
                if (activity == activityStack.get(i).get()) {
                    activityStack.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取栈顶Activity，堆栈为空时返回null
     */
    public WeakReference<Activity> getTopActivity() {
        // Returns the weak reference itself, whose get() may already be null if the Activity was
        // collected, so callers must check both the reference and its referent.
        return activityStack == null || activityStack.empty() ? null
                : activityStack.lastElement();
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        if (null == activityStack) {
            activityStack = new Stack<WeakReference<Activity>>();
        }
        // New entries go on top; pushing the same Activity twice gives it two entries. The
        // activity must be non-null, since getClass() below is called on it.
        activityStack.add(new WeakReference<Activity>(activity));
        Logger.debug(tag, "添加Activity:%s", activity.getClass()
                .getName());
        if (debug) {
            // The dialog is shown using the activity just pushed as its context.
            AlertHelper.showAlertDialog(activity, activity.getClass()
                    .getSimpleName(), activity.getComponentName()
                    .getClassName());
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivities() {
        WeakReference<Activity> tia;
        while (true) {
            // Each pass takes the current top: finishActivity removes its entry, and a collected
            // reference is removed here, so the loop ends once getTopActivity() returns null. With
            // duplicate entries finishActivity removes the lowest match first, so the same top
            // comes back until all of its entries are gone.
            tia = getTopActivity();
            if (tia == null)
                break;
            if (tia.get() == null) {
                // 已被回收的Activity无法关闭，直接出栈
                activityStack.remove(tia);
                continue;
            }
            finishActivity(tia.get());
        }
        // Dropping the stack lets the next push start a fresh one, and makes getActivityCount()
        // read zero in the meantime.
        activityStack = null;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        pushActivity(activity);
    }

    public void register(Activity activity) {
        pushActivity(activity);
    }

    /**
     * 将Activity移出堆栈（不关闭）
     */
    public void removeActivity(Activity activity) {
        // Unlike finishActivity, this never calls finish() and returns quietly on a null stack;
        // only the first entry matching by identity is removed.
        if (activityStack == null || activity == null) {
            return;
        }
        for (int i = 0; i < activityStack.size(); i++) {
            if (activity == activityStack.get(i).get()) {
                activityStack.remove(i);
                break;
            }
        }
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        finishAllActivities();
    }

    public void clearActivities() {
        finishAllActivities();
    }

    /**
     * 是否打开Debug模式
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Debug mode under the name the debug settings use: shows the name of each Activity opened.
     */
    public void setShowActivityName(boolean show) {
        setDebug(show);
    }
}
