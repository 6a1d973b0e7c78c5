package com.pritaren.postgraduate.livemodule;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 of liveui: the public-channel replay of a finished class, opened from its push: the replay room's login
 * with the backend's replay info, then its menu - pause, speed, switching the document into the main place, and in
 * full screen following and unfollowing the teacher - tapped as a finger does: the menu hides by itself, a tap on the video shows it,
 * and each control is found by its word and tapped where it is seen;
 * then customer service, below the list.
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

        // the menu hides after 5 s; a tap on the video brings its bars back
        View video = replay.findViewById(R.id.ke_top_layout);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse("the bars hide by themselves", replay.findViewById(R.id.iv_replay_on_off).isShown());
        Rect area = new Rect();
        video.getGlobalVisibleRect(area);
        tapAt(replay, area.exactCenterX(), area.exactCenterY());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the progress shows", ProgramStarter.find(video, replay.getString(R.string.live_layout_menu_progress)) != null);

        tap(replay, control(replay, R.string.live_layout_menu_play));
        assertFalse(DLReplayManager.getInstance().isPlaying());

        tap(replay, control(replay, R.string.course_layout_speed));
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ShadowLooper.idleMainLooper();
        View content = speeds.getContentView();
        ProgramStarter.find(content, replay.getString(R.string.replay_speed, "1.2")).performClick();
        assertEquals(1.2f, DLReplayManager.getInstance().getSpeed(), 0.001f);
        assertFalse(speeds.isShowing());

        ViewGroup main = replay.findViewById(R.id.ke_video_container);
        assertTrue("the document leads while the video floats", main.getChildAt(0) instanceof DLDocView);
        tap(replay, control(replay, R.string.live_layout_menu_switch_word));
        assertFalse("the switch puts the video in front", main.getChildAt(0) instanceof DLDocView);

        // full screen brings the lock and the teacher's follow button, whose word follows the teacher's state
        tap(replay, control(replay, R.string.live_layout_menu_full_screen));
        assertTrue(control(replay, R.string.live_layout_menu_lock).getDrawable() != null);
        tap(replay, control(replay, R.string.un_follow_tip));
        LiveJobs.await(() -> ProgramStarter.find(video, replay.getString(R.string.has_follow_tip)) != null);
        tap(replay, control(replay, R.string.has_follow_tip));
        LiveJobs.await(() -> ProgramStarter.find(video, replay.getString(R.string.un_follow_tip)) != null);
        tap(replay, control(replay, R.string.live_layout_menu_full_screen));

        // customer service, with its picture below the list (over none of its cards): a finger on it opens its chat
        Rect list = new Rect();
        Rect service = new Rect();
        replay.findViewById(R.id.ke_fragment_container).getGlobalVisibleRect(list);
        android.widget.ImageView button = control(replay, R.string.course_layout_kefu);
        assertTrue(button.getDrawable() != null && button.getGlobalVisibleRect(service) && !Rect.intersects(list, service));
        tap(replay, button);
        assertEquals(ChatWebActivity.class.getName(), LiveJobs.nextScreen().getComponent().getClassName());

        // a seek made while playing is not made again when play resumes after a pause
        DLReplayManager.getInstance().resume();
        DLReplayManager.getInstance().seekTo(90_000);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        DLReplayManager.getInstance().pause();
        DLReplayManager.getInstance().resume();
        assertTrue(DLReplayManager.getInstance().getPlayerCurrentPosition() >= 100_000);
    }

    /** The control that shows the word, as the user sees it on the screen. */
    private static android.widget.ImageView control(Activity screen, int word) {
        return LiveJobs.control(screen, screen.getString(word));
    }

    /** A finger's tap on the view, through the window at its place: it must be seen whole there, of a finger's size. */
    private static void tap(Activity screen, View view) {
        Rect seen = new Rect();
        int finger = Math.round(48 * screen.getResources().getDisplayMetrics().density);
        assertTrue(screen.getResources().getResourceEntryName(view.getId()) + " is seen, of a finger's size",
                view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()
                        && seen.height() == view.getHeight() && seen.width() >= finger && seen.height() >= finger);
        tapAt(screen, seen.exactCenterX(), seen.exactCenterY());
    }

    private static void tapAt(Activity screen, float x, float y) {
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
