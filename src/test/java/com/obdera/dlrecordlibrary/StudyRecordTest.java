package com.obdera.dlrecordlibrary;

import com.google.gson.Gson;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.MultiRecordJsonBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoStrItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.PlayerEventListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.StudyRecorderBuilder;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 2 of the player part: what is watched and where to resume are kept in study_record.db; the watched time is packed for upload. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordTest {

    private static final RecordItem LESSON = new RecordItem("u1", "v1", "cw1", "c1", "", "device-1",
            "sub1", "Lesson 1", "Ware 1", "0");

    /** The record store is a process-wide singleton: uploads that earlier tests queued are cleared first. */
    @org.junit.Before
    public void clearQueuedUploads() {
        com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord queued;
        for (int i = 0; i < 1000 && (queued = StudyRecordDbManager.getInstance().getFirstUploadRecord()) != null; i++) {
            StudyRecordDbManager.getInstance().deleteStudyRecordTmp(queued.getId());
        }
    }

    @Test
    public void watchedTimeIsRecordedAndAJumpIsNotCounted() throws Exception {
        DLBaseApplication.appContext = RuntimeEnvironment.getApplication();
        // a course video with recording on, as BaseBizPlayerManager builds it
        PlayerEventListener recorder = new StudyRecorderBuilder(200).create(false);
        recorder.onVideoStart(LESSON, 0, 600000, 1.0f);
        for (int position = 1000; position < 20000; position += 1000) {
            recorder.onPositionUpdate(position, 1.0f);
        }
        // a segment is kept only when it lasted 3 s or more by the wall clock
        Thread.sleep(3100);
        recorder.onPositionUpdate(20000, 1.0f);
        // a seek ahead: the player marks the jump as paused, so the skipped span is not watched time
        recorder.setPaused(true);
        recorder.onPositionUpdate(300000, 1.0f);
        for (int position = 301000; position < 305000; position += 1000) {
            recorder.onPositionUpdate(position, 1.0f);
        }
        Thread.sleep(3100);
        recorder.onPositionUpdate(305000, 1.0f);
        recorder.onPlayEnd();
        // the place to resume from (ms), kept in PLAY_RECORD
        assertEquals(305000, StudyRecordDbManager.getInstance().getLastPlayPosition("u1", "cw1", "v1"));

        DLStudyRecordIntentService.start("0", "u1");
        UploadStudyRecord upload = StudyRecordDbManager.getInstance().getFirstUploadRecord();
        assertNotNull(upload);
        MultiRecordJsonBean packed = new Gson().fromJson(upload.getUploadJson(), MultiRecordJsonBean.class);
        List<VideoStrItem> videos = packed.getGuidList().get(0).getStudyVideoJson().getVideoStr();
        assertEquals(1, videos.size());
        assertEquals("v1", videos.get(0).getVideoID());
        List<RecordTimeBean> segments = videos.get(0).getTimebase();
        segments.sort(Comparator.comparingLong(RecordTimeBean::getP1));
        // two segments in seconds, each widened by the 3 s the database adds at its ends; the
        // jumped-over 20..301 s is in neither
        assertEquals(2, segments.size());
        assertEquals(0, segments.get(0).getP1());
        assertEquals(23, segments.get(0).getP2());
        assertEquals(298, segments.get(1).getP1());
        assertEquals(308, segments.get(1).getP2());

        // packed rows leave STUDY_RECORD, so a second packing finds nothing new
        StudyRecordDbManager.getInstance().deleteStudyRecordTmp(upload.getId());
        DLStudyRecordIntentService.start("0", "u1");
        assertNull(StudyRecordDbManager.getInstance().getFirstUploadRecord());
    }
}
