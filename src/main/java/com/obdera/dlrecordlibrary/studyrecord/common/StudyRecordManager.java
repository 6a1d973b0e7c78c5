/*
 * Tracks one video's playback as timed segments plus a resume record, saves both to the local
 * store, and uploads the resume record. initRecordInfoBean builds the root info bean from the
 * package-visible id fields. initRecordTime or updateRecordTime then opens a segment;
 * updateRecordTime either extends it or closes it through endRecordTime, and submitRecordTime
 * writes it via StudyRecordDbManager. createPlayRecordKey builds the resume record, and
 * updateNextBeginTime and updateCurrentPosition keep it current. refreshRecord, also reached
 * through the RecordListener callback, saves the resume record and, when its flag is true, uploads
 * it with RecordClientManager; reset drops all three session objects.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.text.TextUtils;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordVideoInfoBean;
import com.obdera.dlrecordlibrary.studyrecord.studycore.RecordLogger;
import com.obdera.dlrecordlibrary.studyrecord.studycore.listener.RecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.listener.RecordListenerRegistry;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StudyRecordManager implements RecordListener {
    /**
     * Null means no open segment; createRecordTime or initRecordTime opens one, and only a
     * successful database write in submitRecordTime clears it.
     */
    private RecordTimeBean currentTimeBean; //当前播放时间段，播放进度变化时更新
    private PlayRecordKeyItem currentPlayRecordKey; //当前的播放记录，更新最后的播放进度

    /**
     * These fields are never assigned in this class, yet initRecordInfoBean and
     * createPlayRecordKey read them, so they must be filled before those calls.
     */
    String uid;
    String videoId;
    String cwareId;
    String deviceId;
    String cwId; //课程ID
    String eduSubjectId;
    String videoName;
    String cwareUrl;
    String cwareName;

    String type;
    /**
     * Copied into the info bean by initRecordInfoBean; a value of 0 makes submitRecordTime skip
     * every save.
     */
    long rangeEnd;
    /**
     * When true, refreshRecord returns early and nothing is saved or uploaded.
     */
    boolean isIgnoreRecord;

    private volatile RecordVideoInfoBean currentVideoInfoBean = null;//播放记录的根信息

    public StudyRecordManager() {
        // Registers itself as a RecordListener at construction, so onRecordRefresh can forward
        // refresh events to refreshRecord.
        RecordListenerRegistry.register(this);
    }

    private static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 毫秒转秒，通用播放时间辅助工具
     */
    public static long toSeconds(long timeMs) {
        // Integer division truncates toward zero: 1999 gives 1, and -1500 gives -1.
        return timeMs / 1000;
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    private static String formatDate(Date date, String dateFormat) {
        // Returns an empty string if formatting throws.
        String format = "";
        try {
            // A new formatter is built on each call, so no formatter instance is shared; it uses
            // the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            format = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 第一层播放记录json，RecordVideoInfoBean
     */
    void initRecordInfoBean() {
        RecordLogger.info("DLRecord", String.format("initRecordInfoBean: uid : %s,videoID : %s, cwareID : %s, deviceID : %s, rangeEnd : %s",
                uid, videoId, cwareId, deviceId, rangeEnd));
        // Snapshots the id fields at call time and replaces any earlier bean, which resets
        // currentPosition to 0.
        currentVideoInfoBean = new RecordVideoInfoBean(uid, videoId, cwareId, deviceId, rangeEnd);
    }

    /**
     * 结束当前正在记录的播放时间段
     */
    protected void endRecordTime(long timeNew) {
        // Only logs; the method goes on even when either bean is null.
        checkRecordBeans();

        if (currentTimeBean != null) {
            currentTimeBean.setP2(toSeconds(timeNew));
        }
        // Runs even when no segment is open, passing a null time bean to the store.
        submitRecordTime();//每次结束这一段播放记录，都保存至本地
    }


    /**
     * Opens a zero-length segment: for example, 12345 ms sets both P1 and P2 to 12.
     */
    private void createRecordTime(long p1, float sp) {
        currentTimeBean = new RecordTimeBean();
        long seconds = toSeconds(p1);
        currentTimeBean.setP1(seconds);
        currentTimeBean.setP2(seconds);
        currentTimeBean.setSp(sp);
        String now = currentTimestamp();
        currentTimeBean.setTimeStart(now);
        currentTimeBean.setTimeEnd(now);
    }

    void updateCurrentPosition(long position) {
        if (currentVideoInfoBean != null)
            currentVideoInfoBean.setCurrentPosition(position);
    }

    /**
     * 开启新的记录，相当于这期间的点进度没有连续
     */
    boolean initRecordTime(long p1, float sp) {
        RecordLogger.info("DLRecord", String.format("initRecordTime: p1-->%d  sp-->%s", p1, sp));

        // Requires initRecordInfoBean to have run first; otherwise no segment is opened.
        if (currentVideoInfoBean == null) {
            RecordLogger.warn("DLRecord", "initRecordTime mCurrentVideoInfoBean is null, return !");
            return false;
        }
        currentTimeBean = new RecordTimeBean();
        long seconds = toSeconds(p1);
        currentTimeBean.setP1(seconds);
        // P2 starts at 0 here, unlike createRecordTime, until updateRecordTime extends it.
        currentTimeBean.setP2(0);
        String now = currentTimestamp();
        currentTimeBean.setTimeStart(now);
        currentTimeBean.setTimeEnd(now);
        currentTimeBean.setSp(sp);
        return true;
    }

    private void checkRecordBeans() {
        if ((currentTimeBean == null || currentVideoInfoBean == null)) {
            RecordLogger.warn("DLRecord", "configCurrentRecordTimeBean: mCurrentRecordTimeBean == null || mCurrentVideoInfoBean == null");
        }
    }

    /**
     * 跟新播放时间记录
     *
     * @param timeLast    上此播放进度
     * @param timeNew     当前的播放进度
     * @param isPause     是否暂停
     * @param videoSpeed  视频上次播放速度
     * @param mVideoSpeed 当前播放速度
     */
    boolean updateRecordTime(long timeLast, long timeNew, boolean isPause, float videoSpeed, float mVideoSpeed) {
        if (currentTimeBean == null) {
            // The first update after a closed segment only opens a new one, at timeNew with the
            // videoSpeed argument.
            createRecordTime(timeNew, videoSpeed);
            return false;
        }

        // TimeEnd is refreshed on every call, even when the segment is then closed.
        currentTimeBean.setTimeEnd(currentTimestamp());
        //离上次状态更新是否超过所要求的更新时间, 或者倍速改变
        if ((isPause && Math.abs(timeNew - timeLast) >= 4000) || Float.compare(mVideoSpeed, videoSpeed) != 0) {
            //这一条记录视为结束点传值，保存至本地
            RecordLogger.info("DLRecord", "saveCreateCurrentRecordTimeBean");
            // Closing happens when paused with a position jump of at least 4000, or when the two
            // speed arguments differ. For example, timeLast 10000, timeNew 15000, paused gives
            // 5000 ≥ 4000, so the segment ends with P2 = 10. A timeLast of 0 or less returns
            // without closing, leaving the segment open.
            if (timeLast <= 0)
                return false;
            // Closes at timeLast, not timeNew; after a successful write the next call reopens the
            // segment through createRecordTime.
            endRecordTime(timeLast);
        } else {
            //否则延长记录的时间点，更新时间端点
            currentTimeBean.setP2(toSeconds(timeNew));
            RecordLogger.info("DLRecord", "updateRecordTime: success");
            // True is returned only on this extension path.
            return true;
        }
        return false;
    }

    /**
     * 播放状态改变时调用此方法
     */
    void refreshRecord(boolean isPause) {
        if (isIgnoreRecord) {
            RecordLogger.warn("DLRecord", "refreshRecord: isIgnoreRecord == true");
            return;
        }
        // isPause is forwarded as savePlayRecord's flag, which decides whether the upload step
        // runs.
        savePlayRecord(isPause);
    }

    /**
     * 将当前播放时间段保存至本地数据库，保存成功后清空当前时间段
     */
    protected boolean submitRecordTime() {
        try {
            // The early exits return true and keep the current segment untouched.
            if (currentVideoInfoBean == null) {
                RecordLogger.warn("DLRecord", "refreshRecord: mCurrentVideoInfoBean == null");
                return true;
            }
            if (currentVideoInfoBean.getRangeEnd() == 0) {
                RecordLogger.warn("DLRecord", "mCurrentVideoInfoBean.getRangeEnd() == 0");
                return true;
            }
            if (StudyRecordDbManager.getInstance().updateStudyRecord(currentVideoInfoBean.getUid(),
                    currentVideoInfoBean.getCwareID(),
                    currentVideoInfoBean.getVideoID(),
                    currentVideoInfoBean.getDeviceID(),
                    currentVideoInfoBean.getRangeStart(),
                    currentVideoInfoBean.getRangeEnd(),
                    currentTimeBean,
                    currentTimestamp(),
                    type
            )) {
                // Cleared only when the store reports success, so after a failed write later
                // updates keep extending the same segment.
                currentTimeBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.error("DLRecord", "refreshRecord: " + e.toString());
        }
        // Returns false after every attempted write, whatever its outcome.
        return false;
    }

    public void createPlayRecordKey(long nextBegin) {
        if (currentPlayRecordKey != null)
            currentPlayRecordKey = null;
        // synStatus starts as "0", and updateTime is the present moment in yyyy-MM-dd HH:mm:ss
        // format.
        currentPlayRecordKey = new PlayRecordKeyItem(uid,
                videoId,
                cwareId,
                formatDateTime(new Date()), //更新时间传值此刻
                String.valueOf(nextBegin),
                cwareUrl,
                "0",
                eduSubjectId, videoName, cwareName, cwId);
        // An empty type leaves the constructor's null in place.
        if (!TextUtils.isEmpty(type))
            currentPlayRecordKey.setType(type);
    }

    /**
     * 保存播放记录至本地，需要时再提交并标记为已同步
     */
    private synchronized void savePlayRecord(boolean isShowToast) {
        // Synchronized so that concurrent refresh calls save and swap the resume record one at a
        // time.
        try {
            RecordLogger.info("DLRecord", "savePlayRecord: begin");

            if (currentPlayRecordKey == null) {
                RecordLogger.warn("DLRecord", "savePlayRecord: mCurrentPlayRecordKey is null");
                return;
            }

            if (StringUtils.isEmpty(currentPlayRecordKey.getUid())) {
                RecordLogger.warn("DLRecord", "savePlayRecord: user no login");
                return;
            }

            // Skips when the position is 0 or past rangeEnd; for example, rangeEnd 600 with
            // position 700 saves nothing.
            if (currentVideoInfoBean == null || (currentVideoInfoBean.getCurrentPosition() == 0 || currentVideoInfoBean.getRangeEnd() < currentVideoInfoBean.getCurrentPosition()))
                return;

            if (StudyRecordDbManager.getInstance().savePlayRecord(currentPlayRecordKey)) {
                if (isShowToast) {
                    final PlayRecordKeyItem uploadKey = StudyRecordDbManager.getInstance().getUnsyncedPlayRecord(currentPlayRecordKey);
                    // Later updateNextBeginTime calls now edit the store's unsynced copy, not the
                    // earlier object.
                    currentPlayRecordKey = uploadKey;
                    // No scheduler is set here, so the callbacks run wherever the Observable
                    // emits; the Disposable is not kept.
                    RecordClientManager.getInstance().savePlayRecordAsync(uploadKey).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Marks the record synced only when the upload emits true; the logged
                            // value then reflects the mark result.
                            if (aBoolean)
                                aBoolean = StudyRecordDbManager.getInstance().markPlayRecordSynced(uploadKey);
                            RecordLogger.info("DLRecord", "savePlayRecord: end ,savePlayRecordTmp update is : " + aBoolean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            RecordLogger.info("DLRecord", "savePlayRecord: end ,savePlayRecordTmp update is fail: " + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            RecordLogger.error("DLRecord", e.toString());
        }
    }

    /**
     * 清空播放相关数据
     */
    public void reset() {
        // The id fields and isIgnoreRecord survive; initRecordTime returns false until
        // initRecordInfoBean runs again.
        currentVideoInfoBean = null;
        currentTimeBean = null;
        currentPlayRecordKey = null;
    }

    void updateNextBeginTime(long currentPosition) {
        if (currentPlayRecordKey == null)
            return;
        // Changes only the in-memory record; it is persisted at the next savePlayRecord.
        currentPlayRecordKey.setNextBeginTime(String.valueOf(currentPosition));
    }

    @Override
    public void onRecordRefresh(boolean isStop) {
        // isStop arrives as refreshRecord's isPause.
        refreshRecord(isStop);
    }
}
