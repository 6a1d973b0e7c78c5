package com.pritaren.postgraduate.app.config;

import android.content.Context;

import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLPlayRecordIntentService;

/**
 * Ties a course screen to the study-record service: when a signed-in user opens a course, the play
 * records kept on the device are synchronised with the server.
 */
public class StudyServiceBinder {
    private static final StudyServiceBinder INSTANCE = new StudyServiceBinder();

    public static StudyServiceBinder getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
        if (AppState.isLogin()) {
            DLPlayRecordIntentService.startSync(context, AppState.getUid(), "");
        }
    }
}
