/*
 * Shares a ShareMessage to WeChat or to QQ and QQ Zone from an Activity. showShareDialog shows a
 * SharePopup on the UI thread and maps the chosen index to shareToWeChat or shareToTencent, then
 * closes the popup. When getIsImageOnly() is "1", getUrl() is treated as an image that
 * ShareBitmapTask downloads on ModelList's executor. The QQ targets first ask for storage
 * permission and save that image as a PNG in the public DCIM folder, while WeChat shares the
 * bitmap straight from memory. State lives in statics: app ids read once, the
 * QQShareHelper.tencent instance replaced on every QQ share, and pendingMessage.
 */
package com.pritaren.postgraduate.liveclass.enter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.framework.model.ModelList;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.share.QQShareHelper;
import com.obdera.share.WeChatShare;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ShareBitmapTask;
import com.pritaren.postgraduate.bitmap.BitmapUtils;
import com.pritaren.postgraduate.liveclass.share.SharePopup;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享的帮助类
 */

public class ShareHelper {

    /**
     * Both ids are static final, so they are read from the config once, when this class is first
     * initialised, and later config changes are not seen.
     */
    private final static String qqAppId = AppManager.getInstance().getConfig().getProperty("qqappid");

    private final static String wxAppId = AppManager.getInstance().getConfig().getProperty("wxappid");

    /**
     * Set only on the WeChat webpage path; only the thumbnail callback sets it back to null.
     */
    private static ShareMessage pendingMessage;

    /**
     * 显示自定义分享对话框
     */
    public static void showShareDialog(final Activity activity, final ShareMessage message, final IUiListener listener) {
        // Returns without any feedback when there is no activity or it is finishing, because the
        // popup needs a live window to anchor to.
        if (activity == null || activity.isFinishing()) return;

        // Posting to the UI thread lets this be called from any thread; the popup is built and
        // shown there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharePopup popup = new SharePopup(activity);
                // The popup reports the tapped target as an int index, which dispatchShare turns
                // into a share call.
                popup.setShareListener(type -> dispatchShare(activity, message, listener, popup, type));
                // 使用DecorView作为锚点
                popup.show(activity.getWindow().getDecorView());
            }

            // Index 0 and 1 go to WeChat and pass the index on as its share type; 2 goes to QQ and
            // 3 to QQ Zone. Any other value shares nothing.
            private void dispatchShare(Activity activity, ShareMessage message,
                                       IUiListener listener, SharePopup popup, int type) {
                switch (type) {
                    case 0:
                        shareToWeChat(0, activity, message);
                        break;
                    case 1:
                        shareToWeChat(1, activity, message);
                        break;
                    case 2:
                        shareToTencent(activity, message, listener, 0);
                        break;
                    case 3:
                        shareToTencent(activity, message, listener, 1);
                        break;
                }
                popup.dismiss(); // 无论结果如何都关闭弹窗
            }
        });

    }


    /**
     * 分享到腾讯、QQ 、qq空间，type的值：0：QQ，1：QQ空间
     */
    private static void shareToTencent(final Activity activity, final ShareMessage message, final IUiListener listener, final int type) {
        // Only a thumbnail URL starting with "http" is used, which also admits "https"; an empty
        // one or one like "file:..." falls back to the configured APP_SHARE_IMAGE_URL.
        String imageUrl;
        // 优先取网络图片信息，没有则使用默认的
        if (!TextUtils.isEmpty(message.getThumbUrl()) && message.getThumbUrl().startsWith("http")) {
            imageUrl = message.getThumbUrl();
        } else {
            imageUrl = AppManager.getInstance().getConfig().getProperty("APP_SHARE_IMAGE_URL");
        }
        // The new QQShareHelper is not kept; the share calls below use only the static
        // QQShareHelper.tencent set on the next line.
        new QQShareHelper(activity, qqAppId);
        // A new Tencent instance replaces the static one on each QQ share. The async callbacks
        // below read that field when they fire, not when they were scheduled.
        QQShareHelper.tencent = Tencent.createInstance(QQShareHelper.appId, activity);
        Bundle params = new Bundle();
        // These are the base entries for every QQ target; the image-only branches change req_type
        // (5 for QQ, 3 for QQ Zone) and, for QQ Zone, the summary and imageUrl.
        params.putInt("req_type", 1);
        params.putString("title", message.getTitle());
        params.putString("summary", message.getContent());
        params.putString("targetUrl", message.getUrl());
        params.putString("imageUrl", imageUrl);
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("cflag", 2);
        // Only 0 picks QQ; every other type, not just 1, falls to the QQ Zone default branch.
        switch (type) {
            /**
             * 分享到QQ
             */
            case 0:
                //判断是否是分享图片链接
                if ("1".equals(message.getIsImageOnly())) {
                    params.putInt("req_type", 5);
                    // Storage permission is asked for first, because the downloaded image is
                    // written to public external storage before it is shared.
                    PermissionDialogs.requestPermissionsWithTitle(activity, new PermissionCallback() {
                        @Override
                        public void havePermission() {
                            // Needs both a network and an SD card. If either is missing, a
                            // share_fail toast is posted to the UI thread and nothing is shared.
                            if (AppCrash.isNetworkAvailable(activity) && SdCardUtil.isSdCardAvailable()) {
                                DialogUtil2.showLoadingAsync(activity);
                                // 获取bitMap
                                ModelList.getInstance().execute(new ShareBitmapTask(activity, message.getUrl(), false, new ShareBitmapTask.BitmapCallback() {
                                    @Override
                                    public void onBitmapReady(Bitmap bitmap) {
                                        // mkdir creates only the last directory level, and its
                                        // result is not checked before the file is written.
                                        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                        if (!filePath.exists()) {
                                            filePath.mkdir();
                                        }
                                        // Timestamped name of the form cdel<millis>.png, so
                                        // repeated shares don't overwrite each other's files.
                                        String targetFile = filePath.getAbsolutePath() + File.separator + "cdel" + System.currentTimeMillis() + ".png";
                                        //保存图片
                                        BitmapUtils.saveBitmap(activity, bitmap, targetFile);
                                        // The loading dialog closes after the file is saved and
                                        // before the QQ share screen opens.
                                        DialogUtil2.dismissLoadingAsync(activity);
                                        // The same Bundle built before the permission request is
                                        // changed here, so every base entry above is still in it.
                                        params.putString("imageLocalUrl", targetFile);// 这里填写本地图片绝对路径
                                        // 分享到QQ
                                        QQShareHelper.tencent.shareToQQ(activity, params, listener);
                                    }
                                }));
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppSync.showToast(activity,
                                                activity.getResources().getString(R.string.share_fail));
                                    }
                                });
                            }

                        }

                        @Override
                        public void requestPermissionFail() {
                            AppSync.showToast(activity, R.string.request_storage_fail);
                        }
                    }, activity.getResources().getString(R.string.request_storage_title_hint), activity.getResources().getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
                } else {
                    // A normal link share goes out at once, with imageUrl holding the URL chosen
                    // at the top.
                    QQShareHelper.tencent.shareToQQ(activity, params, listener);
                }
                break;
            /**
             *
             *  分享到QQ空间
             */
            default:
                if ("1".equals(message.getIsImageOnly())) {
                    // For the QQ Zone image share the summary is overwritten with the title.
                    params.putInt("req_type", 3);
                    params.putString("summary", message.getTitle());
                    PermissionDialogs.requestPermissionsWithTitle(activity, new PermissionCallback() {
                        @Override
                        public void havePermission() {
                            if (AppCrash.isNetworkAvailable(activity) && SdCardUtil.isSdCardAvailable()) {
                                DialogUtil2.showLoadingAsync(activity);
                                ModelList.getInstance().execute(new ShareBitmapTask(activity, message.getUrl(), false, new ShareBitmapTask.BitmapCallback() {
                                    @Override
                                    public void onBitmapReady(Bitmap bitmap) {
                                        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                        if (!filePath.exists()) {
                                            filePath.mkdir();
                                        }
                                        String targetFile = filePath.getAbsolutePath() + File.separator + "cdel" + System.currentTimeMillis() + ".png";
                                        //保存图片
                                        BitmapUtils.saveBitmap(activity, bitmap, targetFile);
                                        // The String put under imageUrl earlier is replaced by a
                                        // one-item list holding the saved file's path.
                                        ArrayList<String> imageUrls = new ArrayList<String>();
                                        imageUrls.add(targetFile);
                                        params.putStringArrayList("imageUrl", imageUrls);
                                        // The dialog is dismissed before the share call; the
                                        // image-only case uses publishToQzone rather than
                                        // shareToQzone.
                                        DialogUtil2.dismissLoadingAsync(activity);
                                        //分享到QQ空间
                                        QQShareHelper.tencent.publishToQzone(activity, params, listener);
                                    }
                                }));
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppSync.showToast(activity,
                                                activity.getResources().getString(R.string.share_fail));
                                    }
                                });
                            }

                        }

                        @Override
                        public void requestPermissionFail() {
                            AppSync.showToast(activity, R.string.request_storage_fail);
                        }
                    }, activity.getResources().getString(R.string.request_storage_title_hint), activity.getResources().getString(R.string.request_storage_hint), DownloadConstants.STORAGE_PERMISSIONS);
                } else {
                    // The link share also needs imageUrl as a list, so the single chosen URL is
                    // wrapped in a one-item list.
                    final ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(imageUrl);
                    params.putStringArrayList("imageUrl", imageUrls);
                    //分享到QQ空间
                    QQShareHelper.tencent.shareToQzone(activity, params, listener);
                }
                break;
        }

    }

    /**
     * 微信分享
     */
    public static void shareToWeChat(final int SHARE_TYPE, final Activity activity, final ShareMessage message) {
        // Returns silently on null input, so the popup closes with nothing shared.
        if (activity == null || message == null) return;
        // A new WeChatShare is made per call with the app id read at class load; the callbacks use
        // this instance.
        final WeChatShare wxShare = new WeChatShare(activity, wxAppId);
        //判断是否是分享图片链接
        if ("1".equals(message.getIsImageOnly())) {
            // An image-only message with an empty URL is dropped before the loading dialog shows.
            // Unlike the QQ path, no storage permission is asked for, since nothing is written to
            // disk.
            if (AppPermission.isEmpty(message.getUrl())) return;
            DialogUtil2.showLoadingAsync(activity);
            // 获取bitMap
            ModelList.getInstance().execute(new ShareBitmapTask(activity, message.getUrl(), false, new ShareBitmapTask.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    DialogUtil2.dismissLoadingAsync(activity);
                    // The full bitmap goes into the image object; the width and height worked out
                    // below are passed on separately to shareImage.
                    WXImageObject wxImageObject = new WXImageObject(bitmap);
                    // 取bitmap的宽度
                    int width = bitmap.getWidth();
                    // 取bitmap的高度
                    int height = bitmap.getHeight();
                    // Both sides are divided by one factor picked from the longer side (height on
                    // a tie): 5 up to 1000, 7 up to 1400, 8 up to 1600, 9 up to 1800, else 10. For
                    // example, 1200x800 is divided by 7 to 171x114 and 600x900 by 5 to 120x180. A
                    // longer side of 190 or less leaves the size unchanged.
                    if (width > height) {
                        if (width > 190 && width <= 1000) {
                            width = width / 5;
                            height = height / 5;
                        } else if (width > 1000 && width <= 1400) {
                            width = width / 7;
                            height = height / 7;
                        } else if (width > 1400 && width <= 1600) {
                            width = width / 8;
                            height = height / 8;
                        } else if (width > 1600 && width <= 1800) {
                            width = width / 9;
                            height = height / 9;
                        } else if (width > 1800) {
                            width = width / 10;
                            height = height / 10;
                        }
                    } else {
                        if (height > 190 && height <= 1000) {
                            width = width / 5;
                            height = height / 5;
                        } else if (height > 1000 && height <= 1400) {
                            width = width / 7;
                            height = height / 7;
                        } else if (height > 1400 && height <= 1600) {
                            width = width / 8;
                            height = height / 8;
                        } else if (height > 1600 && height <= 1800) {
                            width = width / 9;
                            height = height / 9;
                        } else if (height > 1800) {
                            width = width / 10;
                            height = height / 10;
                        }
                    }
                    // SHARE_TYPE is the popup index, 0 or 1, passed through unchanged.
                    wxShare.shareImage(SHARE_TYPE, bitmap, width, height, wxImageObject);
                }
            }));
        } else {
            // Stored in a static field and cleared once the webpage is shared. The asynchronous
            // thumbnail callback uses the message passed to this call.
            pendingMessage = message;
            // With no thumbnail URL the page is shared at once, with an empty thumb string and the
            // launcher icon resource. Otherwise the thumbnail is downloaded first and the share
            // waits for it.
            if (TextUtils.isEmpty(message.getThumbUrl())) {
                wxShare.shareWebpage(SHARE_TYPE, message.getTitle(), message.getContent(), message.getUrl(), "", R.drawable.ic_launcher);
            } else {
                ModelList.getInstance().execute(new ShareBitmapTask(activity, message.getThumbUrl(), true, new ShareBitmapTask.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        wxShare.shareWebpage(SHARE_TYPE, message.getTitle(), message.getContent(),
                                message.getUrl(), bitmap, R.drawable.ic_launcher);
                        // Cleared only after the thumbnail share; the no-thumbnail branch above
                        // leaves pendingMessage set.
                        pendingMessage = null;
                    }
                }));
            }

        }
    }

}
