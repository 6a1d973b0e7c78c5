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
import android.widget.ImageView;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.pay.PayStringIds;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.activity.TeacherAppiresActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.newplayer.video.screencapture.ScreenCaptureActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
}
