package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.activity.TeacherAppiresActivity;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 3 of course: a bought course ware of a class detail is played: CourseWareLauncher hands CourseWareActivity
 * the course ware, its course and subject, the player screen lists its chapters (+/dispatch/cware/app/video/chapter/list
 * by the course ware's cwID) and plays the chapter's video from the media host; its evaluate button opens the teacher
 * evaluation (TeacherAppiresActivity) of the course ware.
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
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.click(main, "Math Foundation Class");
        Activity detail = CourseJobs.open(CourseJobs.nextScreen(main));
        CourseJobs.awaitText(detail, "Limits and Continuity");
        CourseJobs.click(detail, "Limits and Continuity");
        Intent play = CourseJobs.nextScreen(detail);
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

        // the playing video's evaluate button opens the teacher evaluation of its course ware
        player.findViewById(com.obdera.dlbizplayer.R.id.dlplayer_video_evaluate).performClick();
        Intent evaluate = CourseJobs.nextScreen(player);
        assertEquals(TeacherAppiresActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("7001", evaluate.getStringExtra("coursewareID"));
    }
}
