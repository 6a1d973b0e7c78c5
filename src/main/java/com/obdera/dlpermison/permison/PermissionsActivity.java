/*
 * Runs a permission request as its own Activity. start and startWithButtonText put the
 * permissions, dialog texts and theme into the intent and launch it for a result. onCreate applies
 * the theme and arms a check, and onResume runs it once per arming. onRequestPermissionsResult
 * either reports success or shows the refusal dialog. Choosing settings re-arms the check, so
 * coming back from the settings page runs it again.
 */
package com.obdera.dlpermison.permison;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obdera.dlpermison.permison.dialog.PermissionDialogs;

/**
 * Asks for permissions on behalf of PermissionDialogs: all granted reports success to its callback and
 * finishes; a refusal shows the caller's tip with "settings" (opens the app's settings page, then checks
 * again on return) and "cancel" (reports the failure and finishes). Each asked permission is counted in
 * the preferences file named after this class.
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "com.obdera.dlpermison.extra_permissions";
    private static final String EXTRA_CALLER_TITLE = "com.obdera.dlpermison.extra_caller_title";
    private static final String EXTRA_TITLE = "com.obdera.dlpermison.extra_title";
    private static final String EXTRA_THEME = "com.obdera.dlpermison.extra_theme";
    private static final String EXTRA_NEGATIVE = "com.obdera.dlpermison.extra_negative";
    private static final String EXTRA_POSITIVE = "com.obdera.dlpermison.extra_positive";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionChecker checker;
    /**
     * Set when a check should run on the next resume; without it, the resume that follows the
     * system permission dialog would ask again.
     */
    private boolean checkPending;

    public static void start(Activity activity, int requestCode, String callerTitle, String title, int themeId,
                             String... permissions) {
        startWithButtonText(activity, requestCode, callerTitle, title, themeId, null, null, permissions);
    }

    public static void startWithButtonText(Activity activity, int requestCode, String callerTitle, String title,
                                           int themeId, String negativeBtn, String positiveBtn, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_CALLER_TITLE, callerTitle);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_THEME, themeId);
        intent.putExtra(EXTRA_NEGATIVE, negativeBtn);
        intent.putExtra(EXTRA_POSITIVE, positiveBtn);
        // The caller's requestCode comes back in its onActivityResult, with RESULT_OK when all are
        // granted.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeId = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (themeId != 0) {
            // setTheme is called before super.onCreate so the theme applies; 0 keeps the
            // manifest's theme.
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        if (getPermissions() == null) {
            // Without a permissions extra the activity closes at once, without reporting to
            // PermissionDialogs.
            finish();
            return;
        }
        checker = new PermissionChecker(this);
        checkPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkPending) {
            return;
        }
        checkPending = false;
        String[] permissions = getPermissions();
        // When every permission is already granted, success is reported without showing the system
        // dialog.
        if (checker.lacksPermissions(permissions)) {
            recordPermissions(permissions);
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            finishGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty grantResults, which Android gives when the request is interrupted, counts as a
        // refusal, as does any other request code.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && allGranted(grantResults)) {
            finishGranted();
        } else {
            showRefusedDialog();
        }
    }

    private void showRefusedDialog() {
        Intent intent = getIntent();
        PermissionDialogs.showConfirmDialog(this, intent.getStringExtra(EXTRA_CALLER_TITLE),
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_POSITIVE),
                intent.getStringExtra(EXTRA_NEGATIVE), new PermissionDialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Set before leaving for settings, so the onResume on return checks again
                        // and asks anew if anything is still missing.
                        checkPending = true;
                        PermissionDialogs.openAppSettings(PermissionsActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        PermissionDialogs.finishPermissionRequest(PermissionsActivity.this);
                    }
                });
    }

    private void finishGranted() {
        // The result is set before finish so it reaches the caller.
        setResult(RESULT_OK);
        PermissionDialogs.notifyPermissionResult(true);
        finish();
    }

    private void recordPermissions(String[] permissions) {
        SharedPreferences prefs = getSharedPreferences(PermissionsActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String permission : permissions) {
            // Each key is a permission name: the first request of a permission stores 1, the next
            // 2, and so on.
            editor.putInt(permission, prefs.getInt(permission, 0) + 1);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    private String[] getPermissions() {
        // Null when the activity was started without the extra.
        return getIntent() == null ? null : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                // One denied result fails the whole set.
                return false;
            }
        }
        return true;
    }
}
