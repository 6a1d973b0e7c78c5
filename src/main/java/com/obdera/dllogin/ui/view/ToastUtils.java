/*
 * Builds toasts for the login module from a custom layout holding a single message text view, then
 * hands them to the shared ToastUtils to show or create. A null context makes every public method
 * return without doing anything, and makeToast then returns null.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.dllogin.R;

/**
 * 登录模块自定义样式的toast显示工具
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        // The custom view is shown through the shared utility's showView with 0 as its last
        // argument.
        com.obdera.dlconfig.util.ToastUtils.showView(context, createToastView(context, message), 0);
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource id is turned into text and routed through the string overload, so both
        // paths use the same custom layout.
        show(context, context.getResources().getString(resId));
    }

    /**
     * 获取自定义样式的toast
     */
    public static Toast makeToast(Context context, String message) {
        if (context == null)
            return null;
        View toastView = createToastView(context, message);
        // makeToast only creates the toast with a short duration; the caller has to show it.
        Toast toast = new com.obdera.dlconfig.util.ToastUtils().createToast(context, toastView, Toast.LENGTH_SHORT);
        return toast;
    }

    private static View createToastView(Context ctx, String msg) {
        View toastView = View.inflate(ctx, R.layout.login_view_login_toast, null);
        ((TextView) toastView.findViewById(R.id.tv_login_message)).setText(msg);
        return toastView;
    }
}
