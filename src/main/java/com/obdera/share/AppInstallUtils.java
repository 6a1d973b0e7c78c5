/*
 * Static helpers for sharing. They check whether a package appears in PackageManager's installed
 * list, encode a Bitmap as PNG, and compute a Bitmap's byte size. They also detect a QQ client by
 * trying each name in QQShareHelper.qqPackageNames in order. Each QQ check calls
 * isPackageInstalled once per candidate name, so the installed-package list is fetched again for
 * every name tried.
 */
package com.obdera.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppInstallUtils {

    /**
     * 判断包名对应的app是否被安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true-安装, false-未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<String> installPackageNameList = new ArrayList<String>();
        // A null list is treated as empty, so the method returns false.
        for (int i = 0; packageInfoList != null && i < packageInfoList.size(); i++) {
            String tempName = packageInfoList.get(i).packageName;
            installPackageNameList.add(tempName);
        }

        return installPackageNameList.contains(packageName);
    }


    public static byte[] bitmapToPngBytes(Bitmap bm, boolean needRecycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, and Android ignores the quality argument for it.
        bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        // Recycling happens after the compress call, so the caller must not use the bitmap
        // afterwards when needRecycle is true.
        if (needRecycle) {
            bm.recycle();
        }
        byte[] result = os.toByteArray();
        try {
            // The bytes were already copied out above, so a failure here does not affect the
            // returned array.
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // getByteCount exists from API 12. On older versions rowBytes × height gives the same
        // count; for example, 100×50 ARGB_8888 is 400 × 50 = 20000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 是否安装QQ客户端，有一个则允许
     */
    public static boolean isQqInstalled(Activity activity){
        boolean isQQInstalled = false;
        // The scan stops at the first installed name.
        for (String qqPkg : QQShareHelper.qqPackageNames){
            if (AppInstallUtils.isPackageInstalled(activity, qqPkg)){
                isQQInstalled = true;
                break;
            }
        }
        return isQQInstalled;
    }

    /**
     * 已安装qq的包名
     */
    public static String getInstalledQqPackage(Activity activity){
        // When no listed QQ package is installed, the result is an empty string, not null.
        String pkgName = "";
        for (String qqPkg : QQShareHelper.qqPackageNames){
            if (AppInstallUtils.isPackageInstalled(activity, qqPkg)){
                pkgName = qqPkg;
                break;
            }
        }
        return pkgName;
    }
}
