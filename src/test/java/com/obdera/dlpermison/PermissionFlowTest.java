package com.obdera.dlpermison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job: a permission request goes through PermissionsActivity (request code 0x65); the granted and
 * the refused answers both reach the caller's PermissionCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionFlowTest {

    static class Result implements PermissionCallback {
        int granted;
        int failed;

        @Override
        public void havePermission() {
            granted++;
        }

        @Override
        public void requestPermissionFail() {
            failed++;
        }
    }

    private static ActivityController<PermissionsActivity> request(Result result) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDialogs.requestPermissions(caller, result, "camera", Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(0x65, started.requestCode);
        return Robolectric.buildActivity(PermissionsActivity.class, started.intent).setup();
    }

    private static void answer(PermissionsActivity activity, int grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{grant});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedPermissionReachesTheCaller() {
        Result result = new Result();
        ActivityController<PermissionsActivity> controller = request(result);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(controller.get(), PackageManager.PERMISSION_GRANTED);
        assertEquals(1, result.granted);
        assertEquals(0, result.failed);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void refusedPermissionReachesTheCallerAfterCancel() {
        Result result = new Result();
        ActivityController<PermissionsActivity> controller = request(result);
        answer(controller.get(), PackageManager.PERMISSION_DENIED);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, result.granted);
        assertEquals(1, result.failed);
        assertTrue(controller.get().isFinishing());
    }

    /** Job: the privacy-policy dialog hands agree and decline to its caller, and closes. */
    @Test
    public void privacyDialogAgreeAndDecline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] answers = new int[2];
        PermissionDialogs.DialogCallback callback = new PermissionDialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                answers[0]++;
            }

            @Override
            public void onCancel() {
                answers[1]++;
            }
        };
        for (int button : new int[]{R.id.tv_setting, R.id.tv_cancel}) {
            PermissionDialogs.showPrivacyPolicyDialog(activity, "privacy", "hint", "promise", "safe", "author",
                    "bottom", "look", 0, 0, callback, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertTrue(!dialog.isShowing());
        }
        assertEquals(1, answers[0]);
        assertEquals(1, answers[1]);
    }
}
