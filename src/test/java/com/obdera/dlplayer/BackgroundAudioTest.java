package com.obdera.dlplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.domain.PlayerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4 of the player part: audio in the background service, its controls and its sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioTest {

    private BaseAudioService service;

    @Test
    public void theNotificationControlsSkipForwardAndBack() throws Exception {
        AudioAidlInterface remote = startPlaying();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        int start = remote.getCurrentIndex();
        assertTrue(start >= 20000);

        // the notification's buttons, as NotificationStatusBarReceiver hands them to the service
        service.onStartCommand(command("CMD_FORWARD"), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remote.getCurrentIndex() >= start + 15000);
        service.onStartCommand(command("CMD_FAST_BACK"), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        int back = remote.getCurrentIndex();
        assertTrue(back >= start && back < start + 1000);
    }

    @Test
    public void theSleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
        AudioAidlInterface remote = startPlaying();
        // getPlayerType answers the play status: 2 playing, 3 paused
        assertEquals(2, remote.getPlayerType());
        // a minute timer (type 30) with 3 s left, as AudioManager2.seekToAt hands it on
        remote.setTrackPosition(30, 3);
        for (int i = 0; i < 80 && remote.getPlayerType() == 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, remote.getPlayerType());
    }

    private AudioAidlInterface startPlaying() throws Exception {
        DLBaseApplication.appContext = RuntimeEnvironment.getApplication();
        File playlist = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio.m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXTINF:60.0,\na1.aac\n#EXTINF:60.0,\na2.aac\n#EXT-X-ENDLIST\n");
        }
        service = Robolectric.buildService(BaseAudioService.class).create().get();
        AudioAidlInterface remote = (AudioAidlInterface) service.onBind(new Intent());
        PlayerItem item = new PlayerItem(Uri.fromFile(playlist).toString());
        item.setMediaType(PlayerItem.MEDIA_TYPE_AUDIO);
        remote.setPlaylist(Collections.singletonList(item), 0);
        for (int i = 0; i < 200 && remote.getDuration2() <= 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(120000, remote.getDuration2());
        return remote;
    }

    private static Intent command(String cmd) {
        return new Intent("cdel.audio_service").putExtra("cmd_audio_service", cmd);
    }
}
