package com.pritaren.postgraduate.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.hlsplayer.activity.CourseLookUpHandoutActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.newplayer.video.free.FreePlayerActivity;
import com.pritaren.postgraduate.personal.activity.MyInfoMainActivity;
import com.tencent.qcloud.tim.lib.api.ImApiListener;

import java.io.File;

/**
 * The app's side of the IM screens, handed to ImUtilManger at login: each jump opens the app's own screen
 * from the screen on top.
 */
public class ImHostListener implements ImApiListener {

    private static Context context() {
        return AppLifecycle.currentActivity != null ? AppLifecycle.currentActivity : ModelApplication.appContext;
    }

    /** The learn progress hands the subject's report address: a web page. */
    @Override
    public void jumpToStudyReport(String url) {
        PubH5DetailAcitivty.open(context(), url);
    }

    /** A file on the device opens in the file preview, a video or sound plays in the player, any other file shows as a web page. */
    @Override
    public void openFile(String type, String url) {
        if (url != null && new File(url).isFile()) {
            CourseLookUpHandoutActivity.start(context(), new File(url).getName(), url);
        } else if ("mp4".equalsIgnoreCase(type) || "mp3".equalsIgnoreCase(type) || "wav".equalsIgnoreCase(type)) {
            Context context = context();
            context.startActivity(new Intent(context, FreePlayerActivity.class)
                    .putExtra("title", Uri.parse(url).getLastPathSegment()).putExtra("url", url));
        } else {
            PubH5DetailAcitivty.open(context(), url);
        }
    }

    @Override
    public void openUrl(String url) {
        PubH5DetailAcitivty.open(context(), url);
    }

    /** The avatar is changed on the user's own info page. */
    @Override
    public void updateHeadImage() {
        MyInfoMainActivity.start(context(), AppState.getUid(), 0);
    }

    /** The tree has no exam screen to open, so an exam message's tap stays here. */
    @Override
    public void jumpToExamQuestion(String examid) {
    }
}
