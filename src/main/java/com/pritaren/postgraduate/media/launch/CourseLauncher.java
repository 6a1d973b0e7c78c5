/*
 * Builds the launch intent for playing a downloaded course ware and passes it to the audio
 * module's launcher. It marks the play as a download, stores isBuy through
 * AppState.setFirstLaunch, and logs instead of throwing when startAudioScreen reports
 * NameNotFoundException.
 */
package com.pritaren.postgraduate.media.launch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.entity.Cware;

/**
 * Plays a downloaded audio course ware offline in the audio player (the screen the manifest's
 * audio_jump_path names); without one declared nothing opens.
 */
public class CourseLauncher {

    public static void startDownloadedCourse(Context context, Cware cware, String subjectId, String courseId,
                                             String videoId, boolean isBuy) {
        Intent intent = new Intent();
        intent.putExtra("cware", cware);
        intent.putExtra("subjectid", subjectId);
        intent.putExtra("courseid", courseId);
        intent.putExtra("videoID", videoId);
        intent.putExtra("isdownload", true);
        intent.putExtra("isBuy", isBuy);
        // Runs before the launch attempt, so the flag is set even when no player screen is found.
        AppState.setFirstLaunch(isBuy);
        try {
            com.pritaren.postgraduate.audio.launch.CourseLauncher.startAudioScreen(context, intent);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("CourseLauncher", "no audio player declared: " + e.getMessage());
        }
    }
}
