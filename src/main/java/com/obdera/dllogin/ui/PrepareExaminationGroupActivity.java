package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;

/**
 * The onboarding page after a new user's first login that invites them into the exam-preparation
 * group: the official-account page of AttentionAccountActivity, opened as for a new user ("1").
 */
public class PrepareExaminationGroupActivity extends AttentionAccountActivity {
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrepareExaminationGroupActivity.class);
        intent.putExtra("isNewUser", "1");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
