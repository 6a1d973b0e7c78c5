package com.obdera.dlupdate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlupdate.config.UpdatePrefs;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.app.config.AppGlobals;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the update check at the start offers the newer published version (9.1.0) in its dialog; once that version is
 * installed, its first start reports the upgrade to the backend, once.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** A new process: the check runs once a process, and no update dialog is showing. */
    private static void newProcess() {
        AppGlobals.upgradeChecked = false;
        UpdateDialogFragment.showing = false;
    }

    @Test
    public void theOfferedVersionOnceInstalledReportsItsUpgrade() throws Exception {
        newProcess();
        Activity main = ProgramStarter.agreePrivacy();
        NetTestApp.awaitMain(() -> AppGlobals.upgradeChecked && ProgramStarter.screenTexts(main).toString().contains("9.1.0"));
        int reports = BackendServer.get().store().table("upgradeReports").size();

        // the user installs 9.1.0 and starts it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.1.0";
        newProcess();
        ProgramStarter.start(MainActivity.class.getName(), new Bundle());
        // the report is done once its answer is kept, as it is before a user's next start
        NetTestApp.awaitMain(() -> BackendServer.get().store().table("upgradeReports").size() == reports + 1
                && "9.1.0".equals(UpdatePrefs.getInstance().getReportVersion()));

        // a later start of the same version reports nothing more
        newProcess();
        ProgramStarter.start(MainActivity.class.getName(), new Bundle());
        for (int i = 0; i < 50; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(reports + 1, BackendServer.get().store().table("upgradeReports").size());
    }
}
