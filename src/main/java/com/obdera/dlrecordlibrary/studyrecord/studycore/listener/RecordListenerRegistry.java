/*
 * Process-wide list of record listeners, each told in registration order when the running record
 * should be written.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The record managers that want the recorder's refresh ticks.
 */
public class RecordListenerRegistry {

    /**
     * CopyOnWriteArrayList lets notifyListeners loop while another thread registers; each loop
     * sees a snapshot.
     */
    private static final List<RecordListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(RecordListener listener) {
        // Null and an already registered listener are skipped, so registering twice does not
        // double the callbacks.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public static void notifyListeners(boolean isStop) {
        for (RecordListener listener : listeners) {
            listener.onRecordRefresh(isStop);
        }
    }
}
