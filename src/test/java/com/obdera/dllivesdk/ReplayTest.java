/*
 * Logs in to a CC replay through DLReplayManager, then plays it in a DLReplayVideoView built on a
 * plain Robolectric activity. The order matters: the SDK starts, then the login, then the video
 * view and last position are set, and only then does start run. The test then checks playing
 * state, position and speed, pauses, stops and releases.
 */
package com.obdera.dllivesdk;

import android.app.Activity;

import com.obdera.dllivesdk.baseView.DLReplayVideoView;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4 of the live SDK, online: a CC replay logs in through DLReplayManager and plays in its video view, from the last position. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void ccReplayLogsInAndPlays() {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        DLReplayLoginInfo replay = new DLReplayLoginInfo();
        replay.setPlatformCode("cc");
        replay.setRoomID("CCROOM8802");
        replay.setUserID("CCUSER02");
        replay.setLiveId("LIVE5502");
        replay.setReplayId("6602");
        replay.setViewerName("student02");
        final List<String> outcome = new ArrayList<>();
        // The outcome list is read right after this call, so the login must call back before
        // startLogin returns.
        DLReplayManager.getInstance().startLogin(replay, new DLLoginListener() {
            public void loginSuccess() {
                outcome.add("in");
            }

            public void loginError(Exception e) {
                outcome.add(e.getMessage());
            }
        });
        // "[in]" means exactly one success and no error message; an error would add its message to
        // the list.
        assertEquals("[in]", outcome.toString());

        // The replay screen's video view, as it is built for the logged-in platform.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DLReplayVideoView video = new DLReplayVideoView(activity);
        // The view and the last position are set before start, so playback begins in this view at
        // 90000.
        DLReplayManager.getInstance().setReplayVideoView(video);
        DLReplayManager.getInstance().setLastPosition(90000);
        DLReplayManager.getInstance().start();
        // Runs main-thread work that start posted before the playing state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(DLReplayManager.getInstance().isPlaying());
        assertEquals(90000, DLReplayManager.getInstance().getPlayerCurrentPosition());
        DLReplayManager.getInstance().setSpeed(1.5f);
        // Float speeds compare within 0.001 rather than exactly.
        assertEquals(1.5f, DLReplayManager.getInstance().getSpeed(), 0.001f);
        DLReplayManager.getInstance().pause();
        assertFalse(DLReplayManager.getInstance().isPlaying());
        DLReplayManager.getInstance().stop();
        // Stops, then releases, leaving the replay manager free for other tests in the JVM.
        DLReplayManager.getInstance().release();
    }
}
