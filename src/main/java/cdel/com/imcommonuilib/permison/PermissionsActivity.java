/*
 * Runs the system permission prompt for the permissions in its launch intent and turns the outcome
 * into a PermissionRequester callback. onResume drives the flow: whenever checkPending is set, it
 * re-checks the permissions and either asks for them or finishes as granted. A refused prompt
 * clears checkPending and shows a settings dialog. That dialog's quit button reports denial, and
 * coming back from app settings lets the next re-check decide.
 */
package cdel.com.imcommonuilib.permison;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cdel.com.imcommonuilib.R;

/**
 * 权限检查activity
 */

public class PermissionsActivity extends AppCompatActivity {
    // 运行时权限请求回调code
    private final static int PERMISSION_REQUEST_CODE = 0;
    // 通过intent传递权限的key
    private final static String EXTRA_PERMISSION = "com.obdera.permission.extra_permission";
    // 权限检测器
    private PermissionChecker checker;
    // 是否需要系统权限检测
    private boolean checkPending;

    /**
     * 启动当前权限请求页面
     *
     * @param context Activity
     */
    static void start(Activity context, int requestCode, String... permission) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        // The permissions travel as a String array extra, which onCreate requires and
        // getRequestedPermissions reads back.
        intent.putExtra(EXTRA_PERMISSION, permission);
        ActivityCompat.startActivityForResult(context, intent, requestCode,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching without the extra fails here, since onResume would otherwise have no
        // permissions to check.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSION)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult" +
                    "方法启动!");
        }
        checker = new PermissionChecker(this);
        checkPending = true;
    }

    private void askPermissions(String... permission) {
        ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A result carrying any other request code is handled like a refusal.
        if (requestCode == PERMISSION_REQUEST_CODE && allGranted(grantResults)) {
            // The resume that follows the prompt re-checks and finishes as granted.
            checkPending = true;
        } else {
            // Cleared so the resume after the prompt only re-arms the flag instead of asking again
            // while the dialog is up.
            checkPending = false;
            showSettingsDialog();
        }
    }


    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick quit or settings.
        builder.setCancelable(false);
        builder.setTitle(R.string.im_common_ui_help);
        builder.setMessage(R.string.im_common_ui_permission_help_text);
        builder.setNegativeButton(R.string.im_common_ui_quit, new DialogInterface.OnClickListener
                () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Result code 1 reaches the launching activity's onActivityResult, and the
                // callback gets onDenied.
                setResult(1);
                PermissionRequester.notifyResult(false);
                finish();
            }
        });
        builder.setPositiveButton(R.string.im_common_ui_settings, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Coming back from settings resumes this activity with checkPending
                        // already re-armed, so the permissions are checked again and either finish
                        // as granted or are requested anew.
                        openAppSettings();
                    }
                });
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * An empty result array passes as all granted; the following resume still re-checks through
     * the checker.
     */
    private boolean allGranted(int[] result) {
        for (int r : result) {
            if (r == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skips exactly one resume after a refusal, then re-arms the check for the next one.
        if (!checkPending) {
            checkPending = true;
            return;
        }
        String[] permissionNeeded = getRequestedPermissions();
        if (checker.anyMissing(permissionNeeded)) {
            askPermissions(permissionNeeded);
        } else {
            finishGranted();
        }
    }

    private String[] getRequestedPermissions() {
        Intent intent = getIntent();
        return intent.getStringArrayExtra(EXTRA_PERMISSION);
    }

    private void finishGranted() {
        // Result code 0 goes to the launching activity's onActivityResult, while the callback gets
        // onGranted.
        setResult(0);
        PermissionRequester.notifyResult(true);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
