package com.tencent.qcloud.tim.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import cdel.com.imcommonuilib.activity.LearnProgressActivity;

import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: learn progress, after the program's login (nothing in the tree opens it: it opens by its Intent) - each subject's
 * video and exercise progress from the backend; the login hands the IM screens the app's screens, so a subject's study
 * report opens in the app's web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void studyReportOpensInTheWebPageScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStarter.agreePrivacy();
        ImHost.signInThroughTheApp();
        Activity progress = ProgramStarter.start(LearnProgressActivity.class.getName(),
                ProgramStarter.extras("userID=100001;classID=c1001"));
        View root = progress.getWindow().getDecorView();
        ImHost.await("the subject's progress", () -> ImHost.findText(root, "Mathematics") != null);
        assertNotNull(ImHost.findText(root, "40%"));
        assertNotNull(ImHost.findText(root, "25%"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the login opened
        }
        ImHost.tap(root, "Mathematics");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PubH5DetailAcitivty.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18960/h5/report/math", page.getStringExtra("url"));
    }
}
