/*
 * Collects device, OS, CPU, memory and storage facts for the report, mostly as display strings.
 * Every method is static and keeps no state; each call reads afresh from Build, the process clock,
 * /proc/cpuinfo, ActivityManager or StatFs.
 */
package com.obdera.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.obdera.dlconfig.util.UserInfoUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Facts about the device for the diagnostic report. */
public class DeviceInfo {
    protected DeviceInfo() {
    }

    public static String getAppVersion(Context context) {
        return UserInfoUtil.getVersionName(context);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The CPU share of this process since it started, as "12.5%". */
    public static String getCpuRate() {
        // Processor time this process has used, in milliseconds, set against the wall-clock time
        // since the process started.
        long cpu = android.os.Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        int cores = Math.max(Runtime.getRuntime().availableProcessors(), 1);
        // Dividing by the core count gives the share of the whole machine: 600 ms of CPU over 2000
        // ms on 4 cores is 100 * 600 / 2000 / 4 = 7.5, shown as "7.5%". A wall time of zero or
        // less gives "0.0%" instead of a division by zero.
        double rate = wall <= 0 ? 0 : 100.0 * cpu / wall / cores;
        return String.format(Locale.US, "%.1f%%", rate);
    }

    /** The hardware name from /proc/cpuinfo, or the board. */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line with either key wins, and its value after the colon is returned
                // trimmed, possibly empty; with no match or an unreadable file, Build.HARDWARE is
                // used.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (IOException ignored) {
            // fall back
        }
        return Build.HARDWARE;
    }

    public static String getSystemTime() {
        // Current local time as text; Locale.US keeps the digits ASCII whatever the device
        // language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service the MemoryInfo keeps its zero fields, so the sizes below come out as
        // zero.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static String getMemTotal(Context context) {
        return Formatter.formatFileSize(context, memory(context).totalMem);
    }

    public static String getAvailableMem(Context context) {
        return Formatter.formatFileSize(context, memory(context).availMem);
    }

    public static String getStorageCapacity(String path) {
        StatFs stat = new StatFs(path);
        return megabytes(stat.getTotalBytes());
    }

    public static String getStorageAvailable(String path) {
        StatFs stat = new StatFs(path);
        return megabytes(stat.getAvailableBytes());
    }

    private static String megabytes(long bytes) {
        // Whole mebibytes, rounded down: 1,572,864 bytes gives "1MB".
        return (bytes / (1024L * 1024L)) + "MB";
    }
}
