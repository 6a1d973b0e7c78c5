package com.pritaren.postgraduate.coursenew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.pay.PayStringIds;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.activity.TeacherAppiresActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.newplayer.video.screencapture.ScreenCaptureActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of course: a bought course ware of a class detail is played: CourseWareLauncher hands CourseWareActivity
 * the course ware, its course and subject, the player screen lists its chapters (+/dispatch/cware/app/video/chapter/list
 * by the course ware's cwID) and plays the chapter's video from the media host; its evaluate button opens the teacher
 * evaluation (TeacherAppiresActivity) of the course ware; its capture button opens the capture screen
 * (ScreenCaptureActivity) with the picture, to share.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCourseWareJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void courseWareOpensItsPlayer() throws Exception {
        Activity main = CourseJobs.studyTab();
        Intent play = CourseJobs.courseWare(main);
        assertEquals(CourseWareActivity.class.getName(), play.getComponent().getClassName());
        Cware cware = (Cware) play.getSerializableExtra("cware");
        assertEquals("7001", cware.getCwareID());
        assertEquals("s201", play.getStringExtra("subjectid"));
        assertEquals(true, play.getBooleanExtra("isBuy", false));
        Activity player = CourseJobs.open(play);
        assertEquals(CourseWareActivity.class, player.getClass());
        assertFalse(player.isFinishing());
        CourseJobs.awaitText(player, "Sequences");
        BasePlayerController video = player.findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
        assertEquals(20000, video.getDuration());
        assertFalse(String.valueOf(ProgramStarter.screenTexts(player)).matches(".*(视频播放出错|重新播放).*"));

        // a finger's tap on the playing video shows its control bar, seen; its play button pauses the video
        View pause = player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_bottom_start);
        assertFalse(pause.isShown());
        int[] at = new int[2];
        video.getLocationInWindow(at);
        float x = at[0] + video.getWidth() / 2f, y = at[1] + video.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Rect seen = new Rect();
        assertTrue("the control bar is seen", pause.isShown() && pause.getGlobalVisibleRect(seen)
                && seen.width() == pause.getWidth() && seen.height() == pause.getHeight() && pause.getHeight() > 0);
        pause.performClick();
        assertEquals(3, video.getPlayStatus());
        pause.performClick();
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);

        // the playing video's evaluate button opens the teacher evaluation of its course ware
        player.findViewById(com.obdera.dlbizplayer.R.id.dlplayer_video_evaluate).performClick();
        Intent evaluate = CourseJobs.nextScreen(player);
        assertEquals(TeacherAppiresActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("7001", evaluate.getStringExtra("coursewareID"));

        // with storage allowed, the capture button saves the playing picture and opens the capture screen with it,
        // whose share to WeChat says WeChat is not installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // (the picture view's surface, which a device's renderer gives it when it draws)
        ((TextureView) CourseJobs.findView(video, TextureView.class)).setSurfaceTexture(new SurfaceTexture(false));
        CourseJobs.forgetTaps();
        player.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_capture).performClick();
        Intent capture = CourseJobs.nextScreen(player);
        assertEquals(ScreenCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue(new File(capture.getStringExtra("pic_path")).isFile());
        Activity shot = CourseJobs.open(capture);
        assertEquals(View.VISIBLE, shot.findViewById(R.id.rl_capture_root).getVisibility());
        assertNotNull(((ImageView) shot.findViewById(R.id.iv_share_pic)).getDrawable());
        shot.findViewById(R.id.iv_share_wechat).performClick();
        assertEquals(shot.getString(PayStringIds.Strings.install_wx_hint), ShadowToast.getTextOfLatestToast());
        CourseJobs.forgetTaps();
    }

    /** The eye-protection mode changed as the player opens, before its chapters have come: the chapters then show. */
    @Test
    public void eyeModeChangedBeforeTheChaptersCome() throws Exception {
        Intent play = CourseJobs.courseWare(CourseJobs.studyTab());
        CourseWareActivity player = Robolectric.buildActivity(CourseWareActivity.class, play).setup().get();
        player.findViewById(com.obdera.dlbizplayer.R.id.ll_paper_mode).performClick();
        player.getSupportFragmentManager().executePendingTransactions();
        DialogFragment eyeMode = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("protectEyeModeDialog");
        eyeMode.requireView().findViewById(R.id.iv_protect_eye_white).performClick();
        CourseJobs.awaitText(player, "Sequences");
    }

    /**
     * A course ware of 40 minutes plays, and in full screen its watermark (the app's name) shows in one of the
     * watermark view's slots, fades, and some 4 minutes later shows in another slot, never twice in one slot in a row.
     */
    @Test
    public void longCourseWareMovesItsWatermark() throws Exception {
        JsonObject ware = JsonParser.parseString("{\"eduSubjectID\": \"s201\", \"cwID\": \"cw702\", \"cwareID\": \"7002\", "
                + "\"cwareName\": \"Infinite Series\", \"mobileTitle\": \"Infinite Series\", \"specialFlag\": 1, \"mobileCourseOpen\": \"1\", "
                + "\"cwareUrl\": \"http://127.0.0.1:18960/media/cw702\"}").getAsJsonObject();
        JsonObject chapter = JsonParser.parseString("{\"cwID\": \"cw702\", \"chapterid\": \"ch2\", \"chaptertname\": \"Series\", "
                + "\"videoChapterList\": [{\"nodeID\": \"v2\", \"VID\": \"v2\", \"chapterid\": \"ch2\", \"cwareID\": \"7002\", "
                + "\"videoname\": \"Convergence\", \"videoHDurl\": \"http://127.0.0.1:18960/media/cw702/v2.m3u8\", "
                + "\"videourl\": \"http://127.0.0.1:18960/media/cw702/v2.m3u8\", \"length\": \"00:40:00\", \"videotype\": \"0\"}]}")
                .getAsJsonObject();
        BackendServer server = BackendServer.get();
        server.store().insert("courseCwares", ware);
        server.store().insert("cwareChapters", chapter);
        server.url("/media/cw702/v2.m3u8", call -> "#EXTM3U\n#EXT-X-TARGETDURATION:1200\n#EXTINF:1200.0,\ns1.ts\n"
                + "#EXTINF:1200.0,\ns2.ts\n#EXT-X-ENDLIST\n");
        try {
            Activity main = CourseJobs.studyTab();
            CourseJobs.awaitText(main, "Math Foundation Class");
            CourseJobs.click(main, "Math Foundation Class");
            Activity detail = CourseJobs.open(CourseJobs.nextScreen(main));
            CourseJobs.awaitText(detail, "Infinite Series");
            CourseJobs.click(detail, "Infinite Series");
            Activity player = CourseJobs.open(CourseJobs.nextScreen(detail));
            BasePlayerController video = player.findViewById(R.id.player_view);
            NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
            assertEquals(2400000, video.getDuration());
            video.findViewById(com.obdera.dlplayer.R.id.dlplayer_video_screen_switch).performClick();
            ShadowLooper.idleMainLooper();
            View mark = video.findViewById(com.obdera.dlbizplayer.R.id.dlplayer_water_view);
            assertEquals(View.VISIBLE, mark.getVisibility());
            // the mark fades in for 3 s in one slot, then every 192 to 288 s in another: five marks, 20 minutes of the video
            // (the frames come at the clock's pace, as on a device, not at once)
            ShadowChoreographer.setPaused(true);
            List<TextView> marks = new ArrayList<>();
            TextView before = null;
            for (int second = 0; second < 1500 && marks.size() < 5; second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                TextView shown = shownSlot(video);
                if (shown != null && before == null) {
                    assertEquals("考研", shown.getText().toString());
                    TextView last = marks.isEmpty() ? null : marks.get(marks.size() - 1);
                    assertTrue("mark " + marks.size() + " in the last one's place", last == null
                            || shown.getLeft() != last.getLeft() || shown.getTop() != last.getTop());
                    marks.add(shown);
                }
                before = shown;
            }
            assertEquals(5, marks.size());
            CourseJobs.forgetTaps();
        } finally {
            // the backend is shared by the run: the class detail of s201 lists its own wares only
            server.store().remove("courseCwares", ware);
            server.store().remove("cwareChapters", chapter);
        }
    }

    /** The watermark's slot that a user sees now, or null. */
    private static TextView shownSlot(View video) {
        ViewGroup slots = video.findViewById(com.obdera.dlbizplayer.R.id.rl_container);
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (slots.getChildAt(i).isShown()) {
                return (TextView) slots.getChildAt(i);
            }
        }
        return null;
    }
}
