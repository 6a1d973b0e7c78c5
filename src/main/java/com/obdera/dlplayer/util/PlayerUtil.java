/*
 * Static helpers used around a media player controller: a per-controller playback timeout, text
 * formatting for durations and network speeds, window and screen flags, device, process and
 * network queries, clamped seeking, and diagnostic logging. Timeouts live in a weak map keyed by
 * controller; startTimeout clears any pending entry through stopTimeout, and the posted Runnable
 * removes its own entry before pausing. The window helpers resolve the Activity through
 * getActivity, which unwraps ContextWrapper chains and throws IllegalStateException when none is
 * found, while findActivity returns null instead. The logging helpers hand their work to
 * runInBackground, which runs a Task once on the RxJava io scheduler and disposes the subscription
 * on completion or error.
 */
package com.obdera.dlplayer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.GatewayRequest;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.listener.Task;
import com.obdera.log.Logger;
import com.obdera.player.PlayerLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.WeakHashMap;

public class PlayerUtil {

    private static int defaultWidth = 1280;

    /** Pending playback timeouts, one per controller; weak so a released view is not kept. */
    private static final Map<BasePlayerController, Runnable> PLAYBACK_TIMEOUTS = new WeakHashMap<>();

    /**
     * Pauses the controller's playback once timeoutMillis pass, unless stopTimeout runs first.
     * A timeout already pending for the controller is replaced.
     */
    public static void startTimeout(final BasePlayerController controller, int timeoutMillis) {
        if (controller == null) {
            return;
        }
        // Cancelling first keeps at most one pending timeout per controller, so a repeated start
        // restarts the countdown instead of stacking pauses.
        stopTimeout(controller, timeoutMillis);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // The entry is dropped before pausing, so a stopTimeout that comes later finds
                // nothing to cancel.
                PLAYBACK_TIMEOUTS.remove(controller);
                controller.pausePlayback();
            }
        };
        // The map keeps this exact instance because stopTimeout must pass the same object to
        // removeCallbacks to cancel it.
        PLAYBACK_TIMEOUTS.put(controller, timeout);
        controller.postDelayed(timeout, timeoutMillis);
    }

    /**
     * Cancels the timeout started with startTimeout. timeoutMillis is not needed to find it; it is
     * taken so both calls read alike.
     */
    public static void stopTimeout(BasePlayerController controller, int timeoutMillis) {
        if (controller == null) {
            return;
        }
        // A controller with no pending timeout yields null here, so calling stopTimeout twice, or
        // before startTimeout, does nothing.
        Runnable timeout = PLAYBACK_TIMEOUTS.remove(controller);
        if (timeout != null) {
            controller.removeCallbacks(timeout);
        }
    }

    /**
     * 转换时间格式
     *
     * @param milliseconds 时间
     * @return 格式后的时间
     */
    public static String formatDuration(int milliseconds) {
        // Zero and negative inputs both give "00:00".
        if (milliseconds <= 0) {
            return "00:00";
        }
        // Leftover milliseconds are dropped and minutes are not wrapped into hours, so 3725000 ms
        // gives 3725 s, which is 62 minutes and 5 seconds, printed "62:05".
        final int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        int remMinutes = seconds % 60;
        return String.format("%02d:%02d", minutes, remMinutes);
    }

    /**
     * 设置屏幕常亮
     */
    public static void setKeepScreenOn(Context context, boolean isOn) {
        // The flag is changed on the window of the Activity that getActivity resolves, which may
        // be a parent Activity rather than the one passed in.
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        if (isOn) {
            // FLAG_KEEP_SCREEN_ON stays on the window until it is cleared, so the false branch is
            // needed to let the screen turn off again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 是否开启了屏幕旋转
     */
    public static boolean isAutoRotateOn(Context context) {
        Activity activity = getActivity(context);
        // Reads the system-wide auto-rotate setting, treating a missing value as 0 (off);
        // getActivity throws if the context has no Activity, and that exception is not caught
        // here.
        return android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void setFullScreen(Context context, boolean isFullScreen) {
        if (context == null) return;
        // The catch also absorbs the IllegalStateException from getActivity, so a context without
        // an Activity leaves the window unchanged.
        try {
            Activity activity = getActivity(context);
            if (isFullScreen) {
                // API levels up to and including HONEYCOMB match neither branch, so nothing is
                // changed on them.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(8);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With isFullScreen true on KITKAT and above, only the LAYOUT flags are set,
                    // so content is laid out beneath the system bars without the bars being
                    // hidden.
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With isFullScreen false on KITKAT and above, the set also includes
                    // FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE, which hide the status and
                    // navigation bars.
                    int uiFullOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    activity.getWindow().getDecorView().setSystemUiVisibility(uiFullOptions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // densityDpi divided by 160 gives the scale, and adding 0.5 before the int cast rounds to
        // the nearest pixel: at 240 dpi the scale is 1.5, so 5 dp is 7.5 + 0.5, which casts to 8.
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取activity
     */
    public static Activity getActivity(Context context) {
        if (context instanceof android.app.Activity) {
            Activity activity = (Activity) context;
            // An Activity embedded in another (getParent non-null) is replaced by its parent, so
            // window changes go to the outer Activity's window.
            if (activity.getParent() != null) {
                activity = activity.getParent();
            }
            return activity;
        } else if (context instanceof ContextWrapper) {
            // Unwrapping recurses through getBaseContext until it reaches an Activity or a Context
            // that is not a wrapper.
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            // Among the callers here, only setFullScreen catches this; setKeepScreenOn,
            // isAutoRotateOn, isInMultiWindowMode and applyFlymeDim let it propagate.
            throw new IllegalStateException("context not get activity");
        }
    }


    /**
     * wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result, meaning no active network, counts as not connected to Wi-Fi.
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 格式化网速
     */
    public static String formatNetworkSpeed(int b) {
        // Negative counts are shown as "0B/s".
        if (b < 0) {
            b = 0;
        }
        String sizeStr = "";
        float size = 0f;
        DecimalFormat format = new DecimalFormat("0.00");
        DecimalFormat format2 = new DecimalFormat("0");

        // Integer division picks the unit: a quotient of at least 1 means the value reaches that
        // unit. Because an int tops out just under 2 GB, this branch prints at most "2.00GB/s".
        if ((b / (1024 * 1024 * 1024)) >= 1) {
            size = (float) b / (1024 * 1024 * 1024);
            sizeStr = format.format(size) + "GB/s";
        } else if ((b / (1024 * 1024)) >= 1) {
            // For example, 1572864 bytes is exactly 1.5 MB and prints as "1.50MB/s".
            size = (float) b / (1024 * 1024);
            sizeStr = format.format(size) + "MB/s";
        } else if ((b / 1024) >= 1) {
            size = (float) b / 1024;
            // KB values are rounded to whole numbers using DecimalFormat's default half-even
            // rounding: 1536 bytes is 1.5 KB and prints as "2KB/s".
            sizeStr = format2.format(size) + "KB/s";
        } else {
            // Below 1024 the raw byte count is printed with no decimals.
            sizeStr = b + "B/s";
        }
        return sizeStr;
    }

    /**
     * 获取APP的下行流量
     *
     * @param context 上下文
     * @return 流量
     */
    public static int getAppRxBytes(Context context) {
        if (context == null) {
            PlayerLog.warn("PlayerUtil", "getUidRxBytes context is null, return !");
            return 0;
        }
        int rxBytes = 0;
        PackageManager pm = context.getPackageManager();
        try {
            // The UID in the package's ApplicationInfo selects this app's counters in
            // TrafficStats.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (ai == null) {
                PlayerLog.warn("PlayerUtil", "getUidRxBytes applicationInfo is null, return !");
                return 0;
            }
            // TrafficStats reports a running total of bytes received by this UID since device
            // boot, not the amount received per call.
            rxBytes = (int) TrafficStats.getUidRxBytes(ai.uid);
        } catch (Exception e) {
            // Any failure, including a missing package, leaves rxBytes at 0.
            e.printStackTrace();
        }
        return rxBytes;
    }

    public static boolean isMainProcess() {
        try {
            // The current pid is matched against the running processes to find this process's
            // name; if nothing matches, process stays empty and the result is false.
            int pid = android.os.Process.myPid();
            String process = "";
            ActivityManager manager = (ActivityManager) DLBaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                    if (processInfo.pid == pid) {
                        process = processInfo.processName;
                    }
                }
            }
            // Android's default process is named after the package, so only that process returns
            // true; a process declared with its own suffixed name returns false.
            return process.equals(DLBaseApplication.appContext.getPackageName());
        } catch (Exception e) {
            // Any exception thrown during the lookup is logged and gives false instead of
            // propagating.
            PlayerLog.warn("PlayerUtil", "isMainProcess is fail because " + e.toString());
        }
        return false;
    }

    /**
     * Activity上下文是否在所在多窗口模式
     *
     * @param context Activity上下文
     * @return true代表在多窗口模式，false反之
     */
    public static boolean isInMultiWindowMode(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        // Multi-window mode exists from API 24 (N); earlier versions report false without
        // resolving an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = getActivity(context).isInMultiWindowMode();
        }
        return result;
    }

    /**
     * 在多窗口模式下且不是flyme系统时应用暗化
     *
     * @param context 上下文
     */
    public static void applyFlymeDim(Context context) {
        if (context == null) {
            return;
        }
        // Dimming applies only in multi-window mode and only when isFlymeOs returns false.
        if (isInMultiWindowMode(context) && !isFlymeOs()) {
            WindowManager.LayoutParams params = getActivity(context).getWindow().getAttributes();
            // A dimAmount of 1.0 is full dimming; the changed params must be passed back through
            // setAttributes, and the amount only takes effect once FLAG_DIM_BEHIND is set below.
            params.dimAmount = 1.0f;
            getActivity(context).getWindow().setAttributes(params);
            getActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * 是否是flymeos
     *
     * @return true是flymeos
     */
    public static boolean isFlymeOs() {
        // getSystemProperty starts a shell process and returns null on failure, and
        // TextUtils.isEmpty covers that null as well as an empty value.
        String flymeOSFlag = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(flymeOSFlag)) {
            return false;
        }
        // toLowerCase makes the substring match case-insensitive.
        return flymeOSFlag.contains("flyme") || flymeOSFlag.toLowerCase().contains("flyme");
    }

    /**
     * 获取内部的系统属性
     *
     * @return string
     */
    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs the getprop command in a child process and reads only the first line of its
            // output, which holds the property value.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            PlayerLog.error("PlayerUtil", "Unable to read sysprop " + propName + " " + ex.toString());
            // An IOException yields null, so callers must check for null, as isFlymeOs does.
            return null;
        } finally {
            // The finally block also closes the reader when readLine throws; closing a
            // BufferedReader that is already closed has no further effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    PlayerLog.error("PlayerUtil", "Exception while closing InputStream " + e.toString());
                }
            }
        }
        return line;
    }

    /**
     * 将位图保存为文件
     *
     * @param context 上下文
     * @param bitmap  位图
     * @return 保存的文件路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String filePath = null;
        FileOutputStream outputStream = null;
        File file = null;
        try {
            // The file goes in the root of external storage and is named after the current time in
            // milliseconds.
            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg";
            file = new File(filePath);
            outputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Resetting filePath to null marks the failure both for the return value and for
            // skipping the media scan below.
            filePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //刷新相册
        if (context != null && filePath != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // file is non-null here, because filePath stays non-null only on the path where
                // the File was created.
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null is returned when opening or writing the file failed.
        return filePath;
    }

    /**
     * 查找activity
     *
     * @param context 跟布局上下文
     * @return activity
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Unlike getActivity, this returns the Activity as it is, without switching to a parent,
        // and returns null instead of throwing when no Activity is reached.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 判断两个浮点型数的相等
     *
     * @param oneNum 第一个浮点型数
     * @param twoNum 第二个浮点型数
     * @return true表示相等，false 为不等
     */
    public static boolean isFloatEqual(float oneNum, float twoNum) {
        // Float.compare tests exact equality with no tolerance; unlike ==, it treats NaN as equal
        // to NaN and 0.0f as different from -0.0f.
        return Float.compare(oneNum, twoNum) == 0;
    }

    /**
     * 解析出对应的url 对应的Ip
     *
     * @param url 对应的地址
     * @return 对应的ip 地址
     */
    public static String resolveHostAddress(String url) {
        InetAddress inetAddress;
        try {
            // getByName accepts a host name or a literal IP and may block on a DNS lookup;
            // logNetworkInfo calls it from inside runInBackground.
            inetAddress = InetAddress.getByName(url);
            return inetAddress.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A resolution failure returns an empty string, not null.
        return "";
    }

    public static void logPlayStart(Context context, String url, boolean isLocal) {
        // An empty or null url skips all logging, including the local-playback message.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The logging runs on the io scheduler through runInBackground, so this method returns at
        // once.
        runInBackground(new Task() {
            @Override
            public void doTask() {
                try {
                    Logger.log("DL_Player", "开始播放");
                    if (isLocal) {
                        Logger.log("DL_Player", "用户为本地播放视频");
                    } else {
                        Logger.log("DL_Player", "播放的地址为:" + url);
                    }
                    // A null context only drops the connection-type line.
                    if (context != null) {
                        Logger.log("DL_Player", "学员当前的连接方式为:\t " + (PlayerUtil.isWifiConnected(context) ? "wifi" : "移动网络"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void runInBackground(final Task task) {
        // The Observable emits no items: it runs the task and then completes, so onNext and
        // onResult are never reached.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (task != null) {
                    // An exception thrown by doTask is delivered to onError by Observable.create,
                    // so onComplete is not called in that case.
                    task.doTask();
                }
                e.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer() {

            // Set in onSubscribe so that onError and onComplete can dispose the subscription.
            Disposable disposable;

            @Override
            public void onNext(Object value) {
                onResult((Boolean) value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                DisposableUtil.disposeQuietly(disposable);
            }

            @Override
            public void onComplete() {
                DisposableUtil.disposeQuietly(disposable);
            }

            public void onResult(Boolean value) {

            }
        });
    }

    public static void logNetworkInfo(final String url) {
        runInBackground(new Task() {
            @Override
            public void doTask() {
                if (!TextUtils.isEmpty(url)) {
                    // StringUtils.getHost extracts the host from the url before it is resolved,
                    // and the host and IP are logged on one line.
                    String s = StringUtils.getHost(url);
                    Logger.log("DL_Player", "请求播放的域名为：" + s + "\t" + "打印的IP为：" + PlayerUtil.resolveHostAddress(s));
                }
                // A second request, made whether or not url was empty, fetches the public IP from
                // a fixed lookup service.
                GatewayRequest.newBuilder().url("http://myip.ipip.net/")
                        .path("")
                        .build()
                        .get().subscribe(new Observer() {
                            Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(Object value) {
                                // The response value is cast to String and logged as the public
                                // IP.
                                logIp((String) value);
                            }

                            public void logIp(String info) {
                                Logger.log("DL_Player", "学员使用的公网IP为：" + info);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the exception message is logged before the
                                // subscription is disposed.
                                Logger.log("DL_Player", "获取学员使用的公网失败，原因为：" + e.getMessage());
                                DisposableUtil.disposeQuietly(disposable);
                            }

                            @Override
                            public void onComplete() {
                                DisposableUtil.disposeQuietly(disposable);
                            }
                        });
            }
        });
    }

    /**
     * 快进
     *
     * @param controller 播放器控制器
     * @param offSet     偏离的时间
     */
    public static void seekForward(BasePlayerController controller, int offSet) {
        // Nothing happens unless the player is currently playing.
        if (controller == null || !controller.isPlayerPlaying()) {
            return;
        }
        int duration = controller.getDuration();
        int position = controller.getPosition();
        // remain is the time left after the jump, and a negative value clamps the target to
        // duration. For example, with duration 60000 and position 55000, an offset of 10000 gives
        // remain -5000 and seeks to 60000, while an offset of 3000 gives 2000 and seeks to 58000.
        int remain = duration - position - offSet;
        int newPos;
        if (remain >= 0)
            newPos = position + offSet;
        else {
            newPos = duration;
        }
        controller.seekTo(newPos);
    }

    /**
     * 快退
     *
     * @param controller 播放器控制器
     * @param offSet     偏离时间
     */
    public static void seekBackward(BasePlayerController controller, int offSet) {
        if (controller == null || !controller.isPlayerPlaying()) {
            return;
        }
        int position = controller.getPosition();
        int newPos = position - offSet;

        // Clamps at the start: position 3000 with offset 5000 gives -2000, so the seek goes to 0.
        newPos = Math.max(newPos, 0);

        controller.seekTo(newPos);
    }

    /**
     * 两个整形相除 换成浮点型
     *
     * @param scale 小数点后保留的位数下
     * @param num_1  被除数
     * @param num_2  除数
     * @return 除法结果
     */
    public static float divideToFloat(int scale, int num_1, int num_2) {
        // Building from String.valueOf gives exact BigDecimal values of the two ints.
        BigDecimal b1 = new BigDecimal(String.valueOf(num_1));
        BigDecimal b2 = new BigDecimal(String.valueOf(num_2));
        // The quotient is rounded half up to scale digits before conversion to float, so scale 2
        // turns 2/3 into 0.67; a zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top activity of the most recent task is checked; an empty task list throws,
            // and the catch turns that into false.
            String topName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(topName)) {
                if (topName.equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // 1：系统音频播放器，11：系统视频播放器
    public static boolean isSystemPlayer(int type) {
        // Every other code, including the 3, 4, 13 and 14 named in getPlayerName, returns false.
        return type == 1 ||
                type == 11;
    }

    public static String getPlayerName(int type) {
        String playerType;
        // Six type codes map to display names, and any other value gives "未知".
        switch (type) {
            case 11:
                playerType = "系统视频播放器";
                break;
            case 1:
                playerType = "系统音频播放器";
                break;
            case 13:
                playerType = "IJK视频播放器";
                break;
            case 3:
                playerType = "IJK音频播放器";
                break;
            case 14:
                playerType = "exo视频播放器";
                break;
            case 4:
                playerType = "exo音频播放器";
                break;
            default:
                playerType = "未知";
                break;
        }
        return playerType;
    }
}
