package com.obdera.dlbizplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlbizplayer.audio.BizAudioPlayerView;
import com.obdera.dlbizplayer.audio.DLAudioService;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlplayer.AudioAidlInterface;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.domain.PlayerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 of the player part, audio side: the audio player's speed tab opens the speed popup, and its
 * "faster" button plays the audio in the background service one step faster.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSpeedTest {

    @Test
    public void theSpeedPopupPlaysTheAudioFaster() throws Exception {
        DLBaseApplication.appContext = RuntimeEnvironment.getApplication();
        PlayerSettings.getInstance().setSpeed(1.0f);
        // the throttle keeps the time of the last click process-wide, on a clock each test restarts
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
        File playlist = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lecture.m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXTINF:120.0,\na1.aac\n#EXT-X-ENDLIST\n");
        }
        ServiceController<DLAudioService> service = Robolectric.buildService(DLAudioService.class).create();
        AudioAidlInterface remote = (AudioAidlInterface) service.get().onBind(new Intent());
        PlayerItem lecture = new PlayerItem(Uri.fromFile(playlist).toString());
        lecture.setMediaType(PlayerItem.MEDIA_TYPE_AUDIO);
        remote.setPlaylist(Collections.singletonList(lecture), 0);
        for (int i = 0; i < 200 && AudioManager2.getInstance().getPlayStatus() != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, AudioManager2.getInstance().getPlayStatus());

        // the audio screen's player view
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        screen.setContentView(frame);
        BizAudioPlayerView player = new BizAudioPlayerView(screen);
        frame.addView(player, new FrameLayout.LayoutParams(-1, -1));
        Button speedTab = player.findViewById(R.id.dlplayer_audio_tab_speed);
        speedTab.performClick();
        assertTrue(player.speedDialog.isShowing());
        assertEquals("1.0", player.speedDialog.speedText.getText().toString());

        player.speedDialog.layout.performClick();
        assertEquals(1.2f, AudioManager2.getInstance().getSpeed(), 0.001f);
        assertEquals("1.2", player.speedDialog.speedText.getText().toString());
        assertEquals("1.2x", speedTab.getText().toString());
        int before = AudioManager2.getInstance().getPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int advanced = AudioManager2.getInstance().getPosition() - before;
        assertTrue(String.valueOf(advanced), advanced >= 11500 && advanced < 12500);
        player.release();
        service.destroy();
    }
}
