package com.obdera.player;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.domain.PlayerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 of the player part: through the app's player controller a video prepares, plays, pauses,
 * seeks, changes speed and ends (ExoPlayer stand-in underneath).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    @Test
    public void aVideoPlaysPausesSeeksChangesSpeedAndEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = context;
        File playlist = new File(context.getCacheDir(), "lesson.m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\ns1.ts\n#EXTINF:10.0,\ns2.ts\n#EXT-X-ENDLIST\n");
        }
        BasePlayerController controller = new BasePlayerController(context);
        // type 2: a video, played by the configured video player (ExoPlayer by default)
        controller.createPlayer(new PlayerItem(Uri.fromFile(playlist).toString()), 2);
        for (int i = 0; i < 200 && controller.getPlayStatus() != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, controller.getPlayStatus());
        assertEquals(20000, controller.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int playing = controller.getPosition();
        assertTrue(playing >= 3000 && playing < 4000);

        controller.pausePlayback();
        assertEquals(3, controller.getPlayStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(playing, controller.getPosition(), 100);

        // a seek while paused plays on from the new place
        controller.seekTo(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, controller.getPlayStatus());
        controller.setSpeed(2.0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int fast = controller.getPosition();
        assertTrue(fast >= 14000 && fast < 15000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, controller.getPlayStatus());
        controller.release();
    }
}
