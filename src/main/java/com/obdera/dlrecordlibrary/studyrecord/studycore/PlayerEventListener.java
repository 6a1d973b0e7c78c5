package com.obdera.dlrecordlibrary.studyrecord.studycore;

import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;

/**
 * The study recorder as the players drive it (PlayRecordPositionListener records).
 */
public interface PlayerEventListener {

    /** Positions and duration in milliseconds. */
    void onVideoStart(RecordItem recordItem, int currentPosition, int duration, float speed);

    void onSeekComplete(int currentPosition, float speed);

    void onPlayEnd();

    void onSpeedChanged(int duration, float sp);

    void setPaused(boolean isPaused);

    void onPositionUpdate(long currentPosition, float speed);

    void release();
}
