/*
 * Background service that sends a user's unsynced last play positions for a subject. startSync
 * packs uid and eduSubjectId into an intent, and onHandleIntent runs the sync on the IntentService
 * worker thread and waits for it to end.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;

/**
 * Sends a user's unsynced last play positions (PLAY_RECORD) to the backend in the background.
 */
public class DLPlayRecordIntentService extends IntentService {

    public DLPlayRecordIntentService() {
        super("DLPlayRecordIntentService");
    }

    /**
     * Either argument may be null; it then arrives as a null extra.
     */
    public static void startSync(Context context, String uid, String eduSubjectId) {
        Intent intent = new Intent(context, DLPlayRecordIntentService.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eduSubjectId", eduSubjectId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // blockingSubscribe holds the worker thread until the sync ends, so the service does not
        // finish while the upload is still running.
        RecordClientManager.getInstance()
                .syncPlayRecordsAsync(intent.getStringExtra("uid"), intent.getStringExtra("eduSubjectId"), false)
                .blockingSubscribe();
    }
}
