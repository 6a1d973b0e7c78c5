package com.obdera.dlbizplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlpaperlibrary.paper.DLPaperSetting;
import com.pritaren.postgraduate.R;
import com.obdera.dlconfig.util.ClickThrottle;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 of the player part: the eye-protection mode is chosen through the course player screen's own
 * button on its video view, and the view shows the chosen mode.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeModeTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @After
    public void normalMode() {
        // the mode is a process-wide setting
        DLPaperSetting.getInstance().setEyeModeTag(0);
    }

    @Test
    public void theEyeModeButtonSwitchesTheViewToGreen() throws Exception {
        DLPaperSetting.getInstance().setEyeModeTag(0);
        // signed in as the backend's user, a bought course ware is opened as the course screens open it
        Activity main = ProgramStarter.startAgreed("", null);
        // the preference classes empty the shared file when first made: made before the sign-in
        com.obdera.dlpaperlibrary.paper.PaperSettings.getInstance();
        com.obdera.player.config.PlayerSettings.getInstance2();
        AppPreferences.getInstance().setUid("100001");
        AppPreferences.getInstance().setUserName("100001");
        AppPreferences.getInstance().setLogin(true);
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
        CourseWareLauncher.startCourseWare(main, "cw701", "7001", "Limits and Continuity", "b1", "",
                "Limits and Continuity", "", "s201", "Mathematics", "", "s201", "", true);
        Intent play = shadowOf(main).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(CourseWareActivity.class, play).setup().get();
        // the screen has loaded the course ware's chapters (its eye-mode listener refreshes their list too)
        for (int i = 0; i < 300 && !ProgramStarter.screenTexts(screen).toString().contains("Sequences"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BizVideoPlayerView player = screen.findViewById(R.id.player_view);
        ImageView eyeIcon = player.findViewById(R.id.iv_protect_eye_mode);
        assertEquals(R.drawable.eye_mode_btn_bg_white_shape_selected, shadowOf(eyeIcon.getDrawable()).getCreatedFromResId());

        player.findViewById(R.id.ll_paper_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment modes = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("protectEyeModeDialog");
        assertTrue(modes != null && modes.isAdded());
        modes.getDialog().findViewById(R.id.iv_protect_eye_green).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(modes.isAdded());
        assertEquals(1, DLPaperSetting.getInstance().getEyeModeTag());
        assertEquals(R.drawable.eye_mode_btn_bg_green_shape_selected, shadowOf(eyeIcon.getDrawable()).getCreatedFromResId());
    }
}
