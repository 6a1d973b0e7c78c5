/*
 * Turns player callbacks into study-record bookkeeping on a StudyRecordManager held in
 * currentRecord. onVideoStart creates or replaces that manager when the video, subject or cware
 * changes. onPositionUpdate feeds it elapsed positions, the pause flag and speed changes, and
 * signals RecordListenerRegistry every few updates. onPlayEnd submits the accumulated time and
 * release discards the manager. onVideoStart must run before position updates count: until then
 * updates are dropped with a warning, and lastPosition, lastSpeed and paused carry the state from
 * one update to the next.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.text.TextUtils;

import com.obdera.dlrecordlibrary.studyrecord.studycore.PlayerEventListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.RecordLogger;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.listener.RecordListenerRegistry;

/**
 * 播放状态监听
 */
public class PlayRecordPositionListener implements PlayerEventListener {
    /**
     * Manager for the video now being tracked; null before the first onVideoStart and after
     * release.
     */
    private StudyRecordManager currentRecord;

    /**
     * Previous position in milliseconds as passed to onPositionUpdate; set to 0 for each new video
     * and used both to skip repeated positions and as the start of the next elapsed span.
     */
    private long lastPosition;
    /**
     * Set by setPaused and consumed by the next accepted position update, which clears it, so one
     * pause affects exactly one updateRecordTime call.
     */
    private boolean paused;
    private float lastSpeed;
    /**
     * When true, onVideoStart copies the video identity and sets isIgnoreRecord but returns before
     * the record bean, timing and play-record key are initialised.
     */
    public boolean isHandler;

    public PlayRecordPositionListener(boolean isHandler) {
        this.isHandler = isHandler;
    }

    @Override
    public void onVideoStart(RecordItem recordItem, int currentPosition, int duration, float speed) {
        // Any exception while setting up the record is printed and swallowed, so a failed start
        // leaves whatever currentRecord was set so far.
        try {


            RecordLogger.info("DLRecord", "onDisposeVideoStart: recordItem-->"
                    + recordItem + "\n duration-->"
                    + duration
                    + "\n speed-->" + speed);

            if (recordItem == null) {
                return;
            }

            if (currentRecord == null) {
                currentRecord = new StudyRecordManager();

            } else {

                // An existing record missing any of the three ids makes this call return early,
                // keeping that record rather than starting a new one.
                if (isRecordInvalid()) {
                    // 当前记录信息无效时不处理
                    return;
                } else {

                    // The same videoId, eduSubjectId and cwareId means the same video restarted;
                    // returning here keeps its accumulated time and lastPosition instead of
                    // resetting them.
                    if (currentRecord.videoId.equals(recordItem.getVideoId())
                            && currentRecord.eduSubjectId.equals(recordItem.getEduSubjectId())
                            && currentRecord.cwareId.equals(recordItem.getCwareId())) {
                        return;
                    }

                    // The old manager is reset before it is dropped, so it is not left holding
                    // state for the previous video.
                    currentRecord.reset();
                    currentRecord = new StudyRecordManager();

                }
            }

            // Per-video tracking restarts from zero, so the first update of the new video measures
            // from position 0.
            lastPosition = 0;
            lastSpeed = 0f;
            currentRecord.uid = recordItem.getUid();
            currentRecord.videoId = recordItem.getVideoId();
            currentRecord.cwareId = recordItem.getCwareId();
            currentRecord.cwId = recordItem.getCwId();
            currentRecord.cwareUrl = recordItem.getCwareUrl();

            currentRecord.deviceId = recordItem.getDeviceId();
            // rangeEnd is the video length, converted from the duration by
            // StudyRecordManager.toSeconds.
            currentRecord.rangeEnd = StudyRecordManager.toSeconds(duration);
            currentRecord.eduSubjectId = recordItem.getEduSubjectId();
            currentRecord.videoName = recordItem.getVideoName();
            currentRecord.cwareName = recordItem.getCwareName();

            currentRecord.type = recordItem.getType();
            currentRecord.isIgnoreRecord = isHandler;

            if (isHandler) {
                return;
            }

            currentRecord.initRecordInfoBean();
            // Timing starts from the position and speed reported at start, after the record bean
            // exists and before the play-record key is built from the same position.
            currentRecord.initRecordTime(currentPosition, speed);
            currentRecord.createPlayRecordKey(currentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录信息无效
     *
     * @return 是否无效
     */
    private boolean isRecordInvalid() {
        return currentRecord == null
                || TextUtils.isEmpty(currentRecord.videoId)
                || TextUtils.isEmpty(currentRecord.eduSubjectId)
                || TextUtils.isEmpty(currentRecord.cwareId);
    }

    @Override
    public void onSeekComplete(int currentPosition, float speed) {
        RecordLogger.info("DLRecord", "onDisposeSeekComplete: currentPosition-->"
                + currentPosition + "\n speed-->" + speed);
    }

    @Override
    public void onPlayEnd() {
        RecordLogger.info("DLRecord", "disposeEnd: ");

        // Listeners are told playback finished (true) before the accumulated time is submitted.
        RecordListenerRegistry.notifyListeners(true);

        if (currentRecord != null) {
            currentRecord.submitRecordTime();
        }
    }

    @Override
    public void onSpeedChanged(int duration, float sp) {

    }

    @Override
    public void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    /**
     * Counts position updates that passed the repeat and null checks. Starting at 0, calls 1 to 5
     * raise it to 5, call 6 resets it, notifies and leaves it at 1, and from then on listeners
     * hear every fifth counted call.
     */
    private int updateCounter;

    @Override
    public void onPositionUpdate(long currentPosition, float speed) {
        RecordLogger.info("DLRecord", "onDisposePositionUpdate: currentPosition-->"
                + currentPosition + "\n sp-->" + speed);

        // A repeat of the last position, including 0 while lastPosition is still 0, adds no time
        // and is ignored.
        if (lastPosition == currentPosition) {
            return;
        }

        if (currentRecord == null) {
            RecordLogger.warn("DLRecord", "startUpdateRecordInfo onNext: mRecordModel == null");
            return;
        }

        // 每 5 次位置更新通知一次
        if (updateCounter >= 5) {
            updateCounter = 0;
            RecordListenerRegistry.notifyListeners(false);
        }
        updateCounter++;

        // Position 0 still counts toward the notification counter but adds no time.
        if (currentPosition == 0) {
            return;
        }

        // The span from lastPosition to currentPosition is recorded with the pending pause flag
        // and both speeds, so a speed change between updates can be seen; the flag is cleared
        // right after.
        currentRecord.updateRecordTime(lastPosition, currentPosition, paused, speed, lastSpeed);
        paused = false;

        // The current position uses StudyRecordManager.toSeconds while the next begin time uses
        // this class's own toSeconds.
        currentRecord.updateCurrentPosition(StudyRecordManager.toSeconds(currentPosition));

        currentRecord.updateNextBeginTime(toSeconds(currentPosition));

        // 此时的 position 代表当前的 播放的时长
        lastPosition = currentPosition;

        lastSpeed = speed;
    }

    @Override
    public void release() {
        if (currentRecord != null) {
            currentRecord.reset();
            currentRecord = null;
        }
    }

    /**
     * Truncates milliseconds to whole seconds, for example 65400 gives 65 and 999 gives 0.
     */
    private int toSeconds(long milliSeconds) {
        int result = 0;

        try {
            result = (int) milliSeconds / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
