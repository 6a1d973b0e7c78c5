/*
 * Runs the permission flow for a caller that starts it for a result, with a permissions array and
 * dialog texts in the intent extras. onCreate checks the extras, presets a denied result and opens
 * a preferences file that keeps a denial counter per permission. When any permission is missing,
 * onResume shows an explanation dialog and, on agreement, asks the system; when all are held it
 * reports success at once. onRequestPermissionsResult either reports success or uses the counters
 * to choose between opening the app's settings page and reporting refusal. Results reach the
 * caller through setResult and through PlayerPermissionUtil's stored listener.
 */
package com.obdera.dlliveuikit.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.obdera.player.permission.R;

public class PermissionsActivity extends FragmentActivity {
    public static final String TAG = PermissionsActivity.class.getSimpleName();

    private static final int PERMISSION_REQUEST_CODE = 0;  //权限请求码
    private static final String EXTRA_PERMISSIONS = "com.obdera.permission.extra_permission";  //权限参数
    private static final String HINT_MSG = "com.obdera.permission.hint_msg"; //显示文字

    private static final String TITLE_MSG = "com.obdera.permission.title_msg"; //显示文字 标题
    private static final String STORAGE_MSG = "com.obdera.permission.storage_msg"; //存储空间
    private static final String LOCATION_MSG = "com.obdera.permission.location_msg"; //位置相关
    private static final String INFORMATION_MSG = "com.obdera.permission.information_msg"; //获取应用信息


    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private PermissionsChecker mChecker; //权限检测器
    /**
     * Set to false after a denied system request, so the onResume that follows skips the check
     * once and sets it back to true; a later resume, such as coming back from the settings page,
     * checks again.
     */
    private boolean isRequireCheck; //是否需要系统权限检测, 防止和系统提示框重叠


    private static final String MODE = "com.obdera.permission.mode";
    private String msgStr;
    private String titleStr;


    private String msgStorage;
    private String msgLocation;
    private String msgInformation;

    private int mode = 0;
    /**
     * Private preferences named after TAG; each key is a permission string whose int value counts
     * denials seen without a rationale, and it is reset to 0 once the permission is held.
     */
    private SharedPreferences mPref;

    public static void startActivityForResult(Activity activity,
                                              int requestCode, String title, String hintMsg, String... permission) {
        startActivityForResult(activity, requestCode, title, hintMsg, 0, permission);
    }


    /**
     * Guide launch: stores the storage, location and information texts and the mode, but writes no
     * HINT_MSG extra.
     */
    public static void startActivityForResult(Activity activity,
                                              int requestCode, String title, String storageLocation, String locationInfo, String informationInfo, int mode, String... permission) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permission);
        intent.putExtra(TITLE_MSG, title);
        intent.putExtra(STORAGE_MSG, storageLocation);
        intent.putExtra(LOCATION_MSG, locationInfo);
        intent.putExtra(INFORMATION_MSG, informationInfo);
        intent.putExtra(MODE, mode);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }


    /**
     * Every launch form puts the permissions array under EXTRA_PERMISSIONS, which onCreate
     * requires, and starts this activity with the caller's request code.
     */
    public static void startActivityForResult(Activity activity, int requestCode,
                                              String title, String msgStr, int mode, String... permission) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permission);
        intent.putExtra(HINT_MSG, msgStr);
        intent.putExtra(TITLE_MSG, title);
        intent.putExtra(MODE, mode);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Starting without an intent or without the permissions extra is a usage error and fails
        // at once with a RuntimeException.
        if (getIntent() == null) {
            throw new RuntimeException(getString(R.string.permission_start_mode_exception));
        }

        if (!getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException(getString(R.string.permission_start_mode_exception));
        }

        parseIntentParams(getIntent());
        // Presets the denied result, so any finish that does not pass through
        // allPermissionsGranted, the back key included, reports PERMISSIONS_DENIED to the caller.
        setResult(PERMISSIONS_DENIED);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mChecker = new PermissionsChecker(this);
        isRequireCheck = true;

        mPref = getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }


    /**
     * A missing string extra is left as null and a missing mode as 0.
     */
    private void parseIntentParams(Intent intent) {
        if (intent != null) {
            titleStr = intent.getStringExtra(TITLE_MSG);
            msgStr = intent.getStringExtra(HINT_MSG);
            mode = intent.getIntExtra(MODE, 0);
            msgInformation = intent.getStringExtra(INFORMATION_MSG);
            msgLocation = intent.getStringExtra(LOCATION_MSG);
            msgStorage = intent.getStringExtra(STORAGE_MSG);
        }
    }

    private void requestPermissions(String... permission) {
        ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
    }


    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }


    //提示框内容
    private String getHintMsg() {
        return msgStr;
    }

    //提示框标题
    private String getTitleMsg() {
        return titleStr;
    }

    public String getMsgStorage() {
        return msgStorage;
    }

    public String getMsgLocation() {
        return msgLocation;
    }

    public String getMsgInformation() {
        return msgInformation;
    }

    // 回调授权成功的操作
    private void allPermissionsGranted() {
        // Reports success both as the activity result and through the listener stored by
        // PlayerPermissionUtil, which that call then clears.
        setResult(PERMISSIONS_GRANTED);
        PlayerPermissionUtil.permissionResult(true);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 拒绝时, 判断是否需要跳转应用设置页面, 否则通知拒绝并关闭页面
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(permissions, grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // Makes the onResume that follows this callback skip its check, so the explanation
            // dialog does not return right after a denial.
            isRequireCheck = false;
            // True sends the user to settings and keeps this activity open so it can recheck on
            // return; false reports refusal and finishes.
            if (hasShowRequestPermissionRationale(permissions)) {
                //进入系统权限管理页面
                PlayerPermissionUtil.startAppSettings(this);
            } else {
                //通知取消
                PlayerPermissionUtil.allPermissionsRefuse(this);
            }
        }
    }


    //检查权限是否已多次被拒绝且不再提示, 需要引导到设置页面
    private boolean hasShowRequestPermissionRationale(String[] permissions) {

        // Stops at the first permission that should lead to settings. While the system still
        // offers a rationale, the counter is reset to 0. Without one, the counter rises: a first
        // such denial moves it from 0 to 1 and returns false, and the next moves it from 1 to 2
        // and returns true. Negative stored values count as 0, and any exception is printed and
        // gives false.
        try {
            boolean shouldShow = false;
            for (String permission : permissions) {

                if (mPref == null) {
                    return false;
                }

                if (TextUtils.isEmpty(permission)) {
                    continue;
                }

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    mPref.edit().putInt(permission, 0).apply();
                } else {

                    int result = mPref.getInt(permission, 0);

                    if (result < 0) {
                        result = 0;
                    }

                    if (result > 0) {
                        mPref.edit().putInt(permission, ++result).apply();
                        shouldShow = true;
                        break;
                    } else {
                        mPref.edit().putInt(permission, ++result).apply();
                    }

                }
            }
            return shouldShow;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {


        // First clears the counter of every permission the checker now finds held, so a later
        // denial of it starts again from 0.
        for (String permission : permissions) {

            if (TextUtils.isEmpty(permission)) {
                continue;
            }

            if (mPref == null) {
                continue;
            }

            if (mChecker == null) {
                continue;
            }

            if (!mChecker.lacksPermission(permission)) {
                mPref.edit().putInt(permission, 0).apply();
            }

        }


        // An empty result array, which the system gives when a request is interrupted, counts as
        // not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    // 系统授权设置页面回来时, 再次校验权限
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume unless a denial has just cleared the flag.
        if (isRequireCheck) {
            final String[] permissions = getPermissions();
            if (mChecker.lacksPermissions(permissions)) {

                PlayerPermissionUtil.showMsgDialog(this, getTitleMsg(), getHintMsg(), new PlayerPermissionUtil.UserAuthorListener() {
                    @Override
                    public void onUserAgree() {
                        // The system's answer arrives in onRequestPermissionsResult, which sets
                        // the flag again according to the outcome.
                        isRequireCheck = true;
                        requestPermissions(permissions); //请求权限
                    }

                    @Override
                    public void onUserFail() {
                        isRequireCheck = false;
                        PlayerPermissionUtil.allPermissionsRefuse(PermissionsActivity.this);
                    }
                });

            } else {
                // Permissions granted from the settings page also get their counters reset before
                // success is reported.
                resetAllGranted(permissions);
                allPermissionsGranted(); // 全部权限都已获取, 进入
            }
        } else {
            isRequireCheck = true;
        }
    }

    /**
     * 重置所有的已经授权的权限
     *
     * @param permissions
     */
    private void resetAllGranted(String[] permissions) {

        // Does nothing for a null or empty array, or when the checker or preferences are not set
        // up.
        if (permissions == null || permissions.length <= 0) {
            return;
        }

        if (mChecker == null) {
            return;
        }

        if (mPref == null) {
            return;
        }


        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                continue;
            }

            if (!mChecker.lacksPermission(permission)) {
                mPref.edit().putInt(permission, 0).apply();
            }
        }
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
