package com.obdera.logger.callback;

/** Callbacks of the logger. */
public interface LogCallbacks {
    interface OnLogFileListener {
        /** A new log file was written. */
        void onLogFileCreated();
    }
}
