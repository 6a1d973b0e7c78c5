package com.pritaren.postgraduate.audio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlbizplayer.audio.DLAudioService;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.newplayer.video.PlayerDataHolder;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of the player part from the course player: its switch-to-audio button opens the audio screen that
 * audio_jump_path names, the background service plays the lesson with the video's timer, and the audio
 * player's switch back opens the video with that timer.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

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
    public void theSwitchPlaysTheLessonAsAudioAndBack() throws Exception {
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Activity main = ProgramStarter.startAgreed("", null);
        await(() -> com.obdera.dllivesdk.DLLiveEngine.getInstance().getContext() != null);
        com.obdera.dlpaperlibrary.paper.PaperSettings.getInstance();
        com.obdera.player.config.PlayerSettings.getInstance2();
        AppPreferences.getInstance().setUid("100001");
        AppPreferences.getInstance().setUserName("100001");
        AppPreferences.getInstance().setLogin(true);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
        CourseWareLauncher.startCourseWare(main, "cw701", "7001", "Limits and Continuity", "b1", "",
                "Limits and Continuity", "", "s201", "Mathematics", "", "s201", "v1", true);
        CourseWareActivity video = Robolectric.buildActivity(CourseWareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        BizVideoPlayerView player = video.findViewById(R.id.player_view);
        await(() -> ProgramStarter.screenTexts(video).toString().contains("Sequences"));
        // the chapter list selects the lesson but does not play it (CourseWareActivity.selectVideo only binds
        // it): the lesson is played as the screen's own skip does
        video.setPlayVideo(PlayerDataHolder.getInstance().getVideoParts().get(0).getVideoList().get(0));
        await(() -> player.getPlayStatus() == 2);

        // stop in half an hour, then switch to audio (the viewer said earlier not to ask again)
        player.timerDialog.getContentView().findViewById(com.obdera.dlplayer.R.id.dlplayer_video_timer_half_hour).performClick();
        PlayerSettings.getInstance().setSwitchAudioStatus(true);
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_top_switch_audio).performClick();
        Intent audio = shadowOf(video).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(video.isFinishing());

        // the backend's chapter data has no audio address: the lesson's stream stands in for it
        for (VideoPart part : PlayerDataHolder.getInstance().getVideoParts()) {
            for (Video v : part.getVideoList()) {
                v.setAudioUrl(v.getVideoHDUrl());
            }
        }
        // the system runs the service that the screen starts and binds
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(DLAudioService.class, started).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, DLAudioService.class), service.get().onBind(started));
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, audio).setup().get();
        await(() -> AudioManager2.getInstance().getPlayStatus() == 2);
        assertEquals("v1", AudioManager2.getInstance().getPlayerItem().getVideoId());
        assertEquals(30, AudioManager2.getInstance().getTimerType());

        PlayerSettings.getInstance().setSwitchVideoStatus(true);
        screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_title_switch_video).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseWareActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("audioToVideo", false));
        assertEquals(30, back.getIntExtra("timerType", -1));
        assertTrue(back.getLongExtra("remaining", -1) > 0);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }
}
