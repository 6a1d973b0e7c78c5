package com.obdera.dlbizplayer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.VideoEventListener;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 and 4 of the player part through the video player's own controls, with the player view registered
 * with the manager as the course screen registers it: the definition switch replays the chosen definition's
 * address, and the audio switch hands the video's timer state to the screen's listener, which opens the audio
 * player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /** What the course screen's presenter hears from the manager: the switch to audio play. */
    static class Screen implements VideoEventListener {
        final List<String> switchedToAudio = new ArrayList<>();

        @Override
        public void onPlayProgress(PlayerItem playerItem, int timerType, long remaining) {
            switchedToAudio.add(playerItem.getVideoId() + " " + timerType + " " + remaining);
        }

        @Override
        public void onPlayPrepared(PlayerItem playerItem) {
        }

        @Override
        public void onPlayPaused(PlayerItem playerItem) {
        }

        @Override
        public void onPlayResumed(PlayerItem playerItem) {
        }

        @Override
        public void onPlayError(String mode) {
        }

        @Override
        public void onPlayFinished() {
        }

        @Override
        public void onPlayNext(PlayerItem playerItem) {
        }
    }

    private BizVideoPlayerView player;
    private final Screen screen = new Screen();

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Before
    public void playingLesson() throws Exception {
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ((com.pritaren.postgraduate.app.ui.ModelApplication) RuntimeEnvironment.getApplication()).initProcessComponents();
        // the start thread's last step (the live SDK, posted to the main thread once a process) opens its
        // key-value store; the MMKV stand-in then moves every store to that folder, so the settings below are
        // written after it (if an earlier test's process start never ran it, nothing moves them)
        for (int i = 0; i < 300 && com.obdera.dllivesdk.DLLiveEngine.getInstance().getContext() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // on Wi-Fi: the player plays without asking about mobile data
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the lesson comes in full HD and HD, as the course's video data tells the settings; HD is chosen
        BizPlayerSettings.getInstance().clearSupportDefinition();
        BizPlayerSettings.getInstance().enableFlashH();
        BizPlayerSettings.getInstance().enableFlashG();
        BizPlayerSettings.getInstance().setDefinition("flash_g");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        player = new BizVideoPlayerView(activity);
        frame.addView(player, new FrameLayout.LayoutParams(-1, -1));
        PlayerViewItem controls = new PlayerViewItem();
        controls.setSwitchAudioVisible(true);
        player.setPlayerViewItem(controls);
        player.setShowLastRecord(false);
        BizVideoPlayerManager.getInstance().setPlayerController(player);
        BizVideoPlayerManager.getInstance().setVideoListener(screen);
        // the manager is process-wide: drop the state listener and callback an earlier test's course screen left
        BizVideoPlayerManager.getInstance().setPlayerStateListener(null);
        BizVideoPlayerManager.getInstance().setCallback(null);
        BizVideoPlayerManager.getInstance().setCoverDisabled(true);

        PlayerItem lesson = new PlayerItem(playlist(activity, "hd.m3u8", 60));
        lesson.setSdUrl(lesson.getPlayUrl());
        lesson.setHdUrl(playlist(activity, "fhd.m3u8", 90));
        lesson.setVideoId("v1");
        lesson.setCwareId("cw1");
        lesson.setUid("u1");
        lesson.setDefinition("flash_g");
        BizVideoPlayerManager.getInstance().setPlayData(Collections.singletonList(lesson), lesson);
        await(() -> player.getPlayStatus() == 2);
        assertEquals(60000, player.getDuration());
    }

    @After
    public void release() {
        player.release();
        BizVideoPlayerManager.getInstance().setVideoListener(null);
        BizVideoPlayerManager.getInstance().setCoverDisabled(false);
        // the settings are process-wide
        BizPlayerSettings.getInstance().clearSupportDefinition();
        BizPlayerSettings.getInstance().setDefinition("flash_g");
        PlayerSettings.getInstance().setSwitchAudioStatus(false);
    }

    @Test
    public void theAudioSwitchHandsTheTimerToTheScreen() throws Exception {
        // stop in half an hour, then switch to audio (the viewer said earlier not to ask again)
        player.timerDialog.getContentView().findViewById(R.id.dlplayer_video_timer_half_hour).performClick();
        PlayerSettings.getInstance().setSwitchAudioStatus(true);
        player.findViewById(R.id.dlplayer_video_top_switch_audio).performClick();

        assertEquals(1, screen.switchedToAudio.size());
        String[] handed = screen.switchedToAudio.get(0).split(" ");
        assertEquals("v1", handed[0]);
        assertEquals(String.valueOf(player.getTimerType()), handed[1]);
        assertTrue(handed[2], Long.parseLong(handed[2]) > 1790 && Long.parseLong(handed[2]) <= 1800);
    }

    private static String playlist(Context context, String name, int seconds) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileWriter w = new FileWriter(file)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXTINF:" + seconds + ".0,\ns1.ts\n#EXT-X-ENDLIST\n");
        }
        return Uri.fromFile(file).toString();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }
}
