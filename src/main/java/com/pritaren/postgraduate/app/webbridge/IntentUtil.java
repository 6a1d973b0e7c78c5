/*
 * Wraps common Activity launches with null and missing-handler guards. It covers a generic start
 * that can finish the caller, dialing a number with a VIEW fallback, opening a URL in an external
 * browser, and setting the status bar through ImmersionBar.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdera.businesscommon.activity.BaseActivity;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.base.util.SystemUtil;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.gyf.immersionbar.ImmersionBar;

public class IntentUtil {
    private static final String TAG = "IntentUtil";

    /**
     * 空指针保护与异常保护
     *
     * @param context        上下文
     * @param intent         意向
     * @param isFinishCurrCt 是否结束当前
     */
    public static void startIntent(Context context, Intent intent, boolean isFinishCurrCt) {
        if (intent != null && context != null) {
            try {
                // finish runs only after startActivity returns, so a missing target leaves the
                // current screen open; exceptions other than ActivityNotFoundException still
                // propagate.
                context.startActivity(intent);
                if (isFinishCurrCt) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finish();
                    } else if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 打电话
     *
     * @param context   上下文
     * @param phonenums 电话号码
     */
    public static void dial(Context context, String phonenums) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phonenums));
            // NEW_TASK lets the call start from a non-Activity context such as the Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                // If the dial intent throws, the same tel: URI is retried as a VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("tel:" + phonenums));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                // If both fail, the failure text is shown with the number appended.
                ToastUtils.show(context, context.getResources().getString(R.string.start_call_fail) + phonenums);
            }
        }

    }

    /**
     * 设置状态栏的颜色
     *
     * @param activity         activity对象
     * @param is_stutas_middle 是否是中间值
     * @param stutas_color     状态栏颜色
     * @param is_stutas_white  是否是白色状态断字体
     */
    public static void setStatusBar(Activity activity, boolean is_stutas_middle, int stutas_color, boolean is_stutas_white) {
        // Nothing happens where the status bar is not supported; reset clears previously applied
        // bar settings before the new color, fitsSystemWindows flag and dark-font flag are set.
        if (SystemUtil.isStatusBarSupported()) {
            ImmersionBar.with(activity).reset().statusBarColor(stutas_color).fitsSystemWindows(is_stutas_middle).statusBarDarkFont(is_stutas_white, 0.1F).init();
        }
    }

    /**
     * 启动系统浏览器
     */
    public static void openBrowser(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app able to open the URL, the failure is only logged.
                Logger.error(TAG, "startBrowerSys error! no activity for url:" + url);
            }
        } else {
            // A null context or empty URL is also only logged.
            Logger.error(TAG, "startBrowerSys error! context:" + context + "  url:" + url);
        }
    }

}
