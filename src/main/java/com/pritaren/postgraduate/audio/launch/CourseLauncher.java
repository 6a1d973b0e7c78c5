/*
 * Packs the course ware's fields, the video to start at, the purchase flag and the timer state
 * (modMode, noteID) into intent extras. It records the purchase flag through
 * AppState.setFirstLaunch, then starts whichever activity class AudioManager2.getJumpPath returns.
 * AudioPlayerActivity reads these keys back when no Cware extra is given.
 */
package com.pritaren.postgraduate.audio.launch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdera.dlplayer.base.audio.AudioManager2;
import com.pritaren.postgraduate.app.config.AppState;

/**
 * Opens a course ware in the audio player: the screen that the manifest's meta-data
 * audio_jump_path names. Without one declared the launch throws, and the caller stays on its page.
 */
public class CourseLauncher {

    public static void launch(Context context, String cwId, String cwareId, String cwareName, String boardId,
                              String cwareUrl, String mobileTitle, String cwareImg, String eduSubjectId,
                              String eduSubjectName, String itemCwareId, String videoId, String courseId,
                              String teacherName, boolean isBuy, int modMode, long noteID) throws PackageManager.NameNotFoundException {
        Intent intent = new Intent();
        intent.putExtra("cwID", cwId);
        intent.putExtra("cwareID", cwareId);
        intent.putExtra("cwareName", cwareName);
        intent.putExtra("boardID", boardId);
        intent.putExtra("cwareUrl", cwareUrl);
        intent.putExtra("mobileTitle", mobileTitle);
        intent.putExtra("cwareImg", cwareImg);
        intent.putExtra("eduSubjectID", eduSubjectId);
        intent.putExtra("eduSubjectName", eduSubjectName);
        intent.putExtra("itemCwareID", itemCwareId);
        intent.putExtra("videoID", videoId);
        intent.putExtra("courseID", courseId);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("isBuy", isBuy);
        intent.putExtra("modMode", modMode);
        intent.putExtra("noteID", noteID);
        // isBuy is stored before the screen starts, so it stays set even when the launch then
        // throws.
        AppState.setFirstLaunch(isBuy);
        startAudioScreen(context, intent);
    }

    /** Starts the declared audio screen with the given extras. */
    public static void startAudioScreen(Context context, Intent intent) throws PackageManager.NameNotFoundException {
        // The class name comes from AudioManager2; null or empty means no screen was declared.
        String screen = AudioManager2.getJumpPath();
        if (TextUtils.isEmpty(screen)) {
            // Thrown before startActivity, so no intent is sent. The checked exception forces
            // every caller to handle the missing screen.
            throw new PackageManager.NameNotFoundException("audio_jump_path");
        }
        // Pairs the context's package with the declared class name, making the intent explicit.
        intent.setComponent(new ComponentName(context, screen));
        context.startActivity(intent);
    }
}
