package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.obdera.dlbizplayer.BizResources;
import com.obdera.dlbizplayer.base.DebugWidget;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlpaperlibrary.paper.DLPaperSetting;
import com.obdera.dlplayer.PlayerSettings;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8 of course, the course player's settings: the debug widget switched on in the settings' more player settings
 * shows on the course player; in full screen its settings panel plays the video faster and its stop timer counts
 * down on the chosen button; its eye-protection button picks the green mode, which the video view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @After
    public void normalSettings() {
        // the settings are process-wide
        PlayerSettings.getInstance().setSpeed(1.0f);
        BizPlayerSettings.getInstance().setDebugWidget(false);
        DLPaperSetting.getInstance().setEyeModeTag(0);
    }

    @Test
    public void debugWidgetSpeedTimerAndEyeMode() throws Exception {
        DLPaperSetting.getInstance().setEyeModeTag(0);
        Activity main = CourseJobs.studyTab();
        // my tab, its settings, more player settings: the debug widget
        CourseJobs.click(main, "我的");
        Activity settings = PersonalCentreJobTest.open(main.findViewById(R.id.rl_personal_set));
        Activity more = PersonalCentreJobTest.open(settings.findViewById(R.id.more_setting_play));
        CheckBox debugSwitch = more.findViewById(BizResources.IdRes.player_debug_widget_switch);
        debugSwitch.performClick();
        assertTrue(BizPlayerSettings.getInstance().isDebugWidget());

        CourseJobs.click(main, "学习");
        FragmentActivity video = CourseJobs.open(CourseJobs.courseWare(main));
        BizVideoPlayerView player = video.findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> player.getPlayStatus() == 2);
        ViewGroup content = video.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof DebugWidget);

        // full screen, its settings panel: 1.5x
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_screen_switch).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isInFullScreen());
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_top_more).performClick();
        assertTrue(player.timerDialog.isShowing());
        View panel = player.timerDialog.getContentView();
        int before = player.getPosition();
        long start = SystemClock.elapsedRealtime();
        panel.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_speed_1x5).performClick();
        assertEquals(1.5f, PlayerSettings.getInstance().getSpeed(), 0.001f);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the player runs by the process's clock, which other threads' sleeps move on too
        int advanced = player.getPosition() - before;
        long elapsed = SystemClock.elapsedRealtime() - start;
        assertTrue(advanced + " in " + elapsed, advanced > elapsed * 1.25 && advanced <= elapsed * 1.5 + 100);

        // stop in half an hour: the timer counts down (by the wall clock) on the chosen button
        Button halfHour = panel.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_timer_half_hour);
        halfHour.performClick();
        NetTestApp.awaitMain(() -> player.getRemaining() < 1800);
        assertEquals(1799, player.getRemaining());
        assertEquals("29:59", halfHour.getText().toString());

        // back to portrait, the eye-protection button: green
        video.onBackPressed();
        ShadowLooper.idleMainLooper();
        ImageView eyeIcon = player.findViewById(R.id.iv_protect_eye_mode);
        assertEquals(R.drawable.eye_mode_btn_bg_white_shape_selected, shadowOf(eyeIcon.getDrawable()).getCreatedFromResId());
        player.findViewById(R.id.ll_paper_mode).performClick();
        ShadowLooper.idleMainLooper();
        AudioScreenJobTest.tapInDialog(video, R.id.iv_protect_eye_green);
        assertEquals(1, DLPaperSetting.getInstance().getEyeModeTag());
        assertEquals(R.drawable.eye_mode_btn_bg_green_shape_selected, shadowOf(eyeIcon.getDrawable()).getCreatedFromResId());
    }
}
