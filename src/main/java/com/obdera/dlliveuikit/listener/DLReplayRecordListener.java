package com.obdera.dlliveuikit.listener;

/**
 * desc : 直播回放上报记录的监听
 */
public interface DLReplayRecordListener {

    /**
     * 上传学习轨迹
     */
    void uploadStudyTrackRecord();

    /**
     * 更新学习进度
     */
    void updateStudyProgress(long currentPosition, long duration);

    /**
     * 本地保存学习轨迹
     */
    void saveStudyTrackRecord();

}
