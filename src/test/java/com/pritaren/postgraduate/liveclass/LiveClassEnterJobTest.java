package com.pritaren.postgraduate.liveclass;

import android.content.Intent;

import com.pritaren.postgraduate.liveclass.activity.LiveClassPreviewActivity;
import com.pritaren.postgraduate.liveclass.entity.CourseInfoEntity;
import com.pritaren.postgraduate.livemodule.LiveClassLiveActivity;
import com.pritaren.postgraduate.livemodule.LiveClassReplayActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 1 of liveui: a live push opens the class by its course id; the course info from the backend picks the
 * screen: status 1/2 the live screen, 3 with a replay the replay, else the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassEnterJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    private static Intent pushed(String courseId) throws Exception {
        LiveJobs.openLivePush(courseId);
        return LiveJobs.nextScreen();
    }

    @Test
    public void aPushedCourseOpensTheScreenOfItsStatus() throws Exception {
        LiveJobs.agreedAndSignedIn();

        Intent live = pushed("301");
        assertEquals(LiveClassLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("考研数学直播：极限与连续", ((CourseInfoEntity.Result) live.getParcelableExtra("liveInfo")).getTitle());

        Intent replay = pushed("302");
        assertEquals(LiveClassReplayActivity.class.getName(), replay.getComponent().getClassName());

        Intent preview = pushed("305");
        assertEquals(LiveClassPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(4, preview.getIntExtra("liveState", 0));
    }
}
