/*
 * Moves a user's watched segments out of STUDY_RECORD into one packed upload and hands waiting
 * uploads to the client manager. start reads the video signs for a record type, gathers each
 * sign's segments, builds one JSON body under a fresh GUID and gives it with the collected row ids
 * to the database manager. startSubmit queues an intent; onHandleIntent then either only packs, or
 * asks RecordClientManager to upload at once and broadcasts when that starts its success path.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordLifecycle;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.GuidListItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.MultiRecordJsonBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoSign;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoStrItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Packs the watched segments of STUDY_RECORD into one upload (STUDY_RECORD_TMP) and sends the
 * waiting uploads to the backend.
 */
public class DLStudyRecordIntentService extends IntentService {

    public DLStudyRecordIntentService() {
        super("DLStudyRecordIntentService");
    }

    /** Packs a user's segments of this record type; the rows are removed once packed. */
    public static void start(String type, String uid) {
        StudyRecordDbManager db = StudyRecordDbManager.getInstance();
        // A null or empty list means nothing to pack, and no upload row is written.
        List<VideoSign> signs = db.getVideoSigns(type, uid);
        if (signs == null || signs.isEmpty()) {
            return;
        }
        // The same list goes to every getRecordTimeBeans call and then to deleteUploadedRecords,
        // which ties the rows handed over to the segments that were read.
        List<String> ids = new ArrayList<>();
        List<VideoStrItem> videos = new ArrayList<>();
        for (VideoSign sign : signs) {
            List<RecordTimeBean> segments = db.getRecordTimeBeans(sign, ids, type);
            // A sign without segments adds no video entry, so the upload never carries an empty
            // timebase.
            if (segments == null || segments.isEmpty()) {
                continue;
            }
            VideoStrItem video = new VideoStrItem();
            video.setVideoID(sign.getVideoID());
            video.setCwareID(sign.getCwareID());
            video.setDeviceID(sign.getDeviceID());
            video.setRangeStart(sign.getRangeStart());
            video.setRangeEnd(sign.getRangeEnd());
            video.setTimebase(segments);
            videos.add(video);
        }
        // When every sign was skipped, nothing is written.
        if (videos.isEmpty()) {
            return;
        }
        // A random GUID names this packed upload; it is stored with the row and is the only
        // guidList entry in the JSON.
        String guid = UUID.randomUUID().toString();
        GuidListItem item = new GuidListItem();
        item.setGuid(guid);
        GuidListItem.StudyVideoJson studyVideoJson = new GuidListItem.StudyVideoJson();
        studyVideoJson.setVideoStr(videos);
        item.setStudyVideoJson(studyVideoJson);
        MultiRecordJsonBean upload = new MultiRecordJsonBean();
        // The body holds exactly one GuidListItem whose videoStr has one entry per sign with
        // segments, e.g. two signs with three and one segments give two VideoStrItem entries.
        upload.setGuidList(Collections.singletonList(item));
        // The serialized JSON, uid, guid and type go over together with ids, so storing the pack
        // and dropping the packed rows happen in one database-manager call.
        db.deleteUploadedRecords(ids, uid, guid, JsonParser2.getInstance().toJson(upload), type);
    }

    /** Packs and, when immediately is set, uploads a user's study records in the background. */
    public static void startSubmit(Context context, String uid, String type, boolean immediately) {
        Intent intent = new Intent(context, DLStudyRecordIntentService.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        // The flag is always put; onHandleIntent reads it with a default of true, so an intent
        // sent without it takes the upload path.
        intent.putExtra("immediately", immediately);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String uid = intent.getStringExtra("uid");
        // With immediately false the records are only packed on this worker thread and nothing is
        // sent.
        if (!intent.getBooleanExtra("immediately", true)) {
            start(intent.getStringExtra("type"), uid);
            return;
        }
        // Only uid is passed on this path; the type extra is not read here.
        RecordClientManager.getInstance().immediatelyUploadStudyRecords(uid, new RecordLifecycle() {
            /** Uploaded: the class detail screen refreshes its study record (CourseNewDetailActivity's receiver). */
            @Override
            public void start() {
                // The action string must match the receiver's filter for the refresh to happen.
                sendBroadcast(new Intent("dlplayer_study_record_upload_success"));
            }

            // No work on stop; only start leads to the broadcast.
            @Override
            public void stop() {
            }
        });
    }
}
