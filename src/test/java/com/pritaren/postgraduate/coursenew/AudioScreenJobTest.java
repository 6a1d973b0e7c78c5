package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdera.dlbizplayer.audio.BizAudioPlayerView;
import com.obdera.dlbizplayer.audio.DLAudioService;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.MediaButtonUtil;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of course, the course player's audio: its switch-to-audio button opens the audio screen that
 * audio_jump_path names with the video's stop timer, the background service plays the lesson's audio, the screen
 * shows its position and length as it plays, its speed tab plays it faster, and its switch back opens the video; in
 * the background, the notification's buttons control it and the timer pauses it when it runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioScreenJobTest {

    private ServiceController<DLAudioService> service;
    private final TestScheduler clock = new TestScheduler();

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
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void theSwitchPlaysTheLessonAsAudioWithItsTimesAndBack() throws Exception {
        Intent audio = switchToAudio();
        AudioPlayerActivity screen = openAudio(audio);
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

        // its rewind button goes back 15 s (here to the start), and its speed tab's faster button plays the audio faster
        screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_progress_back).performClick();
        assertTrue(AudioManager2.getInstance().getPosition() < Math.max(1000, playing - 14000));
        Button speedTab = screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_tab_speed);
        BizAudioPlayerView player = screen.findViewById(R.id.audio_player_view);
        float before = AudioManager2.getInstance().getSpeed();
        CourseJobs.forgetTaps();
        speedTab.performClick();
        assertTrue(player.speedDialog.isShowing());
        player.speedDialog.layout.performClick();
        float faster = AudioManager2.getInstance().getSpeed();
        assertTrue(faster + " after " + before, faster > before);
        assertEquals(String.format(screen.getString(com.obdera.dlplayer.R.string.dlplayer_audio_tab_speed), faster),
                speedTab.getText().toString());
        playing = AudioManager2.getInstance().getPosition();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        int advanced = AudioManager2.getInstance().getPosition() - playing;
        assertTrue(advanced + " at " + faster + " from " + playing, Math.abs(advanced - 4000 * faster) < 600);

        // a drag up the cover's right side by a fifth of its 3/4 height raises the volume from 3 by a fifth of 15
        AudioManager2.getInstance().updatePlayState(3, 3, 0);
        View cover = screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_cover_layout);
        float x = cover.getWidth() * 0.9f, y = cover.getHeight() * 0.9f, up = cover.getHeight() * 0.75f * 0.2f;
        for (float[] at : new float[][]{{0, y}, {2, y - 60}, {2, y - 60 - up}, {1, y - 60 - up}}) {
            cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) at[0], x, at[1], 0));
        }
        assertEquals(15, AudioManager2.getInstance().getPlayerValue(3));
        assertEquals(6, AudioManager2.getInstance().getPlayerInfo(3));

        // the switch back, with 继续 in the dialog that asks, opens the video with the timer's time left
        screen.findViewById(com.obdera.dlplayer.R.id.dlplayer_audio_title_switch_video).performClick();
        confirm(screen);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseWareActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("audioToVideo", false));
        assertEquals(30, back.getIntExtra("timerType", 0));
        assertTrue(back.getLongExtra("remaining", 0) > 1790);
    }

    @Test
    public void inTheBackgroundItsNotificationAndSleepTimerControlIt() throws Exception {
        Intent audio = switchToAudio();
        // the audio service's timer runs on a clock that the test moves on
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        openAudio(audio);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(700480);
        assertNotNull(shown);
        // the service runs in the foreground with a notification of a channel the app made (Android 8+ takes no other)
        String channel = shadowOf(service.get()).getLastForegroundNotification().getChannelId();
        assertTrue(channel != null && notifications.getNotificationChannel(channel) != null);

        // the notification's play button pauses the audio, and plays it again
        notificationButton(shown, com.obdera.dlplayer.R.id.dlplayer_notify_play);
        assertEquals(3, AudioManager2.getInstance().getPlayStatus());
        notificationButton(shown, com.obdera.dlplayer.R.id.dlplayer_notify_play);
        assertEquals(2, AudioManager2.getInstance().getPlayStatus());

        // a notification that seeks (PlayerViewItem.notificationSeek, which this app's player never sets) turns its
        // previous and next buttons into 15 s back and forward
        seekCommand("CMD_PRE");
        int back = AudioManager2.getInstance().getPosition();
        assertTrue(String.valueOf(back), back < 1000);
        seekCommand("CMD_NEXT");
        assertTrue(AudioManager2.getInstance().getPosition() >= back + 15000);

        // the video's half hour, handed on, runs out: the audio pauses, not before
        for (int i = 0; i < 100 && AudioManager2.getInstance().getPlayStatus() == 2; i++) {
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, AudioManager2.getInstance().getPlayStatus());
        // (its ticks are throttled from a 100 ms ticker: at least 900 ms apart)
        long ran = clock.now(TimeUnit.SECONDS);
        assertTrue(ran + " s", ran >= 1620 && ran <= 1820);
    }

    @Test
    public void threeHeadsetPressesPlayThePreviousOne() throws Exception {
        openAudio(switchToAudio());
        // the headset's button pressed three times, 400 ms apart, as its media session hands each press on
        for (int i = 0; i < 3; i++) {
            KeyEvent press = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 0, 226);
            MediaButtonUtil.handleMediaButton(RuntimeEnvironment.getApplication(),
                    new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, press));
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("CMD_PRE", command.getStringExtra("cmd_audio_service"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * From the start: the class's course ware plays, the player's settings stop it in half an hour, and its switch to
     * audio opens the audio screen with the timer's time left.
     */
    private Intent switchToAudio() throws Exception {
        Activity main = CourseJobs.studyTab();
        FragmentActivity video = CourseJobs.open(CourseJobs.courseWare(main));
        BizVideoPlayerView player = video.findViewById(R.id.player_view);
        try {
            NetTestApp.awaitMain(() -> player.getPlayStatus() == 2);
        } catch (AssertionError e) {
            throw new AssertionError("not playing: " + ProgramStarter.screenTexts(video), e);
        }

        // a speed picked in the video's speed popup shows on its current-speed label
        TextView speed = player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_current_speed);
        assertEquals(View.VISIBLE, speed.getVisibility());
        speed.performClick();
        PopupWindow speeds = ReflectionHelpers.getField(player, "speedPopup");
        assertTrue(speeds.isShowing());
        speeds.getContentView().findViewById(com.obdera.dlplayer.R.id.smart_video_speed_1x5).performClick();
        assertEquals(1.5f, player.getSpeed(), 0.001f);
        assertEquals(video.getString(com.obdera.dlplayer.R.string.dlplayer_video_current_speed, "1.5"), speed.getText().toString());

        // the player's settings: its timer, half an hour
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_top_more).performClick();
        ShadowLooper.idleMainLooper();
        tapInDialog(video, R.id.tv_seting_timer);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        tapInDialog(video, R.id.video_timer_half_hour);
        assertEquals(30, player.getTimerType());

        // switch to audio, and 继续 in the dialog that asks
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_top_switch_audio).performClick();
        confirm(video);
        Intent audio = shadowOf(video).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(video.isFinishing());
        assertEquals(30, audio.getIntExtra("modMode", 0));
        assertTrue(audio.getLongExtra("noteID", 0) > 1790 && audio.getLongExtra("noteID", 0) <= 1800);
        return audio;
    }

    /** The audio screen, with the service that it starts and binds run as the system runs it, playing. */
    private AudioPlayerActivity openAudio(Intent audio) throws Exception {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), DLAudioService.class);
        service = Robolectric.buildService(DLAudioService.class, started).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLAudioService.class), service.get().onBind(started));
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, audio).setup().get();
        NetTestApp.awaitMain(() -> AudioManager2.getInstance().getPlayStatus() == 2);
        // (the screen's own start of the service, run above)
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // the video's timer goes on in the service
        assertEquals(30, AudioManager2.getInstance().getTimerType());
        assertTrue(AudioManager2.getInstance().getRemaining() > 1780);
        return screen;
    }

    /** Taps 继续 in the switch dialog that the player shows. */
    private static void confirm(Activity screen) {
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        View go = ProgramStarter.find(dialog.getWindow().getDecorView(),
                screen.getString(com.obdera.dlplayer.R.string.dlplayer_audio_dialog_confirm));
        assertNotNull(ProgramStarter.screenTexts(screen).toString(), go);
        go.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button of the dialog that shows it. */
    static void tapInDialog(FragmentActivity screen, int button) {
        View view = null;
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (view == null && shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null) {
                view = ((DialogFragment) shown).getDialog().findViewById(button);
            }
        }
        assertNotNull(screen.getResources().getResourceEntryName(button), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button of the notification's view; the system hands the command its receiver sends to the service. */
    private void notificationButton(Notification notification, int button) throws Exception {
        CourseJobs.forgetTaps();
        FrameLayout shade = new FrameLayout(RuntimeEnvironment.getApplication());
        notification.contentView.apply(RuntimeEnvironment.getApplication(), shade).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        handCommandToService();
    }

    /** The receiver's broadcast as a seeking notification's button sends it. */
    private void seekCommand(String button) throws Exception {
        CourseJobs.forgetTaps();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("DL_AUDIO_ACTION_STATUS_BAR")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("NOTIFICATION_STATUS_EXTRA_KEY", button).putExtra("IS_USE_BUSINESS", false));
        ShadowLooper.idleMainLooper();
        handCommandToService();
    }

    private void handCommandToService() {
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(command);
        service.get().onStartCommand(command, 0, 2);
        ShadowLooper.idleMainLooper();
    }
}
