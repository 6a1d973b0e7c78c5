/*
 * Wraps the WeChat Open SDK for sharing web pages, images and mini programs, launching a mini
 * program and handing a file to WeChat. Each share builds a WXMediaMessage around a media object
 * and turns any thumbnail bitmap into PNG bytes with AppInstallUtils. It wraps the message in a
 * SendMessageToWX.Req with a timestamped transaction and passes it to sendRequest, which sends
 * only when WeChat is installed. The IWXAPI is a static field created by the first construction
 * with a non-empty appId, so later instances share it. Most tips go through canShowTip, which
 * allows them only on the main thread with an activity.
 */
package com.obdera.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.log.Logger;
import com.obdera.pay.PayStringIds;
import com.obdera.share.model.MiniProgramLaunchData;
import com.obdera.share.model.MiniProgramShareData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 分享到微信
 */
public class WeChatShare {

    /**
     * sendRequest and shareFile expect this to exist, so some instance must first have been
     * constructed with a non-empty appId.
     */
    private static IWXAPI wxApi;

    /**
     * Used to look up WeChat's launcher intent in launchMiniProgram.
     */
    String packageName = "com.tencent.mm";

    private Activity activity;

    public WeChatShare(Activity activity, String appId) {
        this.activity = activity;
        // IWXAPI 只创建一次，每次都用传入的 appId 注册
        if (!TextUtils.isEmpty(appId)) {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(activity, appId);
            }
            wxApi.registerApp(appId);
        }
    }

    /**
     * 发送分享
     */
    private void sendRequest(BaseReq req) {
        // Without WeChat installed the request is dropped and, when canShowTip allows, an install
        // hint is shown.
        if (wxApi.isWXAppInstalled()) {
            wxApi.sendReq(req);
        } else {
            if (canShowTip()) {
                ToastUtils.showShort(activity, PayStringIds.Strings.install_wx_hint);
            }
        }
    }

    /**
     * 分享链接
     * @param scene   分享场景
     * @param title   链接标题
     * @param content 链接描述
     * @param url     链接内容
     * @param logo    缩略图
     */
    public void shareWebpage(int scene, String title, String content, String url, String tag, int logo) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = content;
        // The logo drawable resource is decoded and then encoded as PNG bytes for the thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), logo);
        // 缩略图
        msg.thumbData = AppInstallUtils.bitmapToPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        sendRequest(req);
    }

    public void shareWebpage(int scene, String title, String content, String url, Bitmap thumb, int logo) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = content;
        // A null thumb sends the link without thumbnail data.
        if (thumb != null) {
            msg.thumbData = AppInstallUtils.bitmapToPngBytes(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        sendRequest(req);
    }

    public void shareMiniProgram(MiniProgramShareData miniProgramShareData) {
        if (miniProgramShareData == null) {
            if (canShowTip()) {
                ToastUtils.showShort(activity, PayStringIds.Strings.param_is_null);
            }
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = miniProgramShareData.getWebUrl(); // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = miniProgramShareData.getType(); // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = miniProgramShareData.getOriginalId();     // 小程序原始id
        miniProgramObj.path = miniProgramShareData.getPath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = miniProgramShareData.getTitle();                    // 小程序消息title
        msg.description = miniProgramShareData.getDescription();               // 小程序消息desc
        // Ready-made thumbnail bytes take precedence; the bitmap is converted only when they are
        // absent.
        if (miniProgramShareData.getThumbData() != null) {
            msg.thumbData = miniProgramShareData.getThumbData();
        } else {
            msg.thumbData = AppInstallUtils.bitmapToPngBytes(miniProgramShareData.getThumb(), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // The scene is fixed to a chat session, whatever the data holds.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        sendRequest(req);
    }

    public void launchMiniProgram(MiniProgramLaunchData miniProgramLaunchData) {
        if (miniProgramLaunchData == null) {
            if (canShowTip()) {
                ToastUtils.showShort(activity, PayStringIds.Strings.param_is_null);
            }
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramLaunchData.getOriginalId(); // 填小程序原始id
        req.path = miniProgramLaunchData.getPath();                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = miniProgramLaunchData.getType();// 可选打开 开发版，体验版和正式版

        // 先启动微信
        PackageManager packageManager = activity.getPackageManager();
        // This is null when WeChat is not installed, which skips the launch; sendLaunchRequest
        // then shows the install hint.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // A fresh MAIN/LAUNCHER intent for WeChat's launcher component, with NEW_TASK, brings
            // WeChat forward before the launch request is sent.
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                intent1.setComponent(cn);
                activity.startActivity(intent1);
            }

        }

        sendLaunchRequest(req);

    }

    private void sendLaunchRequest(WXLaunchMiniProgram.Req req) {
        // Checks run in order: API created, WeChat installed, then supported API level above the
        // fixed threshold; each failure ends in its own tip and no request is sent.
        if (wxApi == null) {
            if (canShowTip()) {
                ToastUtils.showShort(activity, PayStringIds.Strings.init_fail);
            }
            return;
        }
        if (wxApi.isWXAppInstalled()) {
            if (wxApi.getWXAppSupportAPI() > 620823808) {
                wxApi.sendReq(req);
            } else {
                if (canShowTip()) {
                    ToastUtils.showShort(activity, PayStringIds.Strings.upgrade_the_latest_version);
                }
            }
        } else {
            if (canShowTip()) {
                ToastUtils.showShort(activity, PayStringIds.Strings.install_wx_hint);
            }
        }
    }

    /**
     * 判断当前是否主线程
     */
    private boolean isMainThread() {
        // True only when the current thread's looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 判断是否能展示提示
     * 1.当前需要主线程里执行
     * 2.Activity需要存在
     */
    private boolean canShowTip() {
        return activity != null && isMainThread();
    }


    public void shareImage(int scene, Bitmap bitmap, int targetWidth, int targetHeight, WXImageObject imgObj) {
        // A null bitmap returns silently; the path overload reaches this when decodeFile fails.
        if (bitmap == null) {
            return;
        }
        Logger.log("share", "wechat share image,the bitmap size is " + AppInstallUtils.getBitmapSize(bitmap));
        // The size is whatever AppInstallUtils.getBitmapSize reports; anything above 18,000,000 is
        // rejected with a toast before any scaling.
        if (AppInstallUtils.getBitmapSize(bitmap) > 18 * 1000 * 1000) {
            ToastUtils.showShort(activity, PayStringIds.Strings.share_image_size_too_large);
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        // The full image travels in the caller's WXImageObject; the bitmap only supplies the
        // thumbnail.
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        // 回收原图（缩放结果与原图为同一对象时不回收）
        if (thumbBmp != bitmap) {
            // After this the caller's bitmap is recycled and must not be used again.
            bitmap.recycle();
        }
        msg.thumbData = AppInstallUtils.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        sendRequest(req);
    }

    public void shareImage(int scene, String picpath, int targetWidth, int targetHeight) {
        File file = new File(picpath);
        if (!file.exists()) {
            ToastUtils.showShort(activity, activity.getString(PayStringIds.Strings.share_file_not_exists, picpath));
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        // The image object carries the file path, and the decoded bitmap is used only for the
        // thumbnail.
        imgObj.setImagePath(picpath);
        Bitmap bmp = BitmapFactory.decodeFile(picpath);
        shareImage(scene, bmp, targetWidth, targetHeight, imgObj);
    }


    private String buildTransaction(final String type) {
        // Type plus current milliseconds: type img at 1234 ms gives img1234; a null type gives the
        // milliseconds alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 通过系统分享把文件发送到微信
     */
    public void shareFile(String filePath) {
        // This path does not send an SDK request; it uses the system ACTION_SEND intent, aimed at
        // WeChat by package name.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort(activity, PayStringIds.Strings.install_wx_hint);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showShort(activity, activity.getString(PayStringIds.Strings.share_file_not_exists, filePath));
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The read grant lets WeChat open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage("com.tencent.mm");
        // The MIME type is text/plain whatever the file holds.
        shareIntent.setType("text/plain");
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getApplication().getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(shareIntent);
    }
}
