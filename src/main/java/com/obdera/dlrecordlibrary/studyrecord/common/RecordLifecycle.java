/*
 * Contract for an object whose playback recording is switched on by start and off by stop.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

/**
 * 播放记录接口
 */
public interface RecordLifecycle {
    void start();
    void stop();
}
