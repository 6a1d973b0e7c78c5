/*
 * Tracks the last positive player duration from watch and keeps one pending seek position when
 * trySeek is refused before any duration is known. seekCheck later passes that position to the
 * registered callback once a duration exists, then clears it, so watch must report a duration
 * first. reset clears duration and current position but keeps any pending seek.
 */
package com.pritaren.liveplus.superplayer.observer;

import com.pritaren.liveplus.log.LPLog;

/**
 * @description 播发器时间观察者
 */

public class PlayerDurationObserver implements IPlayerDurationObserver {
    private static String TAG = "PlayerDurationObserver";
    private IPlayerDurationObserver.SeekCallback mSeekCallback;
    private long mPlayerCurrent = -1;
    private long mPlayerDuration = -1;
    /**
     * -1 means no pending seek; only the latest refused position is kept.
     */
    private long mLastFailSeekPosition = -1;

    @Override
    public boolean trySeek(long position) {
        LPLog.d(TAG, "trySeek:" + position);
        if (mPlayerDuration > 0) {
            return true;
        } else {
            mLastFailSeekPosition = position;
            return false;
        }
    }

    @Override
    public void watch(long current, long duration, long bufferDuration) {
        LPLog.d(TAG, "current:" + current + " duration:" + duration + " bufferDuration:" + bufferDuration);
        // Non-positive durations are ignored, so watch(500, 0, 0) keeps earlier values.
        if (duration > 0) {
            mPlayerCurrent = current;
            mPlayerDuration = duration;
        }
    }

    @Override
    public void reset() {
        mPlayerCurrent = -1;
        mPlayerDuration = -1;
    }

    @Override
    public void seekCheck() {
        LPLog.d(TAG, "seekCheck");
        // A pending position of 0 never fires.
        if (mLastFailSeekPosition > 0 && mPlayerDuration > 0 && mSeekCallback != null) {
            LPLog.d(TAG, "onSeekNow:" + mLastFailSeekPosition + " mPlayerDuration:" + mPlayerDuration);
            mSeekCallback.onSeekNow(mLastFailSeekPosition, mPlayerDuration);
            mLastFailSeekPosition = -1;
        }
    }

    @Override
    public void registerSeekCallback(IPlayerDurationObserver.SeekCallback seekCallback) {
        mSeekCallback = seekCallback;
    }

    @Override
    public void unRegisterSeekCallback() {
        mSeekCallback = null;
    }


}
