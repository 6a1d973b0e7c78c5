/*
 * Signs a student in and walks the personal centre to the more-settings screen, then taps
 * clear-data twice through one helper, refusing and then granting. The helper plays the system's
 * part: it takes the activity started for a result, builds that PermissionsActivity from the same
 * intent, and hands it the chosen answer for every permission it asked for. Each run ends by
 * idling the main looper, so dialogs and toasts can be checked afterwards.
 */
package com.obdera.dlpermison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.obdera.dlpermison.permison.PermissionsActivity;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Job: a tap that needs a permission (clearing the app's data, in the more settings, needs storage) asks for it through
 * PermissionsActivity (request code 0x65); a refusal, closed in the refusal dialog, comes back to the screen as its
 * hint, and a grant goes on to the tap's work (the clear-data warning).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class, before SignIn signs the student in.
        ProgramStarter.startBackend();
    }

    /** Taps the clear-data row and answers the system's permission dialog as given. */
    private static PermissionsActivity clearDataAnswered(Activity more, int answer) {
        more.findViewById(com.pritaren.postgraduate.R.id.returnButton).performClick();
        // This takes the start off the shadow's queue, so each call sees only the start caused by
        // its own tap.
        ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(0x65, started.requestCode);
        // setup() runs create, start and resume, where the activity asks for its permissions; the
        // shadow records that request.
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, started.intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Only a grant is written to the shadow application, so later permission checks see it; a
        // refusal leaves it unchanged.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // One answer per requested permission, all the same, as the system reports them.
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, answer);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // Runs the work the result posted to the main thread before the caller looks for dialogs
        // and toasts.
        ShadowLooper.idleMainLooper();
        return asking;
    }

    @Test
    public void clearingDataAsksForStorageARefusalSaysWhyAndAGrantGoesOn() throws Exception {
        Activity main = SignIn.student01();
        // The bottom tab is found by its shown text.
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "我的"));
        Activity settings = PersonalCentreJobTest.open(main.findViewById(com.pritaren.postgraduate.R.id.rl_personal_set));
        Activity more = PersonalCentreJobTest.open(settings.findViewById(com.pritaren.postgraduate.R.id.more_setting));

        PermissionsActivity refused = clearDataAnswered(more, PackageManager.PERMISSION_DENIED);
        // The refusal dialog's cancel must both finish the asking activity and leave the storage
        // hint as a toast.
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        refusal.findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(more.getString(com.pritaren.postgraduate.R.string.request_storage_hint), ShadowToast.getTextOfLatestToast());

        // The same tap, now granted: the asking activity finishes without a dialog of its own, and
        // the clear-data warning is the latest dialog.
        PermissionsActivity granted = clearDataAnswered(more, PackageManager.PERMISSION_GRANTED);
        assertTrue(granted.isFinishing());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(ProgramStarter.find(warning.getWindow().getDecorView(), "确定"));
    }
}
