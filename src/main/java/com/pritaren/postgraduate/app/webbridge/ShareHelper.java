/*
 * Shows a bottom share popup and sends a ShareMessage to WeChat chat, WeChat Moments or QQ. The
 * tapped item picks the target and records a share event through AppConfig. The shareType string
 * ("share_app", "share_web" or "share_hot_video") then chooses between sharing with the launcher
 * icon and sharing with a downloaded thumbnail. App ids are read from ConfigHolder properties
 * once, when the class loads. shareWithThumbnail holds the latest activity and message in static
 * fields until its download callback clears them.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdera.businesscommon.helper.share.QqListenerFactory;
import com.obdera.businesscommon.helper.share.ShareInfo;
import com.obdera.dlconfig.util.thread.ThreadPoolManager;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.share.QQShareHelper;
import com.obdera.share.WeChatShare;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.ui.widget.ShareView;
import com.tencent.tauth.Tencent;

/**
 * 分享弹窗及微信、QQ分享
 */
public class ShareHelper {

    /**
     * Set by shareWithThumbnail and cleared in its bitmap callback. While a thumbnail download is
     * pending they hold the latest activity and message.
     */
    private static Activity shareActivity;
    private static ShareMessage shareMessage;

    /**
     * Both ids are read once when the class initialises. A property changed in ConfigHolder
     * afterwards is not picked up.
     */
    public static final String wxAppId = ConfigHolder.getInstance().getProperties().getProperty("wxappid");
    private static final String qqAppId = ConfigHolder.getInstance().getProperties().getProperty("qqappid");

    public static void emptyShare(final Context context, final String title, final String content, final String url, final String shareType) {
    }

    public static void validateShareInfo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(shareInfo.getShareFlag())) {
            return;
        }
        if ("0".equals(shareInfo.getShareFlag())) {
            return;
        }
        if (StringUtils.isEmpty(shareInfo.getShareType())) {
            return;
        }

        switch (shareInfo.getShareType()) {
        case "share_app":
            break;
        case "share_web":
            break;
        case "share_hot_video":
            break;
        default:
            break;
        }
    }

    /**
     * 弹出分享Dialog
     * @param activity 用于验证状态及获取资源
     * @param message  分享资源信息
     * @param shareType  分享类型，如 share_app、share_web、share_hot_video
     */
    public static void showShareDialog(final Activity activity, final ShareMessage message, final String shareType) {
        // No popup is shown for a missing activity or one that is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The popup is built on the UI thread, so this method can be called from a background
        // thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final PopupWindow popupWindow = new PopupWindow(activity);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A non-null transparent background lets outside touches and the back key dismiss
                // the popup on older Android versions.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));

                ShareView shareView = new ShareView(activity);
                shareView.setItemClick(new ShareView.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions follow the item order in ShareView. The share event is
                        // recorded before the share is started, with the label strings passed as
                        // they stand.
                        switch (position) {
                        case 0: // 微信好友
                            AppConfig.getInstance().onShareEvent("\u5fae\u4fe1\u597d\u53cb");
                            shareToWeChat(activity, message, shareType);
                            break;

                        case 1: // 朋友圈
                            AppConfig.getInstance().onShareEvent("\u670b\u53cb\u5708");
                            shareToWeChatMoments(activity, message, shareType);
                            break;

                        case 2: // QQ
                            AppConfig.getInstance().onShareEvent("QQ\u597d\u53cb");
                            shareToQq(activity, message, shareType);
                            break;

                        case 3: // 新浪微博
                            AppConfig.getInstance().onShareEvent("\u65b0\u6d6a\u5fae\u535a");
                            break;

                        default:
                            break;
                        }
                        // The popup closes after any item tap, including positions with no share
                        // action.
                        popupWindow.dismiss();
                    }
                });
                shareView.getTv_cancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                // A tap on the background area closes the popup just as Cancel does.
                shareView.getRl_background().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setContentView(shareView);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                final View rootView = activity.getWindow().getDecorView();
                // The popup is shown full width and wrap-content high, anchored to the bottom of
                // the activity's decor view.
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

            }
        });
    }

    private static void shareToWeChat(Activity activity, ShareMessage message, String shareType) {
        WeChatShare share = new WeChatShare(activity, wxAppId);
        // The first argument to WeChatShare is the scene, which is 0 on this path and 1 on the
        // Moments path. "share_app" shares with an empty image and the launcher icon. The two
        // content types go through a thumbnail download. Other types share nothing, and a null
        // shareType throws from the switch.
        switch (shareType) {
        case "share_app":
            share.shareWebpage(0, message.getTitle(), message.getContent(), message.getUrl(), "", R.drawable.ic_launcher);
            break;
        case "share_web":
        case "share_hot_video":
            shareWithThumbnail(0, activity, message);
            break;
        default:
            break;
        }
    }

    private static void shareToWeChatMoments(Activity activity, ShareMessage message, String shareType) {
        WeChatShare share = new WeChatShare(activity, wxAppId);
        switch (shareType) {
        case "share_app":
            share.shareWebpage(1, message.getTitle(), message.getContent(), message.getUrl(), "", R.drawable.ic_launcher);
            break;
        case "share_web":
        case "share_hot_video":
            shareWithThumbnail(1, activity, message);
            break;
        default:
            break;
        }
    }

    private static void shareToQq(Activity activity, ShareMessage message, String shareType) {
        QQShareHelper qqShareHelper = new QQShareHelper(activity, qqAppId);
        // When the message has no thumbnail URL, the APP_SHARE_IMAGE_URL property supplies the
        // image URL for both QQ paths.
        String imageUrl = !TextUtils.isEmpty(message.getThumbUrl()) ? message.getThumbUrl() : ConfigHolder.getInstance().getProperties().getProperty("APP_SHARE_IMAGE_URL");
        switch (shareType) {
        case "share_app":
            // The shared static Tencent instance is created with qqAppId only when none exists
            // yet.
            if (QQShareHelper.tencent == null) {
                QQShareHelper.tencent = Tencent.createInstance(qqAppId, activity);
            }
            qqShareHelper.shareNews(message.getTitle(), message.getContent(), message.getUrl(), imageUrl, activity.getResources().getString(R.string.app_name), QqListenerFactory.createListener());
            break;
        case "share_web":
        case "share_hot_video":
            shareWebToQq(activity, message, imageUrl);
            break;
        default:
            break;
        }
    }

    private static void shareWebToQq(Activity activity, ShareMessage message, String imageUrl) {
        // This path always replaces the shared Tencent instance, and it uses QQShareHelper.appId
        // rather than qqAppId.
        QQShareHelper.tencent = Tencent.createInstance(QQShareHelper.appId, activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", message.getTitle());

        params.putString("summary", message.getContent());

        params.putString("targetUrl", message.getUrl());
        params.putString("imageUrl", imageUrl);
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("cflag", 2);

        // The outcome goes to a fresh listener from QqListenerFactory.
        QQShareHelper.tencent.shareToQQ(activity, params, QqListenerFactory.createListener());
    }

    public static void shareWithThumbnail(final int wxScene, final Activity activity, final ShareMessage message) {
        final WeChatShare share = new WeChatShare(activity, wxAppId);
        shareActivity = activity;
        shareMessage = message;
        // With no thumbnail URL, the share happens at once with the launcher icon. Otherwise it
        // waits for the download on the ThreadPoolManager pool, and this method returns before the
        // share happens.
        if (TextUtils.isEmpty(message.getThumbUrl())) {
            share.shareWebpage(wxScene, message.getTitle(), message.getContent(), message.getUrl(), "", R.drawable.ic_launcher);
        } else {
            // 下载缩略图
            ThreadPoolManager.getInstance().execute(new ShareBitmapTask(activity, message.getThumbUrl(), true, new ShareBitmapTask.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {

                    // Uses the message passed to this call, so a later or earlier call does not
                    // change what is shared here.
                    if (message != null) {

                        // Shares the webpage with the downloaded bitmap as its image, for the
                        // scene given to this call.
                        share.shareWebpage(wxScene, message.getTitle(), message.getContent(), message.getUrl(), bitmap, R.drawable.ic_launcher);
                    }
                    // Clearing the statics drops the reference to the activity once the share has
                    // been handed off.
                    shareActivity = null;
                    shareMessage = null;
                }
            }));
        }
    }
}
