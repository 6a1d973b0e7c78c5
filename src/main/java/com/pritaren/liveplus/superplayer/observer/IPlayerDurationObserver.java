/*
 * Contract for watching player progress and deferring seeks until a duration is known.
 */
package com.pritaren.liveplus.superplayer.observer;

/**
 * @description 观察播发器时间变化
 */

public interface IPlayerDurationObserver {
    interface SeekCallback{
        void onSeekNow(long seekPosition, long duration);
    }

    /**
     * Returns whether seeking is possible now; implementations may remember a refused position.
     */
    boolean trySeek(long position);

    void watch(long current, long duration,long bufferDuration);

    void reset();

    void seekCheck();

    void registerSeekCallback(SeekCallback seekCallback);

    void unRegisterSeekCallback();
}
