/*
 * Finishes every activity tracked by the application's activity manager, logs the exit and then
 * kills the current process. The application context must be a DLBaseApplication or the cast
 * throws.
 */
package com.obdera.businesscommon.helper;

import android.content.Context;
import android.os.Process;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.log.Logger;

public class AppExitHelper extends ActivityUtil {

    public static void exitApp(Context context) {
        ((DLBaseApplication) context.getApplicationContext()).getActivityManager().finishAll();
        Logger.info("BusinessCommonAppUtil", "已关闭APP");
        Process.killProcess(Process.myPid());
    }

}
