/*
 * Offers a bottom popup of share targets and sends a ShareMessage to WeChat chat, WeChat timeline,
 * QQ or Qzone. share builds the popup on the UI thread, and an item click goes to dispatchShare,
 * which maps positions 0 to 3 to the target helpers and then tells a ShareTargetListener which
 * item was chosen. Image-only messages, those whose isImageOnly is "1", load the image from the
 * message url through ShareBitmapTask on ModelList's executor. For QQ and Qzone the image is first
 * saved as a PNG under DCIM after a storage permission request. Link shares send title, content
 * and url, with a thumbnail URL or bitmap.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.ui.widget.JsShareView;
import com.pritaren.postgraduate.bitmap.BitmapUtils;
import com.pritaren.postgraduate.app.download.DownloadConstants;
import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.model.ModelList;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.share.QQShareHelper;
import com.obdera.share.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper2 {

    /**
     * Read once when the class loads, from AppManager's properties; Properties.getProperty returns
     * null for a missing key.
     */
    private static final String wxAppId = AppManager.getInstance().getProperties().getProperty("wxappid");    //微信
    private static final String qqAppId = AppManager.getInstance().getProperties().getProperty("qqappid");   //qq


    /**
     * Does nothing for a null or finishing activity. runOnUiThread lets callers invoke it from a
     * background thread.
     */
    public static void share(final Activity activity, final ShareMessage message, final IUiListener listener){
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final PopupWindow mPopupWindow=new PopupWindow(activity);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // A background drawable is set so that touches outside the popup can dismiss
                    // it.
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    JsShareView view =new JsShareView(activity);
                    view.setItemClick(new JsShareView.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The share starts before the popup closes; the cancel text and the
                            // background area below only close it.
                            dispatchShare(activity,message,listener,position);
                            mPopupWindow.dismiss();
                        }
                    });
                    view.getTv_cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopupWindow.dismiss();
                        }
                    });
                    view.getRl_background().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopupWindow.dismiss();
                        }
                    });
                    mPopupWindow.setContentView(view);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Anchored to the bottom of the decor view at full width, with no offset.
                    mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                }
            });
        }
    }

    public static void dispatchShare(final Activity activity, final ShareMessage message, final IUiListener listener,int position){
        // Positions other than 0 to 3 start no share but still reach the listener notification
        // below.
        switch (position){
            case 0:
                shareToWeChat(SendMessageToWX.Req.WXSceneSession,activity,message);
                break;
            case 1:
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline,activity,message);
                break;
            case 2:
                shareToQqOrQzone(activity,message,listener,0);
                break;
            case 3:
                shareToQqOrQzone(activity,message,listener,1);
                break;
        }
        // Runs after the share has started, for any position, and only when the caller's listener
        // also implements ShareTargetListener.
        if(listener!=null&&listener instanceof ShareHelper2.ShareTargetListener){
            ((ShareTargetListener)listener).onItemClick(position);
        }
    }

    private static void shareToQqOrQzone(final Activity activity, final ShareMessage message, IUiListener listener, int type) {
        String imageUrl;
        // The thumb URL is used only when it is non-empty and starts with "http", which includes
        // https; otherwise the default comes from the APP_SHARE_IMAGE_URL property.
        if(TextUtils.isEmpty(message.getThumbUrl())||!message.getThumbUrl().startsWith("http")){
            imageUrl = AppManager.getInstance().getProperties().getProperty("APP_SHARE_IMAGE_URL");//若消息本身没有自定义图片就用默认这张
        }else{
            imageUrl = message.getThumbUrl();
        }

        // The constructed helper is discarded. The next line reads the static QQShareHelper.appId
        // and stores a new Tencent instance in the static QQShareHelper.tencent, which every QQ
        // and Qzone call below uses.
        new QQShareHelper(activity, qqAppId);
        QQShareHelper.tencent = Tencent.createInstance(QQShareHelper.appId,activity);

        // Final, so the async callbacks below can add keys to the same bundle after this method
        // returns.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", message.getTitle());// 标题
        params.putString("summary", message.getContent());// 摘要
        params.putString("targetUrl", message.getUrl());// 内容地址
        params.putString("imageUrl", imageUrl);
        params.putString("appName",activity.getResources().getString(R.string.app_name));// 应用名称
        params.putInt("cflag",0x02);

         //分享到qq
        if(type==0) {

            if("1".equals(message.getIsImageOnly())){

                // The request type changes from 1 to 5 for image-only QQ shares, and the bitmap is
                // fetched from message.getUrl rather than from the thumb URL.
                params.putInt("req_type", 5);

                PermissionDialogs.requestPermissionsWithTitle(activity, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        // Checked inside the permission callback, because the activity may have
                        // gone while the dialog was up and saving under DCIM needs mounted
                        // storage. Either failure shows the share_fail toast on the UI thread.
                        if(AppCrash.isAvailable(activity)&&SdCardUtil.isMounted()) {
                            DialogUtil2.showLoadingAsync(activity);
                            ShareBitmapTask task = new ShareBitmapTask(activity, message.getUrl(), false, new ShareBitmapTask.BitmapCallback() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    // Public DCIM folder; mkdir creates only this last directory
                                    // level.
                                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                    if (!path.exists()) {
                                        path.mkdir();
                                    }
                                    // The file name is "cdel", then the current milliseconds, then
                                    // ".png", so each save gets a new name.
                                    String imagePath = path.getAbsolutePath() + File.separator + "cdel" + System.currentTimeMillis() + ".png";
                                    BitmapUtils.saveBitmap(activity, bitmap, imagePath);
                                    // Also reached when the load failed, with the launcher icon
                                    // as the bitmap, so the loader is always dismissed.
                                    DialogUtil2.dismissLoadingAsync(activity);
                                    // The saved file's path goes under imageLocalUrl, while the
                                    // remote imageUrl put earlier stays in the bundle.
                                    params.putString("imageLocalUrl",imagePath);
                                    QQShareHelper.tencent.shareToQQ(activity,params,listener);
                                }

                            });
                            // Runs the task on ModelList's executor; the callback saves the file
                            // and shares once the load reports back.
                            ModelList.getInstance().execute(task);
                        }else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppSync.showToast(activity,activity.getResources().getString(R.string.share_fail));
                                }
                            });
                        }
                    }

                    @Override
                    public void requestPermissionFail() {
                        AppSync.showToast(activity, R.string.request_storage_fail);
                    }
                }, activity.getResources().getString(R.string.request_storage_title_hint),
                        activity.getResources().getString(R.string.request_storage_hint),
                        DownloadConstants.STORAGE_PERMISSIONS);
            }else {
                // Link share: the bundle already holds title, summary, target URL and image URL.
                QQShareHelper.tencent.shareToQQ(activity, params, listener);
            }
        }else{ //分享到QQ空间
            if("1".equals(message.getIsImageOnly())){

                params.putInt("req_type", 3);
                // Replaces the content summary set above with the title.
                params.putString("summary", message.getTitle());// 摘要,QQ空间图文分享,描述为必填

                PermissionDialogs.requestPermissionsWithTitle(activity, new PermissionCallback() {
                    @Override
                    public void havePermission() {
                        if(AppCrash.isAvailable(activity)&&SdCardUtil.isMounted()) {
                            DialogUtil2.showLoadingAsync(activity);
                            ShareBitmapTask task = new ShareBitmapTask(activity, message.getUrl(), false, new ShareBitmapTask.BitmapCallback() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                    if (!path.exists()) {
                                        path.mkdir();
                                    }
                                    String imagePath = path.getAbsolutePath() + File.separator + "cdel" + System.currentTimeMillis() + ".png";
                                    BitmapUtils.saveBitmap(activity, bitmap, imagePath);
                                    ArrayList<String> imgList = new ArrayList<>();
                                    imgList.add(imagePath);
                                    // Replaces the imageUrl string with a one-element list holding
                                    // the local file path. This case uses publishToQzone rather
                                    // than shareToQzone.
                                    params.putStringArrayList("imageUrl",imgList);
                                    DialogUtil2.dismissLoadingAsync(activity);
                                    QQShareHelper.tencent.publishToQzone(activity,params,listener);
                                }

                            });
                            ModelList.getInstance().execute(task);
                        }else{
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppSync.showToast(activity,activity.getResources().getString(R.string.share_fail));
                                }
                            });
                        }
                    }

                    @Override
                    public void requestPermissionFail() {
                        AppSync.showToast(activity, R.string.request_storage_fail);
                    }
                }, activity.getResources().getString(R.string.request_storage_title_hint),
                        activity.getResources().getString(R.string.request_storage_hint),
                        DownloadConstants.STORAGE_PERMISSIONS);
            }else{
                // A Qzone link share also needs imageUrl as a list, here holding the remote or
                // default URL.
                ArrayList<String> imageUrlList = new ArrayList<>();
                imageUrlList.add(imageUrl);
                params.putStringArrayList("imageUrl", imageUrlList);
                QQShareHelper.tencent.shareToQzone(activity, params, listener);
            }
        }
    }

    /**
     * Set when a link share begins and cleared only in the thumbnail callback, so it stays set
     * after a share that has no thumbnail.
     */
    private static ShareMessage pendingMessage;

    public static void shareToWeChat(final int scene, final Activity activity, ShareMessage message) {
        // A null activity or message returns before any WeChat object is created.
        if(activity==null||message==null){
            return;
        }
        // A new WeChatShare is built on each call with the app id read at class load.
        final WeChatShare weChatShare = new WeChatShare(activity, wxAppId);

        //微信分享长图的实现
        if("1".equals(message.getIsImageOnly())){
            // When AppPermission.isInvalid reports the url, nothing is shared and no loading
            // dialog appears.
            if(AppPermission.isInvalid(message.getUrl())){
                return;
            }
            // Shown before the load and dismissed first in the callback. The failure path also
            // delivers the launcher icon, so the dialog is closed in every case where the callback
            // runs.
            DialogUtil2.showLoadingAsync(activity);
            ShareBitmapTask task = new ShareBitmapTask(activity, message.getUrl(), false, new ShareBitmapTask.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    DialogUtil2.dismissLoadingAsync(activity);
                    //初始化 WXImageObject 对象
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    //设置缩略图
                    int	width = bitmap.getWidth();
                    int	height = bitmap.getHeight();
                    // The longer side picks the divisor: 190 to 1000 gives 5, up to 1400 gives 7,
                    // up to 1600 gives 8, up to 1800 gives 9, and above that 10. Example: 1200x800
                    // divides by 7 to 171x114, and 900x1600 divides by 8 to 112x200. A longer side
                    // of 190 or less leaves q at 0 and the size unchanged, with no division.
                    int q = 0;
                    if(width>height){
                        if(width > 190 && width <= 1000){
                            q = 5;
                            width = width/q;
                            height = height/q;
                        }else if(width > 1000 && width <= 1400){
                            q = 7;
                            width = width/q;
                            height = height/q;
                        }else if(width > 1400 && width <= 1600){
                            q = 8;
                            width = width/q;
                            height = height/q;
                        }else if(width > 1600 && width <= 1800){
                            q = 9;
                            width = width/q;
                            height = height/q;
                        }else if(width > 1800){
                            q = 10;
                            width = width/q;
                            height = height/q;
                        }
                    }else{
                        if(height > 190 && height <= 1000){
                            q = 5;
                            width = width/q;
                            height = height/q;
                        }else if(height > 1000 && height <= 1400){
                            q = 7;
                            width = width/q;
                            height = height/q;
                        }else if(height > 1400 && height <= 1600){
                            q = 8;
                            width = width/q;
                            height = height/q;
                        }else if(height > 1600 && height <= 1800){
                            q = 9;
                            width = width/q;
                            height = height/q;
                        }else if(height > 1800){
                            q = 10;
                            width = width/q;
                            height = height/q;
                        }
                    }
                    // Passes the full bitmap together with the reduced width and height worked out
                    // above.
                    weChatShare.shareImage(scene,bitmap,width, height, imgObj);

                }

            });
            ModelList.getInstance().execute(task);


        }else {
            pendingMessage = message;
            final ShareMessage webMessage = message;
            // Without a thumb URL nothing is loaded and no loading dialog shows; "" is passed in
            // place of an image, along with the launcher icon resource.
            if (TextUtils.isEmpty(message.getThumbUrl())) {
                weChatShare.shareWebpage(scene,message.getTitle(), message.getContent(), message.getUrl(), "", R.drawable.ic_launcher);

            } else {
                // thumbnail is true here, so WeChat receives the 200 by 160 crop, or the launcher
                // icon if loading fails.
                ShareBitmapTask task = new ShareBitmapTask(activity, message.getThumbUrl(), true, new ShareBitmapTask.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        weChatShare.shareWebpage(scene,webMessage.getTitle(), webMessage.getContent(), webMessage.getUrl(),bitmap, R.drawable.ic_launcher);
                        pendingMessage = null;
                    }

                });
                ModelList.getInstance().execute(task);

            }
        }
    }

    /**
     * Lets the caller's IUiListener also learn which popup item was chosen; dispatchShare checks
     * for it with instanceof.
     */
    public interface ShareTargetListener extends IUiListener {

        void onItemClick(int position);

    }
}
