package com.bokecc.common.cache;

import com.bokecc.common.logging.LogManager;

/**
 * Stand-in for the CC SDK common library's report record (the library can't be had here; its
 * report server is not reached): a new record is queued in LogManager.pendingLogs.
 */
public class EventRecord {
    public EventRecord(String event) {
        LogManager.pendingLogs.add(event + "@" + System.currentTimeMillis());
    }
}
