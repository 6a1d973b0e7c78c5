/*
 * Gives business code one place to get device identifiers: it builds a stable device id, caches
 * identifiers in AppPreferences and puts together the request user agent. getDeviceId2 first uses
 * the id already in preferences, then a one-line file at the root of external storage, then live
 * device sources (IMEI, Android ID, Wi-Fi MAC). It keeps the preferences and the file in step and
 * hashes the result with DigestUtil. The hash stays in a static field for the rest of the process,
 * while the raw id and its source type stay in AppPreferences for later launches. Union ids come
 * from UnionIdHelper, and most other values come from the inherited UserInfoUtil.
 */
package com.obdera.businesscommon.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.FileUtil2;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.base.util.TagUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 在业务类中使用设备信息的统一入口
 */

public class DeviceInfoHelper extends UserInfoUtil {

    private static final String LOG_TAG = TagUtils.tagOf(DeviceInfoHelper.class);

    /**
     * 设置dibas参数
     */
    public static void putDeviceIdParam(Context context, Map<String, String> map,
            boolean isEncrypt) {
        if (context != null && map != null) {
            if (isEncrypt) {
                // When encryption is requested the "dibas" entry is still added, but without the
                // device id; a null context or map leaves the map unchanged.
                map.put("dibas", "");
            } else {
                map.put("dibas", getDeviceId2(context));
            }
        }
    }

    /**
     * Holds the hashed id once it has been computed; empty means it has not been computed yet in
     * this process.
     */
    private static String cachedDeviceId = "";

    /**
     * 设备唯一标识（用户的用途）
     */
    public static String getDeviceId2(Context context) {
        // After the first successful call, every later call returns this hash without touching
        // storage.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        // 1.sp中已经保存的值
        cachedDeviceId = getStoredMid();
        if (StringUtils.isNotEmpty(cachedDeviceId)) {
            // 2.检查sp与文件中设备ID是否一致
            try {
                String fileId = readDeviceIdFile(context);
                if (StringUtils.isNotEmpty(fileId)) {
                    // Preferences win over the file: a missing file, or one whose id differs
                    // ignoring case, is overwritten with the stored id.
                    if (!cachedDeviceId.equalsIgnoreCase(fileId)) {
                        writeDeviceIdFile(context, cachedDeviceId);
                    }
                } else {
                    writeDeviceIdFile(context, cachedDeviceId);
                }
            } catch (Exception e) {
                // File errors are only logged, and the stored id is still used.
                Logger.error(LOG_TAG, e.toString());
            }
        } else {
            // 3.从外部存储中读取
            cachedDeviceId = readDeviceIdFile(context);
            // 4.从设备获取当前值，并存储到外部文件中
            if (StringUtils.isEmpty(cachedDeviceId) || StringUtils.isNullString(cachedDeviceId)) {
                //生成一个新的midtype
                cachedDeviceId = readDeviceIdFromDevice(context);
                // A freshly read device id is written to the file, so a later launch with empty
                // preferences can recover it from there.
                writeDeviceIdFile(context, cachedDeviceId);
            } else {
                // An id taken from the file records its source as "FileId"; on the device path,
                // readDeviceIdFromDevice sets the type itself.
                AppPreferences.getInstance().setMidType("FileId");
            }
            // 5.保存到sp中
            storeFileId(cachedDeviceId);
        }

        // 6.hash
        if (StringUtils.isNotEmpty(cachedDeviceId)) {
            // Only the hash is cached and returned, while the preferences and the file keep the
            // raw id, so this value must never be compared with them.
            cachedDeviceId = DigestUtil.hash(cachedDeviceId);
            return cachedDeviceId;
        }
        // 7.终极兜底方案，如果仍取不到，兜底为1
        return "1";
    }

    /**
     * 从设备获取
     */
    private static String readDeviceIdFromDevice(Context context) {
        // 1.IMEI
        try {
            // The IMEI is used only when READ_PHONE_STATE is granted and isValidDeviceId accepts
            // it; a string of only zeros, for instance, is rejected and the next source is tried.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                if (isValidDeviceId(deviceId)) {
                    AppPreferences.getInstance().setMidType("DeviceId");
                    return deviceId;
                }
            }
        } catch (Exception e) {
            // Each source has its own try block, so a failure in one still lets the next one be
            // tried.
            Logger.error("ReadDeviceIdFromDevice", e.toString());
        }
        // 2.AndroidID
        try {
            String androidId = readAndroidId(context);
            if (StringUtils.isNotEmpty(androidId) && !StringUtils.isNullString(androidId)) {
                AppPreferences.getInstance().setMidType("AndroidId");
                return androidId;
            }
        } catch (Exception e) {
            Logger.error("ReadDeviceIdFromDevice", e.toString());
        }

        // 3.MAC
        try {
            String macId = readMacAddress(context);
            if (StringUtils.isNotEmpty(macId) && !StringUtils.isNullString(macId)) {
                AppPreferences.getInstance().setMidType("MacId");
                return macId;
            }
        } catch (Exception e) {
            Logger.error("ReadDeviceIdFromDevice", e.toString());
        }

        // 4.其他
        // 兜底方案
        String deviceId = "1";
        // When no source gives a value the id becomes "1", and the mid type keeps whatever it held
        // before; getDeviceId2 then stores, writes and hashes "1" like any other id.
        return deviceId;
    }

    public static String getImeiCached(Context context) {
        String imei = AppPreferences.getInstance().getImei();
        // An empty read is stored as well, so this empty check repeats the device read on every
        // call until a value appears.
        if (TextUtils.isEmpty(imei)) {
            imei = readImei(context);
            AppPreferences.getInstance().setImei(imei);
        }
        return imei;
    }

    /**
     * 获取设备Mac地址
     */
    public static String getMacAddress(Context context) {
        String mac = AppPreferences.getInstance().getMac();
        // Same lazy caching as the IMEI: an empty result is read again on the next call.
        if (TextUtils.isEmpty(mac)) {
            mac = readMacAddress(context);
            AppPreferences.getInstance().setMac(mac);
        }
        return mac;
    }

    /**
     * 获取android_id
     */
    public static String getAndroidId(Context context) {
        String androidId = AppPreferences.getInstance().getAndroidId();
        // Same lazy caching as the IMEI: an empty result is read again on the next call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = readAndroidId(context);
            AppPreferences.getInstance().setAndroidId(androidId);
        }
        return androidId;
    }

    /**
     * Android 系统广告标识符
     */
    public static String getStoredOaid() {
        return AppPreferences.getInstance().getOaid();
    }

    public static void setStoredOaid(String oaid) {
        AppPreferences.getInstance().setOaid(oaid);
    }

    private static String getStoredMid() {
        String midValue = AppPreferences.getInstance().getMid();
        // Values that StringUtils.isNullString flags count as missing, just like empty ones.
        if (StringUtils.isNotEmpty(midValue) && !StringUtils.isNullString(midValue)) {
            return midValue;
        }
        return "";
    }

    private static String readDeviceIdFile(Context context) {
        if (context == null) {
            return "";
        }
        String sdcardDir;
        // 注意：android M以上，需要动态申请WRITE_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Without WRITE_EXTERNAL_STORAGE the file is never read and "" is returned, which
            // sends getDeviceId2 on to the device sources.
            sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();// 磁盘跟目录
        } else {
            return "";
        }
        // The id file is "device" directly in the external storage root, and reads and writes use
        // the same path.
        String midFile = sdcardDir + "/device";
        File file = new File(midFile);
        String midValue = "";
        if (file.exists()) {
            try {
                InputStream inputStream = new FileInputStream(file);
                BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                try {
                    // Only the first line is read, and anything after it is ignored.
                    if ((line = buffreader.readLine()) != null) {
                        midValue = line;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in the finally block even when reading fails.
                    try {
                        buffreader.close();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isNotEmpty(midValue) && !StringUtils.isNullString(midValue)) {
                    return midValue;
                }

            } catch (FileNotFoundException e) {   //FileNotFoundException是IOException的子类错误
                Logger.error("ReadDeviceIdFromFile", e.toString());
            }
        }
        return "";
    }

    private static void writeDeviceIdFile(Context context, String uuid) {
        // A null context or an empty id writes nothing.
        if (context == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        String sdcardDir;
        String midFile;
        // The path is built before the permission check, but nothing is written without
        // WRITE_EXTERNAL_STORAGE.
        sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();// 磁盘跟目录
        midFile = sdcardDir + "/device";
        // 注意：android M以上，需要动态申请WRITE_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            FileUtil2.writeFile(midFile, uuid, "");
        }
    }

    private static void storeFileId(String fileId) {
        AppPreferences.getInstance().setMid(fileId);
    }

    public static String getUnionId(Context context) {
        return UnionIdHelper.getUnionIdFromSdk(context);
    }

    public static String getMid(Context context) {
        return UnionIdHelper.getUnionIdCached(context);
    }

    public static String getOaidValue(Context context) {
        return getStoredOaid();
    }

    /**
     * 获取AndroidMenifest中的umeng appkey
     */
    public static String getUmengAppKey(Context context) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            appKey = info.metaData.getString("UMENG_APPKEY");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns null when the package lookup fails.
        return appKey;
    }

    /**
     * 获取ua <br>
     * 网络请求获取UserAgent
     */
    public static String getUserAgent(Context context) {
        // All values are gathered before anything is appended, so an exception while gathering
        // them returns an empty string; a null value is appended as "null".
        StringBuilder ua = new StringBuilder();
        try {
            String appid = DLBaseApplication.appId;// appid
            String version = getVersionName(context);// appversion
            String platform = "Android";
            String S = getMidType(); // midtype
            String unionid = readUnionId(context); // unionid
            String midValue = getDeviceId2(context); // mid
            // Example: the domain flag "x" on a tablet with version "2.1" gives "x_7_2.1", and on
            // a phone it gives "x_1_2.1".
            String domain = ConfigHolder.getInstance().getProperties().getProperty("domain_flag")
                    + "_" + ((isTabletDevice(context)) ? "7" : "1") + "_" + UserInfoUtil.getVersionName(context);
            // Layout of the result: appId;Android;hashed mid;unionid;version;mid
            // type;cdelapp_<version tag>;domain.
            ua.append(appid);
            ua.append(";");
            ua.append(platform);
            ua.append(";");
            ua.append(midValue);
            ua.append(";");
            ua.append(unionid);
            ua.append(";");
            ua.append(version);
            ua.append(";");
            ua.append(S);
            ua.append(";");
            ua.append("cdelapp_");
            ua.append(UserInfoUtil.getAppVersionTag(context));
            ua.append(";");
            ua.append(domain);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("PhoneUtil --->getUserAgent", e.toString());
        }
        return ua.toString();
    }

    /**
     * 获取安装渠道unionid
     */
    public static String getInstallUnionId(Context context) {
        return AppPreferences.getInstance().getInstallUnionId();
    }

    /**
     * 获取安装汉字channel
     */
    public static String getInstallChannel(Context context) {
        return AppPreferences.getInstance().getInstallChannel();
    }

    /**
     * 保存安装渠道UnionId
     */
    public static void saveUnionId(Context context) {
        // Stores the union id that UnionIdHelper has saved as the install union id.
        String unionId = getMid(context);
        AppPreferences.getInstance().setInstallUnionId(unionId);
    }

    /**
     * 保存安装渠道Channel
     */
    public static void saveMid(Context context) {
        // Stores the value from the union id SDK call as the install channel.
        String mid = getUnionId(context);
        AppPreferences.getInstance().setInstallChannel(mid);
    }

    /**
     * A device id is usable when it is neither empty, "null", "unknown" nor only zeros.
     */
    public static boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId) || "unknown".equalsIgnoreCase(deviceId)) {
            return false;
        }
        // Example: "000" matches the all-zeros pattern and is rejected, while "0012" passes.
        return !deviceId.matches("0+");
    }

    /**
     * The IMEI, or "" without READ_PHONE_STATE or when the system refuses it.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String readImei(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                // The same validity check as for the device id, so a rejected IMEI becomes "".
                return isValidDeviceId(imei) ? imei : "";
            }
        } catch (Exception e) {
            Logger.error("DeviceInfoHelper", e.toString());
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address, or "" when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String readMacAddress(Context context) {
        try {
            android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A null manager or null connection info gives "" instead of an exception.
            android.net.wifi.WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Logger.error("DeviceInfoHelper", e.toString());
            return "";
        }
    }

    public static String readUnionId(Context context) {
        return getUnionId(context);
    }

    /** Which source the device id came from (DeviceId, AndroidId, MacId). */
    public static String getMidType() {
        // The value can also be "FileId" when the id came from the id file, or "unknow" before any
        // type has been stored.
        return AppPreferences.getInstance().getMidType();
    }

    public static boolean isTabletDevice(Context context) {
        return isTablet(context);
    }

    public static boolean isPadDevice(Context context) {
        return isTablet(context);
    }

    /** The pad product is named by the config property isPad. */
    public static boolean isStoredPad() {
        // The comparison ignores case, so "TRUE" also counts, and a missing property gives false.
        return "true".equalsIgnoreCase(ConfigHolder.getInstance().getProperties().getProperty("isPad"));
    }

    public static String getUniqueId() {
        // Uses the application context, so appContext must already be set.
        return getDeviceId2(DLBaseApplication.appContext);
    }

    public static String getDeviceModel() {
        return getPhoneModel();
    }

    public static String getOaid() {
        return getStoredOaid();
    }

    public static void saveOaid(String oaid) {
        setStoredOaid(oaid);
    }
}
