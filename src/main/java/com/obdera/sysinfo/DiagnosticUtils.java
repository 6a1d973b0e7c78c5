/*
 * Static helpers for logging and diagnostics. One formats a single log entry with a level name and
 * millisecond timestamp. One assembles a multi-line device report from DeviceInfo values and
 * localized labels. Others turn a Throwable's stack trace into text, list the regular files in
 * Logger's log directory, and find a process name by pid. The methods share no state. Several
 * catch exceptions and return partial output or null instead of throwing.
 */
package com.obdera.sysinfo;

import android.app.ActivityManager;
import android.content.Context;

import com.obdera.log.Logger;
import com.obdera.log.R;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 辅助日志的工具方法
 * 
 * 
 */
public class DiagnosticUtils {

    /**
     * 格式化日志信息格式
     * 
     * @param type
     *            日志类型 int
     * @param tag
     *            标签
     * @param msg
     *            日志内容
     * @return 格式化后的日志内容
     */
    public static String formatLogEntry(int type, String tag, String msg) {
        String level;
        // Maps 0 to 4 onto VERBOSE through ERROR. Any other int, including negatives, becomes
        // OTHER.
        switch (type) {
        case 0:
            level = "VERBOSE";
            break;
        case 1:
            level = "DEBUG";
            break;
        case 2:
            level = "INFO";
            break;
        case 3:
            level = "WARN";
            break;
        case 4:
            level = "ERROR";
            break;
        default:
            level = "OTHER";
        }
        String ts = "yyyy-MM-dd HH:mm:ss:SSS";
        // A new formatter on each call means concurrent callers never share formatter state. It
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(ts);
        String currentTimestamp = sdf.format(new Date());
        // For type 2, tag "net" and msg "ok", this gives four lines: "[ INFO ]", "Time : " plus
        // the timestamp, "Tag : net" and "Message : ok".
        String logEntry = String.format("[ %s ]\nTime : %s\nTag : %s\nMessage : %s", level, currentTimestamp, tag, msg);

        return logEntry;
    }

    /**
     * 将系统的一些信息拼装为一个String：应用版本，Device名称，Sdk版本，Os版本，Cpu频率，Cpu型号，系统时间，内存大小，可用内存，存储器大小(内部/外部)
     * 
     * @param context
     * @return 拼装后的系统信息
     */
    public static String buildDeviceReport(Context context) {
        // Each line is a label from string resources, one space, the value and a newline.
        StringBuilder sb = new StringBuilder();

        // The app version is joined to Logger's version suffix with a hyphen.
        sb.append(context.getString(R.string.app_version_field) + " " + DeviceInfo.getAppVersion(context) + "-"
                + Logger.getVersionSuffix() + "\n");

        sb.append(context.getString(R.string.device_name_field) + " " + DeviceInfo.getDeviceName() + "\n");
        sb.append(context.getString(R.string.sdk_version_field) + " " + DeviceInfo.getSdkVersion() + "\n");
        sb.append(context.getString(R.string.os_version_field) + " " + DeviceInfo.getOsVersion() + "\n");
        sb.append(context.getString(R.string.cpu_rate_field) + " " + DeviceInfo.getCpuRate() + "\n");
        sb.append(context.getString(R.string.cpu_name_field) + " " + DeviceInfo.getCpuName() + "\n");
        sb.append(context.getString(R.string.system_time_field) + " " + DeviceInfo.getSystemTime() + "\n");
        sb.append(context.getString(R.string.mem_field) + " " + DeviceInfo.getMemTotal(context) + "\n");
        sb.append(context.getString(R.string.available_mem_field) + " " + DeviceInfo.getAvailableMem(context) + "\n");
        // If reading a storage path or its sizes throws, the lines already appended stay and the
        // report is returned without the rest. A null path just skips its two lines.
        try {
            String internalStoragePath = SpeedPopupWindow.getInstance(context).getInternalStoragePath();
            if (internalStoragePath != null) {
                sb.append(context.getString(R.string.internal_storage_capacity_field)
                        + " " + DeviceInfo.getStorageCapacity(internalStoragePath) + "\n");
                sb.append(context.getString(R.string.internal_storage_available_capacity_field)
                        + " " + DeviceInfo.getStorageAvailable(internalStoragePath) + "\n");
            }
            String externalStoragePath = SpeedPopupWindow.getInstance(context).getExternalStoragePath();
            if (externalStoragePath != null) {
                sb.append(context.getString(R.string.external_storage_capacity_field)
                        + " " + DeviceInfo.getStorageCapacity(externalStoragePath) + "\n");
                sb.append(context.getString(R.string.external_storage_available_capacity_field)
                        + " " + DeviceInfo.getStorageAvailable(externalStoragePath) + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * A null tr, or any failure while printing, leaves the result null, so callers must check for
     * it.
     */
    public static String getStackTraceString(Throwable tr) {
        String sStackTrace = null;
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            sStackTrace = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both writers are closed in finally whether or not printing succeeded.
                if (sw != null) {
                    sw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pw != null) {
                pw.close();
            }
        }

        return sStackTrace;
    }

    /**
     * Only regular files are returned, never subdirectories. A missing directory, a failed listing
     * or an empty one all give null rather than an empty array.
     */
    public static File[] listCacheFiles(Context context) {
        File cacheDir = new File(Logger.getLogDirPath());
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    return pathname.isFile();
                }
            });

            if (files != null && files.length > 0) {
                return files;
            }
        }
        return null;
    }

    /**
     * Scans the running app processes in order and returns the first name whose pid matches, or
     * null when none does.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
