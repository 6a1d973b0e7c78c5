package com.obdera.player;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.obdera.player.core.BasePlayer;
import com.obdera.player.core.PlayerApi;
import com.obdera.player.core.PlayerListener;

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

/** Job 1 of the player part: a video prepares, plays, its position advances, it seeks and ends. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    private int prepared;
    private int completed;

    @Test
    public void aVideoPreparesPlaysSeeksAndEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File playlist = new File(context.getCacheDir(), "lesson.m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\ns1.ts\n#EXTINF:10.0,\ns2.ts\n#EXT-X-ENDLIST\n");
        }
        // type 14, the video player the app uses by default
        BasePlayer player = BasePlayerFactory.getInstance(context, new Listener(), 14).getBasePlayer2();
        player.setDataSource(Uri.fromFile(playlist).toString(), null);
        for (int i = 0; i < 200 && prepared == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, prepared);
        assertEquals(20000, player.getDuration());

        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 3000 && player.getCurrentPosition() < 4000);

        player.seekTo(18000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, completed);
        assertEquals(20000, player.getCurrentPosition());
    }

    private class Listener implements PlayerListener {
        @Override
        public void onPrepared(PlayerApi mPlayer) {
            prepared++;
        }

        @Override
        public void onCompletion(PlayerApi mPlayer) {
            completed++;
        }

        @Override
        public void onBufferingUpdate(PlayerApi mPlayer, float percent) {
        }

        @Override
        public void onSeekComplete(PlayerApi mPlayer) {
        }

        @Override
        public void onVideoSizeChanged(PlayerApi mPlayer, int width, int height) {
        }

        @Override
        public void onError2(PlayerApi mPlayer, int errorCode, int exoErrorCode) {
        }

        @Override
        public void onPlayerInfo(PlayerApi mPlayer, int arg1, int arg2) {
        }

        @Override
        public boolean isReady() {
            return false;
        }
    }
}
