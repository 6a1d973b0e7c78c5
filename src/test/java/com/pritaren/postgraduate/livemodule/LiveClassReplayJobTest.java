package com.pritaren.postgraduate.livemodule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 of liveui: the public-channel replay of a finished class, opened from its push: the replay room's login
 * with the backend's replay info, then its menu - pause, speed, and switching the document into the main place.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassReplayJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void replayLogsInAndItsMenuControlsThePlayer() throws Exception {
        LiveJobs.agreedAndSignedIn();
        LiveJobs.openLivePush("302");
        LiveClassReplayActivity replay = LiveJobs.open(LiveJobs.nextScreen());
        LiveJobs.await(() -> DLReplayManager.getInstance().getLoginInfo() != null && DLReplayManager.getInstance().isPlaying());
        assertEquals("CCROOM8802", DLReplayManager.getInstance().getLoginInfo().getRoomID());
        assertEquals("CCREC6602", DLReplayManager.getInstance().getLoginInfo().getReplayId());
        // The replay's title and length, as the CC server holds its recording (the backend's liveReplays row).
        LiveJobs.await(() -> ProgramStarter.screenTexts(replay).toString().contains("考研英语直播：长难句"));
        assertEquals("02:00:00", ((TextView) replay.findViewById(R.id.tv_replay_all_time)).getText().toString());

        replay.findViewById(R.id.iv_replay_on_off).performClick();
        assertFalse(DLReplayManager.getInstance().isPlaying());

        replay.findViewById(R.id.iv_menu_speed).performClick();
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ShadowLooper.idleMainLooper();
        View content = speeds.getContentView();
        ProgramStarter.find(content, replay.getString(R.string.replay_speed, "1.2")).performClick();
        assertEquals(1.2f, DLReplayManager.getInstance().getSpeed(), 0.001f);
        assertFalse(speeds.isShowing());

        ViewGroup main = replay.findViewById(R.id.ke_video_container);
        assertTrue("the document leads while the video floats", main.getChildAt(0) instanceof DLDocView);
        replay.findViewById(R.id.iv_menu_switch).performClick();
        assertFalse("the switch puts the video in front", main.getChildAt(0) instanceof DLDocView);
    }
}
