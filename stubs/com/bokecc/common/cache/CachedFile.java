package com.bokecc.common.cache;

import com.bokecc.common.logging.LogManager;

import java.io.File;

/**
 * Stand-in for the CC SDK common library's cached log file (the library can't be had here; its
 * report server is not reached): the file is queued in LogManager.pendingLogs.
 */
public class CachedFile {
    public CachedFile(File file) {
        LogManager.pendingLogs.add(file.getAbsolutePath());
    }
}
