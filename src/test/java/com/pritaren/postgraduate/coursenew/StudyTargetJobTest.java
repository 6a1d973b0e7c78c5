package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of course, the study target: CourseSetTargetActivity (nothing in the program opens it; started with the
 * class and subject it reads) loads the signed-in user's target of the class subject, and a new daily time picked
 * on its scale is saved to the backend (+/AppCourse/studyTarget) when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTargetJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPickedDailyTimeIsSavedWhenTheScreenCloses() throws Exception {
        CourseJobs.studyTab();
        Activity target = ProgramStarter.start("com.pritaren.postgraduate.coursenew.activity.CourseSetTargetActivity",
                ProgramStarter.extras("classID=3001;eduSubjectID=s201"));
        CourseJobs.awaitText(target, target.getString(R.string.course_set_target_title));
        SeekBar scale = target.findViewById(R.id.scaleSeekBar);
        scale.setProgress(3);
        shadowOf(scale).getOnSeekBarChangeListener().onProgressChanged(scale, 3, true);
        target.finish();

        JsonObject[] saved = new JsonObject[1];
        NetTestApp.awaitMain(() -> (saved[0] = BackendServer.get().store().find("studyTargets", "uid", "100001")) != null);
        assertEquals("3001", saved[0].get("viewClassId").getAsString());
        assertEquals("s201", saved[0].get("eduSubjectId").getAsString());
        assertEquals(90, saved[0].get("targetTime").getAsInt());
    }

    /** Ticking the reminder and tapping its time row while the target still loads: the screen stays and loads. */
    @Test
    public void theReminderTimeTappedBeforeTheTargetHasLoadedKeepsTheScreen() throws Exception {
        CourseJobs.studyTab();
        Activity target;
        List<JsonObject> targets = BackendServer.get().store().table("studyTargets");
        synchronized (targets) {
            target = ProgramStarter.start("com.pritaren.postgraduate.coursenew.activity.CourseSetTargetActivity",
                    ProgramStarter.extras("classID=3001;eduSubjectID=s201"));
            target.findViewById(R.id.cb_remind_check).performClick();
            View reminder = target.findViewById(R.id.ll_dailyReminder);
            assertTrue(reminder.isEnabled());
            reminder.performClick();
        }
        CourseJobs.awaitText(target, target.getString(R.string.course_set_target_title));
        assertFalse(target.isFinishing());
    }
}
