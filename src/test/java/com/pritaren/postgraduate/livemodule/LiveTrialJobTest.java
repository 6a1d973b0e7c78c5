package com.pritaren.postgraduate.livemodule;

import android.content.Intent;
import android.view.View;

import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.dllivesdk.DLLiveManager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job 4 of liveui, the trial: a user who has not bought a priced live that is streaming watches it for the
 * course's trial minutes less what the backend counted as watched, then the video stops and the buy offer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTrialJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void theTrialOfAnUnboughtLiveEndsAtItsLimitThenOffersTheBuy() throws Exception {
        // The trial's seconds tick on RxJava's computation clock, run here by the test.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        DWLive.StandInRoom.stream("CCROOM8806", true);
        try {
            LiveJobs.agreedAndSignedIn();
            LiveJobs.openLivePush("306");
            LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
            View state = live.findViewById(R.id.ke_live_state_layout);
            LiveJobs.await(() -> DLLiveManager.getInstance().isPlaying() && state.getVisibility() == View.GONE);

            // Trial 3 minutes; the room's first heartbeat may already count one watched minute.
            clock.advanceTimeBy(119, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("still in the trial", View.GONE, state.getVisibility());
            String buy = live.getString(R.string.live_layout_buy);
            assertNull(ProgramStarter.find(live.getWindow().getDecorView(), buy));
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, live.findViewById(R.id.ke_live_menu_layout).getVisibility());

            // the trial has ended: the video area offers the buy
            ProgramStarter.find(live.findViewById(R.id.ke_top_layout), buy).performClick();
            Intent order = LiveJobs.nextScreen();
            assertEquals(ConfirmOrderH5Act.class.getName(), order.getComponent().getClassName());
        } finally {
            DWLive.StandInRoom.stream("CCROOM8806", false);
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** The same live while its teacher is not streaming: the unbought viewer is offered the buy, not left loading. */
    @Test
    public void anUnboughtLiveNotStreamingOffersTheBuy() throws Exception {
        LiveJobs.agreedAndSignedIn();
        LiveJobs.openLivePush("306");
        LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
        String buy = live.getString(R.string.live_layout_buy);
        LiveJobs.await(() -> ProgramStarter.find(live.findViewById(R.id.ke_top_layout), buy) != null);
    }
}
