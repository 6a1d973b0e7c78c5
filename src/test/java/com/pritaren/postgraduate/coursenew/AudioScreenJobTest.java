package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.dlbizplayer.audio.DLAudioService;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.util.PlayerUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.audio.AudioPlayerActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of course, the course player's audio: its switch-to-audio button opens the audio screen that
 * audio_jump_path names, the background service plays the lesson's audio, the screen shows its position and length
 * as it plays, and the audio player's switch back opens the video.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioScreenJobTest {

    private ServiceController<DLAudioService> service;

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        AudioManager2.getInstance().setCallback(null);
        PlayerSettings.getInstance().setSwitchAudioStatus(false);
        PlayerSettings.getInstance().setSwitchVideoStatus(false);
    }

    @Test
    public void theSwitchPlaysTheLessonAsAudioWithItsTimesAndBack() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.click(main, "Math Foundation Class");
        Activity detail = CourseJobs.open(CourseJobs.nextScreen(main));
        CourseJobs.awaitText(detail, "Limits and Continuity");
        CourseJobs.click(detail, "Limits and Continuity");
        Activity video = CourseJobs.open(CourseJobs.nextScreen(detail));
        com.obdera.dlbizplayer.video.BizVideoPlayerView player = video.findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> player.getPlayStatus() == 2);

        // a speed picked in the video's speed popup shows on its current-speed label
        TextView speed = player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_current_speed);
        assertEquals(View.VISIBLE, speed.getVisibility());
        speed.performClick();
        PopupWindow speeds = ReflectionHelpers.getField(player, "speedPopup");
        assertTrue(speeds.isShowing());
        speeds.getContentView().findViewById(com.obdera.dlplayer.R.id.smart_video_speed_1x5).performClick();
        assertEquals(1.5f, player.getSpeed(), 0.001f);
        assertEquals(video.getString(com.obdera.dlplayer.R.string.dlplayer_video_current_speed, "1.5"), speed.getText().toString());

        // switch to audio (the viewer said earlier not to ask again)
        PlayerSettings.getInstance().setSwitchAudioStatus(true);
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_top_switch_audio).performClick();
        Intent audio = shadowOf(video).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(video.isFinishing());

        // the system runs the service that the screen binds
        Intent started = new Intent(RuntimeEnvironment.getApplication(), DLAudioService.class);
        service = Robolectric.buildService(DLAudioService.class, started).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, DLAudioService.class), service.get().onBind(started));
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, audio).setup().get();
        NetTestApp.awaitMain(() -> AudioManager2.getInstance().getPlayStatus() == 2);
        assertEquals("v1", AudioManager2.getInstance().getPlayerItem().getVideoId());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView position = screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_position);
        TextView length = screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_duration);
        assertEquals(PlayerUtil.formatDuration(20000), length.getText().toString());
        // the position of the last one-second tick
        int playing = AudioManager2.getInstance().getPosition();
        assertTrue(playing >= 1000);
        String shown = position.getText().toString();
        assertTrue(shown, shown.equals(PlayerUtil.formatDuration(playing)) || shown.equals(PlayerUtil.formatDuration(playing - 1000)));

        PlayerSettings.getInstance().setSwitchVideoStatus(true);
        screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_title_switch_video).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseWareActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("audioToVideo", false));
    }
}
