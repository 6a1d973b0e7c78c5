/*
 * Shares content to QQ. News shares go through the Tencent open SDK, and files go through an
 * Android send intent aimed at the installed QQ package. The constructor stores the activity and
 * saves the trimmed app id in a static field. It creates the static Tencent instance only when
 * none exists yet. Every later helper therefore reuses the instance built with the first app id,
 * even if it passes a different one. shareNews fills a Bundle and hands it to shareBundle.
 * shareBundle checks that QQ is installed, supplies a logging listener when none is given, and
 * calls QQShare.shareToQQ. shareFile checks the path, QQ and the file, then sends a URI whose form
 * depends on the API level.
 */
package com.obdera.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.pay.PayStringIds;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * QQ分享帮助类
 */

public class QQShareHelper {
    private Activity activity;
    public static Tencent tencent;
    public static String appId;
    /**
     * The names are tried in this order, and the first installed one becomes the target package in
     * shareFile.
     */
    public static final String[] qqPackageNames = {"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite", "com.tencent.minihd.qq"};

    public QQShareHelper(Activity activity, String appId) {
        this.activity = activity;
        // Null or empty throws, but a whitespace-only id passes this check and is then stored
        // trimmed to empty.
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("QQ App Id is Empty!");
        }
        QQShareHelper.appId = appId.trim();
        if (tencent == null) {
             tencent = Tencent.createInstance(QQShareHelper.appId, activity);
        }
    }

    /**
     * 由外部传入分享内容的bundle
     *
     * @param bundle 分享参数
     */
    public void shareBundle(Bundle bundle, IUiListener iUiListener){
        if (!AppInstallUtils.isQqInstalled(activity)){
            ToastUtils.showShort(activity, PayStringIds.Strings.share_please_install_qq);
            return;
        }
        // The default listener only logs results, except that an error with code -15 also shows
        // the SDK's error message as a toast.
        if (iUiListener == null){
            iUiListener = new IUiListener() {
                @Override
                public void onCancel() {
                    Logger.log("QQ", "onCancel.");
                }

                @Override
                public void onComplete(Object o) {
                    Logger.log("QQ", "onComplete:" + o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    Logger.log("QQ", String.format("onError:errorCode=%d,errorDetail=%s,errorMessage=%s.",
                            uiError.errorCode, uiError.errorDetail, uiError.errorMessage));
                    if (-15 == uiError.errorCode) {
                        ToastUtils.showLong(activity, uiError.errorMessage);
                    }
                }
            };
        }

        // A new QQShare is made for each call and released as soon as shareToQQ returns.
        QQShare qqShare = new QQShare(QQShareHelper.this.activity, tencent.getQQToken());
        qqShare.shareToQQ(QQShareHelper.this.activity, bundle, iUiListener);
        qqShare.releaseResource();
    }

    public void shareNews(String title, String summary, String targetUrl, String imageUrl, String appName, IUiListener qqShareListener){
        final Bundle params = new Bundle();
        params.putString("title", title);// 标题
        params.putString("targetUrl", targetUrl);// 点击跳转的链接
        params.putString("summary", summary);// 内容
        params.putString("imageUrl", imageUrl);// 图片url
        params.putString("appName", appName);// 应用名字
        params.putInt("req_type", 1);
        shareBundle(params, qqShareListener);
    }

    /**
     * 分享文件
     * @param filePath 文件路径
     */
    public void shareFile(String filePath){
        // The checks run in order: path, QQ installed, file exists. Each failure shows a toast and
        // returns without sending anything.
        if (activity == null || TextUtils.isEmpty(filePath)){
            ToastUtils.showShort(activity, PayStringIds.Strings.share_file_path_empty);
            return;
        }
        if (!AppInstallUtils.isQqInstalled(activity)){
            ToastUtils.showShort(activity, PayStringIds.Strings.share_please_install_qq);
            return;
        }
        if (!new File(filePath).exists()){
            ToastUtils.showLong(activity, activity.getString(PayStringIds.Strings.share_file_not_exists, filePath));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The read grant lets QQ open the content URI passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This cannot return the empty string here, because QQ was confirmed installed above.
        intent.setPackage(AppInstallUtils.getInstalledQqPackage(activity));
        // The MIME type is text/plain whatever the file's actual type.
        intent.setType("text/plain");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            String name = activity.getApplication().getPackageName() + ".fileprovider";
            Uri contentUri = FileProvider.getUriForFile(activity, name, new File(filePath));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        }else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        }
        // The chooser is shown with a localized title even though the intent is already limited to
        // the QQ package.
        activity.startActivity(Intent.createChooser(intent, activity.getString(PayStringIds.Strings.share_share_title)));
    }
}
