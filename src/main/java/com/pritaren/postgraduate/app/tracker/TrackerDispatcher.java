/*
 * Routes tracking calls by integer type to one BaseHistoryTracker per type, which TrackerFactory
 * creates on first use.
 */
package com.pritaren.postgraduate.app.tracker;

import android.util.SparseArray;

import com.pritaren.postgraduate.coursenew.data.upload.UploadRequest;

public class TrackerDispatcher {
    private SparseArray<BaseHistoryTracker> trackers;
    public TrackerDispatcher() {
        trackers = new SparseArray<>();
    }

    public void dispatch(int type, Object obj) {
        BaseHistoryTracker tracker = getTracker(type);
        if (tracker != null) {
            tracker.enqueueObject(obj);
        }
    }

    /**
     * Trackers are cached in the SparseArray, so each type gets one worker thread. An unknown type
     * yields null and is not cached, so the factory is asked again on the next call and the object
     * or callback is dropped.
     */
    private BaseHistoryTracker getTracker(int type) {
        BaseHistoryTracker tracker = trackers.get(type);
        if (tracker == null) {
            tracker = TrackerFactory.getInstance().createTracker(type);
            if (tracker != null) {
                trackers.put(type, tracker);
            }
        }
        return tracker;
    }

    public void dispatchUpload(int type, UploadRequest.UploadCallback callback) {
        BaseHistoryTracker tracker = getTracker(type);
        if (tracker != null) {
            tracker.enqueueUpload(callback);
        }
    }
}
