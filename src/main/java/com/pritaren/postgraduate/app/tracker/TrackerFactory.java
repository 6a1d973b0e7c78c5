/*
 * Lazily built singleton that maps a tracker type to a new tracker: 1 gives a HistoryTracker and
 * every other type gives null. Each call builds a fresh tracker with its own thread, so callers
 * need to keep one tracker per type.
 */
package com.pritaren.postgraduate.app.tracker;

public class TrackerFactory {
    private static TrackerFactory instance;
    private TrackerFactory(){}
    public static TrackerFactory getInstance() {
        if (instance == null) {
            synchronized (TrackerFactory.class) {
                if (instance == null) {
                    instance = new TrackerFactory();
                }
            }
        }
        return instance;
    }

    public BaseHistoryTracker createTracker(int type) {
        switch (type) {
            // 播放位置记录
            case 1:
                return new HistoryTracker();
        }
        return null;
    }
}
