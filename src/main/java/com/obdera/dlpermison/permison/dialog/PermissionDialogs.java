/*
 * Static helpers that start runtime permission requests, show the permission, privacy and
 * guest-mode dialogs, and open system settings pages. A request stores its PermissionCallback and
 * a new PermissionChecker in static fields. It then either launches PermissionsActivity when the
 * checker reports missing permissions, or answers at once through notifyPermissionResult. The
 * later result also arrives through notifyPermissionResult, which reads the same stored callback,
 * so only the most recent request's callback is answered. Each dialog method returns silently for
 * a finishing or destroyed activity, inflates a layout, sizes it through createDialog, and
 * dismisses before calling DialogCallback.onConfirm or onCancel.
 */
package com.obdera.dlpermison.permison.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dlconfig.base.util.DialogUtil;
import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dlpermison.R;
import com.obdera.dlpermison.permison.PermissionChecker;
import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.callback.TextClickListener;

public class PermissionDialogs {

    /**
     * Shared by all request methods and read by notifyPermissionResult. Each new request
     * overwrites it and nothing clears it, so calling notifyPermissionResult twice fires the same
     * callback again, and a null value makes both outcomes silent.
     */
    private static PermissionCallback callback;
    /**
     * Replaced on every request or isPermissionDenied call with a checker bound to that call's
     * activity.
     */
    static PermissionChecker checker;
    //请求码
    private static int requestCode = 0x65;

    /**
     * 请求权限
     *
     * @param activity     上下文
     * @param pactCallback 请求权限结果回掉
     * @param permisions   请求的权限 多个权限用逗号分割  单个字串符 或者是 多个字符
     */
    public static void requestPermissions(Activity activity, PermissionCallback pactCallback, String title, String... permisions) {
        // Forwards an empty callerTitle; the theme id becomes 0 one step further down.
        requestPermissionsWithTitle(activity, pactCallback, "", title, permisions);
    }

    /**
     * 请求权限
     *
     * @param activity     上下文
     * @param pactCallback 请求权限结果回掉
     * @param originTitle  授权弹框标题
     * @param permisions   请求的权限 多个权限用逗号分割  单个字串符 或者是 多个字符
     */
    public static void requestPermissionsWithTitle(Activity activity, PermissionCallback pactCallback, String originTitle, String title, String... permisions) {
        // Theme id 0 is forwarded unchanged to requestPermissionsWithCode.
        requestPermissionsWithCode(activity, pactCallback, originTitle, title, 0, permisions);
    }

    /**
     * 请求权限
     *
     * @param activity     上下文
     * @param pactCallback 请求权限结果回掉
     * @param callerTitle  请求调用方提供的title
     * @param permisions   请求的权限 多个权限用逗号分割  单个字串符 或者是 多个字符
     * @param themeId      主题ID
     */
    public static void requestPermissionsWithCode(Activity activity, PermissionCallback pactCallback, String callerTitle, String title, int themeId, String... permisions) {
        // The callback must be stored before PermissionsActivity starts, because the eventual
        // result is delivered through notifyPermissionResult reading this field.
        callback = pactCallback;
        checker = new PermissionChecker(activity);
        // A null varargs array skips the check and reports success immediately, as does a set the
        // checker finds not lacking. In both cases havePermission runs synchronously before this
        // method returns.
        if (permisions != null && checker.lacksPermissions(permisions)) {
            PermissionsActivity.start(activity, requestCode, callerTitle, title, themeId, permisions);
        } else {
            notifyPermissionResult(true);
        }
    }

    /**
     * 请求权限, 可自定义按钮文字
     */
    public static void requestPermissionsWithRationale(Activity activity, PermissionCallback pactCallback, String callerTitle, String checkTip, int themeId, String negativeBtn, String positiveBtn, String... permisions) {
        // Same flow as requestPermissionsWithCode, except that PermissionsActivity is started
        // through startWithButtonText with the two button labels and checkTip.
        callback = pactCallback;
        checker = new PermissionChecker(activity);
        if (permisions != null && checker.lacksPermissions(permisions)) {
            PermissionsActivity.startWithButtonText(activity, requestCode, callerTitle, checkTip, themeId, negativeBtn, positiveBtn, permisions);
        } else {
            notifyPermissionResult(true);
        }
    }

    /**
     * 检查权限 是否开启
     *
     * @param permision //单个权限
     */
    public static boolean isPermissionDenied(Activity activity, String permision) {
        // Null or empty names return false without creating a checker, so they are treated as not
        // denied.
        if (TextUtils.isEmpty(permision)) {
            return false;
        }
        // Overwrites the shared checker that the request methods also assign.
        checker = new PermissionChecker(activity);
        // Returns true when the checker reports that the single permission is lacking.
        return checker.lacksPermissions(new String[]{permision});
    }

    /**
     * 创建并显示Dialog
     */
    private static Dialog createDialog(View v, Context context) {
        // The dialog goes through DialogUtil.showDialog before its window is configured; width,
        // background and content are then applied to that window.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        DialogUtil.showDialog(dialog);
        // Blocks outside-touch dismissal, which would otherwise close the dialog without calling
        // any DialogCallback method.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        display.getMetrics(mDisplayMetrics);
        // Three quarters of the display width, multiplied before dividing so integer math loses no
        // precision: 1080 px gives 3240 / 4 = 810 px.
        layoutParams.width = mDisplayMetrics.widthPixels * 3 / 4;
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The caller's inflated view becomes the whole window content; each caller wires the
        // buttons inside it.
        window.setContentView(v);
        return dialog;
    }

    /**
     * 提示提示框
     *
     * @param activity 调用该方法的Activity
     * @param title    标题, 如果传空, 会隐藏标题View
     * @param msg      消息
     * @param set      确定按钮的 text, 如果传空, 使用布局默认文字
     * @param cancel   取消的按钮 text, 如果传空, 使用布局默认文字
     * @param callback 提供是否按钮的回掉
     */
    public static void showConfirmDialog(final Activity activity, String title, String msg, String set, String cancel, final DialogCallback callback) {
        // Activity已被销毁, 不弹框
        if (isActivityUnavailable(activity)) {
            return;
        }
        View inflate = View.inflate(activity, R.layout.view_dialog, null);
        // This dialog keeps the default cancelable setting, so a back press closes it without
        // reaching onConfirm or onCancel.
        final Dialog dialog = PermissionDialogs.createDialog(inflate, activity);
        TextView tvMsg = (TextView) inflate.findViewById(R.id.tv_msg);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSetting = (TextView) inflate.findViewById(R.id.tv_setting);
        tvMsg.setText(msg);
        // An empty title hides the title view with GONE, so it takes no space above the message.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // Empty button texts keep the labels defined in the layout.
        if (!TextUtils.isEmpty(set)) {
            tvSetting.setText(set);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        // 设置
        tvSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleConfirmClick(dialog, callback, v);
            }
        });
        // 取消
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCancelClick(dialog, callback, v);
            }
        });
    }

    /**
     * Dismisses before notifying, so the dialog is already closed when the callback runs, for
     * example if it finishes the activity.
     */
    private static void handleConfirmClick(Dialog dialog, DialogCallback callback, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * Counterpart of handleConfirmClick for the cancel button, ending in onCancel.
     */
    private static void handleCancelClick(Dialog dialog, DialogCallback callback, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 隐私策略弹框
     * @param title 标题
     * @param privacyHint 顶部文案
     * @param privacyPromise 承诺文案
     * @param privacySafe 安全
     * @param privacyAuthor 权限
     * @param promisePrivacy 底部文案
     * @param privacyLookError 链接文案
     */
    public static void showPrivacyPolicyDialog(final Activity activity, String title, String privacyHint, String privacyPromise, String privacySafe, String privacyAuthor, String promisePrivacy, String privacyLookError,int safeIcon,int authorIcon, final DialogCallback callback, final TextClickListener linkTextClickListener) {
        // Activity已被销毁, 不弹框
        if (isActivityUnavailable(activity)) {
            return;
        }

        View inflate = View.inflate(activity, R.layout.view_dialog_privacy_policy, null);

        final Dialog dialog = PermissionDialogs.createDialog(inflate, activity);
        if (dialog == null) {
            return;
        }
        // Not cancelable: back presses are ignored, so the user must use one of the two buttons to
        // close it.
        dialog.setCancelable(false);

        // An empty title falls back to the privacy_hint_msg string resource.
        if (TextUtils.isEmpty(title)){
            title = activity.getString(R.string.privacy_hint_msg);
        }
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText(title);


        // Each text section replaces the layout's default only when the caller supplies non-empty
        // text; null and empty both keep the default.
        if (!TextUtils.isEmpty(privacyHint)) {
            TextView tvPrivacyHint=inflate.findViewById(R.id.tv_privacy_conent_top);
            tvPrivacyHint.setText(privacyHint);
        }
        if (!TextUtils.isEmpty(promisePrivacy)) {
            TextView textView=inflate.findViewById(R.id.tv_privacy_content_bottom);
            textView.setText(promisePrivacy);
        }
        if (!TextUtils.isEmpty(privacyPromise)) {
            TextView textView=inflate.findViewById(R.id.tv_privacy_promise);
            textView.setText(privacyPromise);
        }
        if (!TextUtils.isEmpty(privacySafe)) {
            TextView textView=inflate.findViewById(R.id.tv_privacy_safe_content);
            textView.setText(privacySafe);
        }
        if (!TextUtils.isEmpty(privacyAuthor)) {
            TextView textView=inflate.findViewById(R.id.tv_privacy_author_content);
            textView.setText(privacyAuthor);
        }
        // Icons are drawable resource ids; zero or a negative value leaves the layout's image in
        // place.
        if (safeIcon>0){
            ImageView imageView=inflate.findViewById(R.id.iv_privacy_safe);
            imageView.setImageResource(safeIcon);
        }
        if (authorIcon>0){
            ImageView imageView=inflate.findViewById(R.id.iv_privacy_author);
            imageView.setImageResource(authorIcon);
        }

        if (!TextUtils.isEmpty(privacyLookError)) {
            TextView textView=inflate.findViewById(R.id.tv_privacy_look_content);
            textView.setText(privacyLookError);
        }

        //添加链接
        if(!TextUtils.isEmpty(privacyLookError)) {
            // Link spans are built after the plain text is set, over the same privacyLookError
            // string. Clicks are forwarded with their urlName to linkTextClickListener, and a null
            // listener makes them no-ops.
            LinkTextHelper.setLinkText((TextView) inflate.findViewById(R.id.tv_privacy_look_content), privacyLookError, new TextClickListener() {
                @Override
                public void onTextClick(String urlName) {
                    if (linkTextClickListener != null) {
                        linkTextClickListener.onTextClick(urlName);
                    }

                }
            });
        }

        // 同意并继续
        inflate.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {

            // The agree-and-continue button dismisses and then calls onConfirm; the cancel button
            // below does the same ending in onCancel.
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // 取消
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * @param activity              activity
     * @param title                 标题  游客模式
     * @param msg                   内容
     */
    public static void showTouristModeDialog(final Activity activity, String title, String msg, final DialogCallback callback, final TextClickListener linkTextClickListener) {
        // Activity已被销毁, 不弹框
        if (isActivityUnavailable(activity)) {
            return;
        }

        View inflate = View.inflate(activity, R.layout.view_dialog_tourist_mode, null);
        final Dialog dialog = PermissionDialogs.createDialog(inflate, activity);
        if (dialog == null) {
            return;
        }
        // Back presses are blocked, leaving the login and continue-browsing buttons as the only
        // ways to close it.
        dialog.setCancelable(false);
        // An empty title keeps the layout's own title; the null check covers a layout without
        // tv_title.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }


        // msg goes into LinkTextHelper without an empty check; link clicks are forwarded by name
        // to the caller's listener, if any.
        TextView textView = (TextView) inflate.findViewById(R.id.tv_msg);
        //添加链接
        LinkTextHelper.setLinkText(textView,msg, new TextClickListener() {
            @Override
            public void onTextClick(String urlName) {
                if (linkTextClickListener != null) {
                    linkTextClickListener.onTextClick(urlName);
                }
            }
        });

        // 登录账号
        inflate.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    // The login button closes through DialogUtil.dismissDialog, while the continue
                    // button below calls dismiss directly; both then report to the callback.
                    DialogUtil.dismissDialog((DialogInterface) dialog);
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // 继续浏览
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }


    /**
     * 显示隐私政策已更新弹窗
     */
    public static void showPolicyUpdateDialog(final Activity activity, String title, String msg, String okTitle, final DialogCallback callback, final TextClickListener linkTextClickListener) {
        // Activity已被销毁, 不弹框
        if (isActivityUnavailable(activity)) {
            return;
        }

        // Reuses the guest-mode layout; the second button and its divider are hidden at the end,
        // leaving the close icon and the confirm button.
        View inflate = View.inflate(activity, R.layout.view_dialog_tourist_mode, null);
        final Dialog dialog = PermissionDialogs.createDialog(inflate, activity);
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(false);
        // Unlike the guest-mode dialog, an empty title falls back to privacy_policy_update_title.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.privacy_policy_update_title);
        }
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }


        TextView textView = (TextView) inflate.findViewById(R.id.tv_msg);
        //添加链接
        LinkTextHelper.setLinkText(textView, msg, new TextClickListener() {
            @Override
            public void onTextClick(String urlName) {
                if (linkTextClickListener != null) {
                    linkTextClickListener.onTextClick(urlName);
                }
            }
        });

        // 确定
        TextView tvButtonConfirm = inflate.findViewById(R.id.tv_setting);
        // An empty okTitle falls back to the privacy_policy_ok string.
        tvButtonConfirm.setText(TextUtils.isEmpty(okTitle) ? activity.getString(R.string.privacy_policy_ok) : okTitle);
        tvButtonConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm and close both dismiss first, then call onConfirm or onCancel
                // respectively.
                DialogUtil.dismissDialog((DialogInterface) dialog);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // 关闭
        ImageView imgClose = inflate.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog((DialogInterface) dialog);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        imgClose.setVisibility(View.VISIBLE);
        // Enlarges the close icon's tap target by 50 on each of its four sides.
        ViewTouchHelper.expandTouchArea(imgClose, 50, 50, 50, 50);
        inflate.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        inflate.findViewById(R.id.v_button_split).setVisibility(View.GONE);
    }

    /**
     * 拒绝授权后, activity finish
     */
    public static void finishPermissionRequest(Activity activity) {
        // For an unavailable activity nothing happens: no result code, no callback and no finish.
        if (isActivityUnavailable(activity)) {
            return;
        }
        // RESULT_FIRST_USER is set as this activity's result, then the failure callback runs, and
        // only after that does the activity finish.
        activity.setResult(Activity.RESULT_FIRST_USER);
        notifyPermissionResult(false);
        activity.finish();
    }

    /**
     * 权限说明展示框
     *
     * @param activity        activity
     * @param title           标题
     * @param storageDesc     存储权限说明
     * @param locationDesc    定位权限说明
     * @param informationDesc 信息权限说明
     * @param callback        用户点击回调
     */
    public static void showPermissionRationale(Activity activity, String title, String storageDesc, String locationDesc,
                                               String informationDesc, final DialogCallback callback) {
        if (isActivityUnavailable(activity)) {
            return;
        }
        // Without a callback no dialog is shown at all.
        if (callback == null) {
            return;
        }

        View inflate = View.inflate(activity, R.layout.view_permission, null);
        final Dialog dialog = PermissionDialogs.createDialog(inflate, activity);
        dialog.setCancelable(false);
        TextView tvTitle = inflate.findViewById(R.id.tv_permission_title);
        TextView tvStorage = inflate.findViewById(R.id.permission_tv_storage);
        TextView tvLocation = inflate.findViewById(R.id.permission_tv_location);
        TextView tvInformation = inflate.findViewById(R.id.permission_tv_information);
        LinearLayout linLocation = inflate.findViewById(R.id.lin_location);
        // Every empty text falls back to a string resource, so the title and all three
        // descriptions are always non-empty.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.permission_request_title);
        }
        if (TextUtils.isEmpty(storageDesc)) {
            storageDesc = activity.getString(R.string.permission_storage_msg);
        }
        // The location row is made visible only when the caller supplies locationDesc; with the
        // fallback text its visibility stays as the layout defines it.
        if (TextUtils.isEmpty(locationDesc)) {
            locationDesc = activity.getString(R.string.permission_location_msg);
        } else {
            linLocation.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(informationDesc)) {
            informationDesc = activity.getString(R.string.permission_information_msg);
        }

        // Descriptions are parsed as HTML: API 24 and later pass FROM_HTML_MODE_LEGACY, and older
        // versions use the one-argument form. A failure is only logged, and the buttons below are
        // still wired.
        try {
            tvTitle.setText(title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvStorage.setText(Html.fromHtml(storageDesc, Html.FROM_HTML_MODE_LEGACY));
                tvLocation.setText(Html.fromHtml(locationDesc, Html.FROM_HTML_MODE_LEGACY));
                tvInformation.setText(Html.fromHtml(informationDesc, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvStorage.setText(Html.fromHtml(storageDesc));
                tvLocation.setText(Html.fromHtml(locationDesc));
                tvInformation.setText(Html.fromHtml(informationDesc));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imgClose = inflate.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog((DialogInterface) dialog);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Enlarges the close icon's tap target by 50 on every side, as in the policy update
        // dialog.
        ViewTouchHelper.expandTouchArea(imgClose, 50, 50, 50, 50);
        inflate.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog((DialogInterface) dialog);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /**
     * 跳转至应用详情设置页
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme plus this app's package name selects which app's details page the
        // settings screen opens.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * 跳转至应用通知设置页 (the app details page before Android 8)
     */
    public static void openNotificationSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        // API 26 and later open the per-app notification screen, which takes the package through
        // EXTRA_APP_PACKAGE; older versions fall back to the app details page.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            openAppSettings(activity);
        }
    }

    /**
     * 通知权限请求结果
     *
     * @param isHasPermission true: 成功; false: 失败
     */
    public static void notifyPermissionResult(boolean isHasPermission) {
        // 成功
        if (isHasPermission && callback != null) {
            callback.havePermission();
            // 失败
        } else if (!isHasPermission && callback != null) {
            callback.requestPermissionFail();
        }
    }

    /**
     * 之前是否记录过该权限
     */
    @Deprecated
    public static boolean isPermissionGranted(String permission) {
        // Uses the context held by ConfigReader instead of one supplied by the caller.
        return isPermissionRecorded(ConfigReader.getContext(), permission);
    }

    /**
     * 判断之前是否记录过该权限
     */
    public static boolean isPermissionRecorded(Context context, String permission) {
        // The preferences file read here is named after PermissionsActivity's simple class name.
        String fileName = PermissionsActivity.class.getSimpleName();
        SharedPreferences spf = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (spf == null) {
            return false;
        }
        // A missing key reads as 0, so a permission never recorded returns false; any stored count
        // of 1 or more returns true.
        return spf.getInt(permission, 0) > 0;
    }

    /**
     * Two-outcome listener used by every dialog here; each dialog dismisses itself before calling
     * it.
     */
    public interface DialogCallback {

        void onConfirm();

        void onCancel();
    }

    /**
     * 检测Activity是否已被销毁
     *
     * @return true如果正在结束或被销毁, false如果没有被销毁.
     */
    public static boolean isActivityUnavailable(Activity activity) {
        // Null counts as unavailable, so callers can pass a possibly missing activity without
        // checking it themselves.
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17. Below that only isFinishing is checked, so an
        // activity that is destroyed but not finishing counts as available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed(); // 只有API >= 17才有该函数
        }
        return false;
    }
}
