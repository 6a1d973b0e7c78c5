/*
 * Counts started activities to tell when the app comes to the foreground (0 to 1) and when it
 * leaves (1 to 0), and reports each of these transitions and every resume through TrackApi. The
 * time of the last exit is kept, so a return after more than the session timeout sets a new
 * session id before $AppStart is tracked. The tracker must be registered as the application's
 * lifecycle callback to receive these calls.
 */
package com.obdera.analytics.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obdera.analytics.TrackApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatic events: $AppStart when the app comes to the front, $AppViewScreen for each page shown and
 * $AppEnd when the app leaves the front. An app back within the session timeout (setSessionTimeout)
 * stays in its session; later, a new session starts.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final TrackApi trackApi;
    /**
     * The number of activities that have started and not yet stopped.
     */
    private int started;
    /**
     * Zero until the first $AppEnd, so the first foregrounding in a process never starts a new
     * session here.
     */
    private long endTime;
    /**
     * In milliseconds, compared against wall-clock differences.
     */
    private int sessionTimeout;

    public ActivityLifecycleTracker(Context context, TrackApi trackApi) {
        this.trackApi = trackApi;
        this.sessionTimeout = trackApi.getSessionTimeout();
    }

    public void setSessionTimeout(int sessionTimeoutMillis) {
        this.sessionTimeout = sessionTimeoutMillis;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the move from 0 to 1 counts as a
        // start.
        if (started++ == 0) {
            long now = System.currentTimeMillis();
            // For example, with endTime 100000, a timeout of 30000 and now 145000, the gap of
            // 45000 exceeds the timeout and a new session id is set; a gap of exactly 30000 keeps
            // the old session.
            if (endTime != 0 && now - endTime > sessionTimeout) {
                trackApi.setSessionId(now);
            }
            trackApi.trackAutoEvent("$AppStart", screen(activity));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Fires on every resume, including moves between the app's own pages, not only on
        // foregrounding.
        trackApi.trackAutoEvent("$AppViewScreen", screen(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps the count from going below zero when a stop arrives with no
        // counted start.
        if (started > 0 && --started == 0) {
            endTime = System.currentTimeMillis();
            trackApi.trackAutoEvent("$AppEnd", screen(activity));
        }
    }

    private static JSONObject screen(Activity activity) {
        JSONObject o = new JSONObject();
        try {
            o.put("$screen_name", activity.getClass().getName());
            // A page may have no title, and the key is then left out.
            if (activity.getTitle() != null) {
                o.put("$title", activity.getTitle().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
