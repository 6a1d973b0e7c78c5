package com.obdera.dlrecordlibrary.studyrecord.studycore.listener;

/**
 * Told when the running record should be written (isStop: the segment ends).
 */
public interface RecordListener {
    void onRecordRefresh(boolean isStop);
}
