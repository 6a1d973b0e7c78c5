/*
 * Manages one static loading dialog, plus toasts and a few string and cache helpers. The plain and
 * cancelable show methods do nothing while the dialog is up, the message variant always dismisses
 * and replaces it, and dismissLoading drops the reference so the next show builds a new one. The
 * async variants only move these calls onto the Activity's UI thread. Every show path first
 * rejects null, finishing or destroyed Activities, so no dialog is built on an Activity that is
 * going away.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.home.widget.LoadingDialog2;

/**
 * 加载弹窗、提示等通用辅助方法
 */
public class DialogUtil2<S> {

    /**
     * Single dialog shared by every caller; the other show methods skip while it is showing,
     * showLoadingWithMessage replaces it, and dismissLoading clears it.
     */
    private static LoadingDialog2 loadingDialog;

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // Accepts digits with an optional fractional part: "12" and "3.5" pass, while "-1", ".5",
        // "1." and "1e3" fail; null returns false.
        return str != null && str.matches("^[0-9]+(\\.[0-9]+)?$");
    }

    /**
     * 判断Context是否无效（null或已销毁）
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // Non-Activity contexts such as the Application are always treated as valid.
        return false;
    }

    public static void showLoading(Context context) {
        if (isContextInvalid(context)) return;

        // 已有dialog且正在展示，避免重复弹
        if (loadingDialog != null && loadingDialog.isShowing()) return;

        Logger.debug("ApiUtil", "showLoadView");
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setMessage("正在加载，请稍候...").setHorizontal(false).show();
    }

    public static void showLoadingCancelable(Context context, boolean cancelable) {
        if (isContextInvalid(context)) return;

        // 已有dialog且正在展示，避免重复弹
        if (loadingDialog != null && loadingDialog.isShowing()) return;

        Logger.debug("ApiUtil", "showLoadView");
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setMessage("正在加载，请稍候...").setHorizontal(false).show();
    }

    /**
     * 显示带提示文字的加载弹窗<br/>
     *
     * @param context 环境信息
     * @param msg     提示文字
     */
    public static void showLoadingWithMessage(Context context, String msg) {

        // ========== 如果传进来的 context 是 null，则尝试使用 currentActivity ==========
        if (context == null) {
            context = AppLifecycle.currentActivity;
        }
        if (isContextInvalid(context)) return;

        // Any open dialog is closed first, so the new message always shows, even while another
        // loading dialog is up.
        dismissLoading();
        loadingDialog = new LoadingDialog2(context);
        loadingDialog.setMessage(msg).setHorizontal(false).setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 关闭弹窗
     */
    public static void dismissLoading() {

        if (loadingDialog != null) {
            try {
                // Exceptions from dismiss are printed and swallowed, and the reference is still
                // cleared below.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }

    }

    /**
     * 显示toast
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            ToastUtils.showQuick(context, msg);
        }

    }

    public static void showAddCartSuccess(Context context) {
        try {
            // If showing the short toast throws, the same string is retried through
            // showResourceQuick with a long duration.
            ToastUtils.showShort(context, R.string.add_cart_success);
        }catch (Exception e){
            ToastUtils.showResourceQuick(context, R.string.add_cart_success, Toast.LENGTH_LONG);
        }
    }

    /**
     * 异步：在主线程解除loading弹窗
     */
    public static void dismissLoadingAsync(Activity activity) {
        if (isContextInvalid(activity)) return;
        // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
        // otherwise, so these methods can be called from worker threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /**
     * 异步：在主线程显示loading弹窗
     */
    public static void showLoadingAsync(Activity activity) {
        showLoadingOnUiThread(activity, false);
    }

    /**
     * 异步：在主线程显示loading弹窗
     */
    public static void showLoadingOnUiThread(Activity activity, boolean cancelable) {
        if (isContextInvalid(activity)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingCancelable(activity, cancelable);
            }
        });
    }

    /**
     * 判断缓存是否过期
     *
     * @param key      本地记录时间所用的键
     * @param duration 过期时间（毫秒）
     * @return 是否过期
     */
    public static boolean isCacheExpired(String key, long duration) {
        // An empty key never counts as expired.
        if (StringUtils.isEmpty(key)) return false;
        long lastTime = AppConfig.getInstance().getTime(key);
        // The absolute difference means a stored time in the future also counts: stored 1000, now
        // 5000, duration 3000 gives 4000 > 3000, so expired.
        return Math.abs(System.currentTimeMillis() - lastTime) > duration;
    }

    /**
     * 格式化数字：10.0 → "10"，10.5 → "10.5"
     */
    public static String formatNumber(String numStr) {
        try {
            double d = Double.parseDouble(numStr);
            // A whole value equals its int cast: "10.0" parses to 10.0 and returns "10", "10.50"
            // returns "10.5", and unparsable input such as "abc" is returned unchanged.
            if ((int) d == d) {
                return String.valueOf((int) d);
            } else {
                return String.valueOf(d);
            }
        } catch (Exception e) {
            return numStr;
        }
    }
}
