package com.pritaren.postgraduate.newliving.task;

import com.pritaren.postgraduate.hlsplayer.helper.RecordUploadUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the live study status off the main thread: the pending live records are uploaded, as
 * online when the live has finished.
 */
public class ReportStatusTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void execute(final boolean liveFinished) {
        EXECUTOR.execute(() -> RecordUploadUtil.uploadRecordsWithCallback(liveFinished, null));
    }
}
