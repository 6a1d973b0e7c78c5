package com.obdera.dlrecordlibrary;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.studycore.PlayerEventListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.StudyRecorderBuilder;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of the player part: the kept study records are uploaded to the backend and then dropped, and the upload is announced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class StudyRecordUploadTest {

    /**
     * The record store and the app's preferences are process-wide singletons: uploads that earlier
     * tests queued are cleared first, and so is a token that an earlier test's backend (since
     * stopped) handed out, which this backend would answer with 401 "token expired".
     */
    @org.junit.Before
    public void clearQueuedUploads() {
        com.obdera.businesscommon.helper.AppPreferences.getInstance().saveToken("", "", "");
        com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadStudyRecord queued;
        for (int i = 0; i < 1000 && (queued = StudyRecordDbManager.getInstance().getFirstUploadRecord()) != null; i++) {
            StudyRecordDbManager.getInstance().deleteStudyRecordTmp(queued.getId());
        }
    }

    @Test
    public void recordsReachTheBackendOnceAndLeaveTheDevice() throws Exception {
        PlayerEventListener recorder = new StudyRecorderBuilder(200).create(false);
        recorder.onVideoStart(new RecordItem("u1", "v1", "cw1", "c1", "", "device-1", "sub1", "Lesson 1",
                "Ware 1", "0"), 0, 600000, 1.0f);
        for (int position = 1000; position < 10000; position += 1000) {
            recorder.onPositionUpdate(position, 1.0f);
        }
        // a segment is kept only when it lasted 3 s or more by the wall clock
        Thread.sleep(3100);
        recorder.onPositionUpdate(10000, 1.0f);
        recorder.onPlayEnd();

        // as the player hands them on: the record service packs and uploads them, then says so
        android.app.Application app = RuntimeEnvironment.getApplication();
        DLStudyRecordIntentService.startSubmit(app, "u1", "STUDY_RECORD", true);
        Robolectric.buildService(DLStudyRecordIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NetTestApp.awaitMain(() -> StudyRecordDbManager.getInstance().getFirstUploadRecord() == null
                && shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "dlplayer_study_record_upload_success".equals(i.getAction())));

        // other tests' players upload their users' records too: this one's are user u1's
        List<JsonObject> uploads = NetTestApp.server.store().findAll("studyRecordUploads", "uid", "u1");
        assertEquals(1, uploads.size());
        JsonObject video = uploads.get(0).getAsJsonArray("videos").get(0).getAsJsonObject();
        assertEquals("v1", video.get("videoID").getAsString());
        JsonObject segment = video.getAsJsonArray("timebase").get(0).getAsJsonObject();
        assertEquals(0, segment.get("p1").getAsLong());
        assertEquals(13, segment.get("p2").getAsLong());
    }
}
