/*
 * Static helpers of the upgrade flow: request parameters from app info, an ignored-version
 * preference, the report-after-upgrade check, a rounded white background, and the apk's cache
 * path, verification and install intent. Several read DLBaseApplication.appContext, which must be
 * set first. getApkFile names the file by version name, and DownloadService writes to the same
 * path that isApkDownloaded later checks.
 */
package com.obdera.dlupdate.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlupdate.UpdateInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the upgrade flow: the check's params, the ignored version, the apk file and its
 * install.
 */
public class UpdateUtils {

    /**
     * Preferences file holding the one version the user chose to ignore; a new choice overwrites
     * the old one.
     */
    private static final String IGNORE_PREFS = "dlupdate_ignore";

    /** The params of the upgrade check and report; empty when the app's key is unknown. */
    public static Map<String, String> getUpdateParams() {
        Context context = DLBaseApplication.appContext;
        Map<String, String> params = new HashMap<>();
        String appKey = UserInfoUtil.getAppKey(context);
        // Without an app key no other parameter is added either, so the request goes out with an
        // empty map.
        if (TextUtils.isEmpty(appKey)) {
            return params;
        }
        params.put("appKey", appKey);
        params.put("versionName", UserInfoUtil.getVersionName(context));
        params.put("versionCode", String.valueOf(UserInfoUtil.getVersionCode(context)));
        // The channel may be null, so it is replaced by an empty string; the version values are
        // used as returned.
        params.put("channel", stringOrEmpty(UserInfoUtil.getChannel(context)));
        params.put("platformSource", "1");
        // Milliseconds since the epoch, sent as text.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    private static String stringOrEmpty(String s) {
        return s == null ? "" : s;
    }

    /** After an upgrade to the version last offered, the upgrade is reported once. */
    public static boolean needReportUpdate() {
        String offered = UpdatePrefs.getInstance().getDialogShowVersion();
        // Nothing here clears the stored version, so the result stays true on every call until
        // showDialog stores another version.
        return !TextUtils.isEmpty(offered)
                && offered.equals(UserInfoUtil.getVersionName(DLBaseApplication.appContext));
    }

    public static void setIgnoreVersion(Context context, String version) {
        // apply writes in the background, but a read right after in the same process already sees
        // the new value.
        context.getSharedPreferences(IGNORE_PREFS, Context.MODE_PRIVATE).edit().putString("version", version).apply();
    }

    public static boolean isIgnoredVersion(Context context, String version) {
        // A null or empty version is never treated as ignored, even before anything has been
        // stored.
        return !TextUtils.isEmpty(version) && version.equals(
                context.getSharedPreferences(IGNORE_PREFS, Context.MODE_PRIVATE).getString("version", ""));
    }

    /** A rounded rectangle (radius in dp), tinted by DrawableUtils. */
    public static Drawable createBackground(int radiusDp, Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // dp are turned into pixels by screen density, e.g. 8 dp at density 2.0 gives a 16 px
        // radius.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        drawable.setColor(0xFFFFFFFF);
        return drawable;
    }

    public static File getApkFile(UpdateInfo info) {
        Context context = DLBaseApplication.appContext;
        File dir = new File(context.getCacheDir(), "update");
        // The result of mkdirs is not checked; if the folder cannot be made, writing the file
        // fails later instead.
        dir.mkdirs();
        // E.g. vername 3.5.0 gives update/app_3.5.0.apk under the cache folder; a null info gives
        // app_.apk, and a null vername gives app_null.apk.
        return new File(dir, "app_" + (info == null ? "" : info.getVername()) + ".apk");
    }

    /** The apk is there and, when the server gave one, its MD5 matches. */
    public static boolean isApkDownloaded(UpdateInfo info) {
        File file = getApkFile(info);
        // An empty file counts as not downloaded, e.g. one from a download that wrote no bytes.
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        // Without a server MD5, any non-empty file passes.
        return TextUtils.isEmpty(info.getNewMd5()) || info.getNewMd5().equalsIgnoreCase(FileUtils.getMd5(file));
    }

    public static boolean installApk(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, e.g. no provider path for the file or no activity to handle the intent,
            // becomes false.
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWifi(Context context) {
        return NetworkUtil.isWifi(context);
    }
}
