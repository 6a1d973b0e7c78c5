/*
 * Static entry point for the permission flow. Each check call stores the caller's listener and a
 * new checker in static fields. If any permission is missing, it launches PermissionsActivity with
 * request code 101; otherwise it reports success at once. PermissionsActivity later calls
 * permissionResult or allPermissionsRefuse, which hand the outcome to the stored listener once. It
 * also builds the explanation dialog, opens the app's settings page and tells whether an activity
 * can still show UI.
 */
package com.obdera.dlliveuikit.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdera.dlliveuikit.permission.listener.PermissionListener;
import com.obdera.player.permission.R;

public class PlayerPermissionUtil {
    private static int PERMISSIONS_REQUEST_CODE = 101;    //权限页面的请求码
    static PermissionsChecker mPermissionsChecker; //权限检测器
    private static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * Static and overwritten by every check call, so only the most recent caller receives the
     * result. It is cleared once the result is delivered.
     */
    private static PermissionListener permissionListener;

    /**
     * 检测权限
     *
     * @param activity
     * @param listener
     * @param permission
     */
    public static void checkPermission(Activity activity, PermissionListener listener, String msg, String... permission) {
        // The empty title makes showMsgDialog hide the title view.
        checkPermission(activity, listener, "", msg, permission);
    }

    /**
     * 检测权限
     *
     * @param activity
     * @param listener
     * @param permissions
     */
    public static void checkPermission(Activity activity, PermissionListener listener, String title, String message, String... permissions) {
        checkPermission(activity, listener, title, message, 0, permissions);
    }

    /**
     * Null permissions count as nothing missing, so the listener gets havePermission before this
     * method returns.
     */
    public static void checkPermission(Activity activity, PermissionListener listener, String title, String message, int mode, String... permissions) {
        permissionListener = listener;
        mPermissionsChecker = new PermissionsChecker(activity);
        String showMessage = message;
        if (permissions != null && mPermissionsChecker.lacksPermissions(permissions)) {

            PermissionsActivity.startActivityForResult(activity, PERMISSIONS_REQUEST_CODE, title, showMessage, mode, permissions);
        } else {
            PlayerPermissionUtil.permissionResult(true);
        }
    }



    /**
     * Like checkPermission, but launches the guide form with mode 1 and three separate texts
     * instead of one message.
     */
    public static void checkPermissionByGuide(Activity activity, PermissionListener listener, String title, String msgStorage, String msgLocation, String msgInformation, String... permissions) {
        permissionListener = listener;
        mPermissionsChecker = new PermissionsChecker(activity);
        if (permissions != null && mPermissionsChecker.lacksPermissions(permissions)) {
            PermissionsActivity.startActivityForResult(activity, PERMISSIONS_REQUEST_CODE, title, msgStorage, msgLocation, msgInformation, 1, permissions);
        } else {
            PlayerPermissionUtil.permissionResult(true);
        }
    }

    /**
     * Returns false for a null or empty name without creating a checker; otherwise true exactly
     * when the checker does not report the permission missing.
     */
    public static boolean checkSinglePermission(Activity activity, String permission) {
        boolean hasPermission = false;

        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        mPermissionsChecker = new PermissionsChecker(activity);

        if (mPermissionsChecker.lacksPermissions(permission)) {
            hasPermission = false;
        } else {
            hasPermission = true;
        }

        return hasPermission;
    }


    private static Dialog configDialogWindow(View inflate, Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is set up and before setContentView, so the given
        // view replaces the default alert content.
        dialog.show();

        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes it, so it closes through one of its two
        // buttons.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        //------------设置宽度start
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        //获取当前设备屏幕的大小
        wm.getDefaultDisplay().getMetrics(metrics);
        //宽度设定为屏幕的75%
        attributes.width = metrics.widthPixels * 3 / 4;
        window.setAttributes(attributes);
        //------------设置宽度end

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(inflate);

        return dialog;
    }

    public static void showMsgDialog(Activity activity, String title, String msgStr, final UserAuthorListener userAuthorListener) {

        // A null, finishing or destroyed activity gets no dialog, and then neither listener method
        // is called.
        if (isActivityError(activity)) return;

        View view = View.inflate(activity, R.layout.permission_view_dialog, null);

        final Dialog dialog = configDialogWindow(view, activity);

        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        tvMsg.setText(msgStr);

        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }

        // Both buttons dismiss the dialog before calling the listener, so a listener that finishes
        // the activity leaves no dialog behind.
        view.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();

                if (userAuthorListener != null) {
                    userAuthorListener.onUserAgree();
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();

                if (userAuthorListener != null) {
                    userAuthorListener.onUserFail();
                }
            }
        });

    }

    public static void allPermissionsRefuse(Activity activity) {

        // Skipped entirely for a finishing or destroyed activity; otherwise sets the denied
        // result, reports failure to the stored listener and finishes.
        if (isActivityError(activity)) return;

        activity.setResult(PermissionsActivity.PERMISSIONS_DENIED);
        PlayerPermissionUtil.permissionResult(false);
        activity.finish();
    }



    public static void startAppSettings(final Activity appContext) {
        if (appContext == null) {
            return;
        }

        //进入系统权限管理页面
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI is package: followed by the app's package name, which opens this app's
        // details page; the calling activity stays open and resumes when the user comes back.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + appContext.getPackageName()));
        appContext.startActivity(intent);
    }

    public interface UserAuthorListener {
        void onUserAgree();

        void onUserFail();
    }

    /**
     * 获取授权后的回调
     *
     * @param isPermissionGranted
     */
    public static void permissionResult(boolean isPermissionGranted) {

        // Reads and clears the listener before calling it, so each stored listener gets at most
        // one callback, and a new check started inside that callback keeps its own listener; with
        // none stored, nothing happens.
        PermissionListener listener = permissionListener;
        permissionListener = null;
        if (isPermissionGranted && listener != null) {
            listener.havePermission();
            return;
        }

        if (!isPermissionGranted && listener != null) {
            listener.requestPermissionFail();
            return;
        }

    }


    public static boolean isActivityError(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists from API 17 on; older versions only get the null and finishing
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        } else {
            return false;
        }
    }

}
