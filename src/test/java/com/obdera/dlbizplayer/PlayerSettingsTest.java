package com.obdera.dlbizplayer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.obdera.dlbizplayer.base.DebugWidget;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 of the player part: the debug widget is switched on in the player settings screen; in the
 * player's settings panel the speed changes the playing video and the stop timer counts down on
 * its button; the player view, registered with the manager, shows the debug widget.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void debugWidgetSpeedAndTimerFromTheSettings() throws Exception {
        // what the privacy dialog's Agree runs (HTTP settings among them), in this process
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ((com.pritaren.postgraduate.app.ui.ModelApplication) RuntimeEnvironment.getApplication()).initProcessComponents();
        // the "more player settings" screen hosts the player's SettingWidget
        Activity settings = ProgramStarter.start("com.pritaren.postgraduate.personal.activity.SettingPlayMore", new Bundle());
        CheckBox debugSwitch = settings.findViewById(BizResources.IdRes.player_debug_widget_switch);
        debugSwitch.performClick();
        assertTrue(BizPlayerSettings.getInstance().isDebugWidget());

        // a player screen's video view
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        screen.setContentView(frame);
        BizVideoPlayerView player = new BizVideoPlayerView(screen);
        frame.addView(player, new FrameLayout.LayoutParams(-1, -1));

        File playlist = new File(screen.getCacheDir(), "lesson.m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:60\n#EXTINF:60.0,\ns1.ts\n#EXTINF:60.0,\ns2.ts\n#EXT-X-ENDLIST\n");
        }
        player.createPlayer(new PlayerItem(Uri.fromFile(playlist).toString()), 2);
        // not on Wi-Fi: the player asks first; the user plays on mobile data this once
        player.findViewById(R.id.dlplayer_video_wifi_once).performClick();
        for (int i = 0; i < 200 && player.getPlayStatus() != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, player.getPlayStatus());

        // the settings panel: 1.5x
        player.isControlsVisible();
        View panel = player.timerDialog.getContentView();
        int before = player.getPosition();
        panel.findViewById(R.id.dlplayer_video_speed_1x5).performClick();
        assertEquals(1.5f, PlayerSettings.getInstance().getSpeed(), 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int advanced = player.getPosition() - before;
        assertTrue(String.valueOf(advanced), advanced >= 5500 && advanced < 6600);

        // stop in half an hour: the timer counts down (by the wall clock) on the chosen button
        Button halfHour = panel.findViewById(R.id.dlplayer_video_timer_half_hour);
        halfHour.performClick();
        for (int i = 0; i < 300 && player.getRemaining() == 1800; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1799, player.getRemaining());
        assertEquals("29:59", halfHour.getText().toString());

        // registered with the manager, as the course screens register their view, it shows the debug widget
        BizVideoPlayerManager.getInstance().setPlayerController(player);
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof DebugWidget);
        player.release();
        // the settings are process-wide: back to normal speed and no debug widget for later tests
        panel.findViewById(R.id.dlplayer_video_speed_1x0).performClick();
        debugSwitch.performClick();
    }
}
