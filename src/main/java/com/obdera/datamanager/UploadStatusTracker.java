/*
 * Hands out one Tracker per type, created on first request and reused after that, each holding a
 * status that starts empty.
 */
package com.obdera.datamanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The upload status of each record type. */
public class UploadStatusTracker {
    private static final UploadStatusTracker INSTANCE = new UploadStatusTracker();
    private final Map<String, Tracker> trackers = new ConcurrentHashMap<>();

    public static UploadStatusTracker getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker(String type) {
        // computeIfAbsent creates the tracker atomically, so concurrent first calls for a type
        // share one instance; a null type throws.
        return trackers.computeIfAbsent(type, t -> new Tracker());
    }

    public static class Tracker {
        /**
         * volatile makes a status set on one thread visible to reads on other threads.
         */
        private volatile String status = "";

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
