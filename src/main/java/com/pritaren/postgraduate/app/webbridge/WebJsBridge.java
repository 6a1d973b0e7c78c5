/*
 * Turns calls from the app's web pages into native actions such as opening screens, playing videos
 * and live rooms, sharing, saving images, cart and purchase flows, and login. The web host calls
 * handleCall with a function name plus string arguments, or handleAction with a name alone, and
 * each switch hands the first argument, usually a JSON string, to a private handler. Handlers read
 * the foreground activity from AppLifecycle.currentActivity at the moment they run, and most
 * return quietly when it is null. The constructor registers the instance on the default EventBus
 * so that a login-success event can resume the bindWeChat action, and cart and purchase work is
 * re-posted to the main looper before it touches the UI.
 */
package com.pritaren.postgraduate.app.webbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.obdera.baselib.dialog.BottomDialog;
import com.obdera.businesscommon.share.listener.ShareListenerProvider;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.SdCardUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.kt.router.Router;
import com.obdera.web.bridge.JsHandler;
import com.obdera.share.model.MiniProgramShareData;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.analytics.AnalyticsManager;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.gate.GateCallback;
import com.pritaren.postgraduate.app.gate.GateManager;
import com.pritaren.postgraduate.app.gate.LoginGateImpl;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.coursenew.activity.PlayerDialogActivity;
import com.pritaren.postgraduate.hlsplayer.launcher.PlayerLauncher;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.mall.activities.MallHomeH5Activity;
import com.pritaren.postgraduate.mall.jump.MallH5Jumper;
import com.pritaren.postgraduate.newliving.callback.ReplayEnterCallback;
import com.pritaren.postgraduate.newliving.helper.LiveEnterHelper;
import com.pritaren.postgraduate.newliving.helper.ReplayEnterHelper;
import com.pritaren.postgraduate.personal.activity.MyFavActivity;
import com.pritaren.postgraduate.personal.activity.MyInfoMainActivity;
import com.pritaren.postgraduate.personal.activity.SafeActivity;
import com.pritaren.postgraduate.shopping.activities.AddressListActivity;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.MyOrderListActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.bean.JSAddShopCartBean;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.shopping.request.ShopCartRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Each new instance registers itself on the default EventBus in its constructor, so every
 * construction adds another subscriber for tag_login_success.
 */
public class WebJsBridge implements JsHandler {

    public final String targetKey;
    /**
     * Prefix of the URI that joinQqGroup opens; the group key from the page is appended as-is by
     * plain concatenation, so the key must already be in URL-encoded form.
     */
    public final String qqGroupUrlPrefix;
    /**
     * Four share-target labels, fixed in the constructor.
     */
    private final String[] shareChannels;
    /**
     * Simple class name of the runtime class, so a subclass would report its own name here.
     */
    private final String className;

    public WebJsBridge() {
        targetKey = "target";
        qqGroupUrlPrefix = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
        shareChannels = new String[]{"\u5fae\u4fe1\u597d\u53cb", "\u5fae\u4fe1\u670b\u53cb\u5708", "QQ", "QQ\u7a7a\u95f4"};
        className = getClass().getSimpleName();
        // Registration comes after every field is assigned, which makes onLoginForAction reachable
        // through the tag_login_success event.
        EventBus.getDefault().register(this);
    }

    /**
     * After the login that a page's bindWeChat started (login_tag 20), the binding goes on.
     */
    @Subscriber(tag = "tag_login_success")
    private void onLoginForAction(String action) {
        // Any other action string posted under this tag is ignored here.
        if ("bindWeChat".equals(action)) {
            bindWeChat();
        }
    }

    /**
     * An empty name or a null or empty argument array returns before the switch, so data[0] exists
     * in every case below and the inner length checks always pass. Only data[0] is read; the
     * argument count matters only for saveImg. Names not listed fall through with no effect and no
     * error.
     */
    @Override
    public void handleCall(String func, final String... data) {

        if (TextUtils.isEmpty(func) || data == null || data.length == 0) {
            return;
        }

        switch (func) {

            /* H5-原生交互 */
            // 新开一页
            case "openNewPage":
                openMallPage(data[0]);
                break;
            case "OpenPhonePage":
                openNativePage(data[0]);
                break;
            // 打开H5
            case "mobileOpenNewPage":
                openPubH5Detail(data[0]);
                break;

            // 统计
            case "codeTrackWebProperties":
                if (data != null && data.length > 0) {
                    trackWebProperties(data[0]);
                }
                break;

            // 免费视频回放
            case "freeVideoPlay":
                playFreeVideo(data[0]);
                break;
            // 回放直播
            case "mobile_remote_new_live":
                openNewLiveRoom(data[0]);
                break;

            case "callCourseAppraise":
                courseAppraise(data[0]);
                break;
            case "joinQQGroup":
                joinQqGroup(data[0]);
                break;

            case "mobile_RemotePlay":
                playRemoteVideo(data[0]);
                break;
            case "mobile_RemoteLive":
                playRemoteLive(data[0]);
                break;
            case "mobile_RemoteNewPaper":
                openRemoteNewPaper(data[0]);
                break;
            // 资料
            case "callHandoutDownload":
                downloadHandout(data[0]);
                break;
            case "mobile_RemotePaper":
                openRemotePaper(data[0]);
                break;

            /* 购物车、结算 */
            // 加入购物车
            case "appAddShopCartAllFunction":
                // The cart call is deferred into the GateCallback and runs when the gate built on
                // the current activity proceeds; data is captured by the anonymous class, which is
                // why the parameter is declared final.
                GateManager.getInstance().setCallback(new GateCallback() {
                    @Override
                    public void onComplete() {
                        addShopCartProducts(data[0]);
                    }
                }).setGate(new LoginGateImpl(AppLifecycle.currentActivity)).proceed();

                break;
            // 加入/立即购买
            case "appAddShoppingCartCallback":
                // Same gate, with skipCart false: the products go through buyProducts and, on
                // success, are also submitted to the cart.
                GateManager.getInstance().setCallback(new GateCallback() {
                    @Override
                    public void onComplete() {
                        buyCourseProducts(data[0], false);
                    }
                }).setGate(new LoginGateImpl(AppLifecycle.currentActivity)).proceed();

                break;
            //立即购买
            case "appBuyCourseCallback":
                // skipCart true: the product ids go straight to buyCartItems and no cart
                // submission follows.
                GateManager.getInstance().setCallback(new GateCallback() {
                    @Override
                    public void onComplete() {
                        buyCourseProducts(data[0], true);
                    }
                }).setGate(new LoginGateImpl(AppLifecycle.currentActivity)).proceed();

                break;
            // 支付成功
            case "gotoPaySuccessPage":
                onPaySuccess(data[0]);
                break;

            // 购物车数量
            case "shopCartNum":
                updateShopCartNum(data[0]);
                break;

            // 分享
            case "share":
                if (data != null && data.length > 0) {
                    shareContent(data[0]);
                }
                break;

            // 保存图片
            case "saveImg":
                // Two or more arguments ask the user first through a bottom dialog, while a single
                // argument saves at once. Either way only data[0] is used, and it may hold several
                // comma-joined images.
                if (data.length > 1) {
                    showSaveImageDialog(data[0]);
                } else {
                    saveImages(data[0]);
                }
                break;

            // 我的直播跳转直播间
            case "jumpLiveRoom":
                if (data != null && data.length > 0) {
                    jumpToLiveRoom(data[0]);
                }
                break;

            case "jsMobileTrack":
                trackMobileEvent(data[0]);
                break;
        }
    }

    /**
     * Handles calls that carry no argument; an empty name returns and names not listed do nothing.
     */
    @Override
    public void handleAction(String func) {
        if (TextUtils.isEmpty(func)) {
            return;
        }

        switch (func) {
            // 账号信息
            case "openUserInfo":
                openUserInfo();
                break;
            // 邮寄地址
            case "openAddress":
                openAddressList();
                break;
            // 账号与安全
            case "openAccountSecurity":
                openAccountSecurity();
                break;
            // 账号关联
            case "openAccountRelation":
                openAccountRelation();
                break;
            // 我的订单
            case "openMyOrder":
                openMyOrderList();
                break;
            // 我的收藏
            case "openMyCollect":
                openMyFavorites();
                break;


            // 绑定微信
            case "bindWeChat":
                // When already logged in, binding starts now; otherwise the login page opens with
                // code 20, and onLoginForAction resumes the binding when the login event arrives.
                if (AppState.isLogin()) {
                    bindWeChat();
                } else {
                    openLoginPage(20);
                }
                break;

            case "goToCustomerService":
                openCustomerService();
                break;
            // 通讯录（JS 调用不带参数）
            case "goToPhoneBook":
                goToPhoneBook();
                break;

            // 登录
            case "callNativeLogin":
                // -1 makes openLoginPage use the overload that takes no code.
                openLoginPage(-1);
                break;
        }
    }


    /**
     * 打开免费视频
     *
     * @param videoJson {"title": "live回放呀", "cwareID": "2", "videoId": "1823"}
     */
    private void playFreeVideo(String videoJson) {
        try {
            if (!TextUtils.isEmpty(videoJson)) {
                JSONObject jsonObject = new JSONObject(videoJson);
                String title = jsonObject.optString("title");
                String cwareId = jsonObject.optString("cwareID");
                String videoId = jsonObject.optString("videoId");

                // Both ids are required and the title may be empty; since optString turns a
                // missing key into "", {"cwareID":"2","videoId":"1823"} launches with an empty
                // title.
                if (TextUtils.isEmpty(cwareId) || TextUtils.isEmpty(videoId)) {
                    return;
                }
                // With no foreground activity nothing launches and no message is shown.
                if (AppLifecycle.currentActivity != null) {
                    PlayerDialogActivity.launch(AppLifecycle.currentActivity, cwareId, videoId, title);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开回播直播
     *
     * @param liveJson {"replayId": "8f790af0790c4ebfbc8723d04c7ac5e1", "roomId": "105200034"}
     */
    private void openNewLiveRoom(String liveJson) {
        if (TextUtils.isEmpty(liveJson)) {
            return;
        }
        // A parse failure leaves jsonObject null and the call is dropped; missing keys still go
        // through as empty strings, because optString returns "" rather than null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(liveJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            String replayId = jsonObject.optString("replayId");
            String roomId = jsonObject.optString("roomId");
            // Every entry from this bridge passes the same fixed third argument.
            LiveClassEnterManager.getInstance().enterCourseWithSecret(replayId, roomId, "qita");
        }
    }

    /**
     * Opens the mall H5 activity at the given address with a fixed title; the empty-address toast
     * and return happen only when an activity is present.
     */
    private void openMallPage(String address) {
        Activity activity = AppLifecycle.currentActivity;
        if (StringUtils.isEmpty(address) && activity != null) {
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.not_find_page_address));
            return;
        }
        MallHomeH5Activity.start(activity, address, "选课");
    }

    /**
     * The count is stored as the raw string from the page before the event is posted, so any
     * subscriber that reacts to updateCount by reading AppConfig sees the new value.
     */
    private void updateShopCartNum(String data) {
        AppConfig.getInstance().setCartCount(data);
        EventBus.getDefault().post(1, "updateCount");
    }

    @JavascriptInterface
    public void goToPhoneBook() {
        Activity currentActivity = AppLifecycle.currentActivity;
        // The instanceof test also rejects a null activity, so no permission dialog appears
        // without a foreground screen.
        if (currentActivity instanceof Activity) {
            final Activity activity = (Activity) currentActivity;
            PermissionDialogs.requestPermissionsWithTitle(activity, new PermissionCallback() {
                @Override
                public void havePermission() {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // Request code 36955 is what the activity's onActivityResult must match to
                    // recognise the picked contact.
                    activity.startActivityForResult(intent, 36955);
                }

                @Override
                public void requestPermissionFail() {
                    // A refused permission only shows a toast; the picker is never opened.
                    ToastUtils.showShort(activity, R.string.request_contact_fail);
                }
            }, ResourceUtils.getString(R.string.request_contact_title_hint), ResourceUtils.getString(R.string.request_contact_hint), new String[]{Manifest.permission.READ_CONTACTS});
        }
    }

    /**
     * Opens a URL in PubH5DetailAcitivty with an empty title; empty data or no foreground activity
     * returns first.
     */
    private void openPubH5Detail(String data) {
        if (StringUtils.isEmpty(data)) return;
        Activity activity = AppLifecycle.currentActivity;
        if(activity == null){
            return;
        }
        // Links ending in .pdf stop here, because the activity is already known to be non-null at
        // this point and so the instanceof test holds.
        if(data.endsWith(".pdf")){
            if (activity instanceof Activity){
                return;
            }
        }
        PubH5DetailAcitivty.open(activity, data, "", false);
    }

    /**
     * 辅助WebView埋点
     *
     * @param webProperties
     */
    private void trackWebProperties(String webProperties) {
        AnalyticsManager.getInstance().trackJsonEvent(webProperties);
    }

    /**
     * 保存图片对话框
     *
     * @param src
     */
    private void showSaveImageDialog(final String src) {
        final Activity activity = AppLifecycle.currentActivity;
        if (activity == null) {
            return;
        }
        try {
            final BottomDialog dialog = new BottomDialog(activity, R.layout.dialog_save_image,
                    "bottom");
            dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    saveImages(src);
                }
            });

            dialog.findViewById(R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载H5图片数据,多张下载
     *
     * @param strBase64Array
     */
    public void saveImages(String strBase64Array) {
        String[] strList = strBase64Array.split("(?<!;base64),");
        final List<String> urlList = Arrays.asList(strList);

        requestStoragePermission(new PermissionCallback() {
            // Captured when the callback object is built, before the permission dialog appears, so
            // saving uses the activity that was in front when the request began.
            private final Activity activity = AppLifecycle.currentActivity;

            @Override
            public void havePermission() {
                if (activity == null || ListUtil.isEmpty(urlList)) {
                    ToastUtils.showShort(activity, activity.getString(R.string.empty_image_address));
                    return;
                }

                // Network and mounted external storage are both required, even for base64 items
                // that need no download; either missing shows the save-failed toast and saves
                // nothing.
                final boolean hasNet = NetworkUtil.isNetworkAvailable(activity);

                if (!hasNet || !SdCardUtil.isSdCardMounted()) {
                    ToastUtils.showShort(activity, R.string.save_fail);
                    return;
                }

                // An empty item shows a toast and is skipped while the loop goes on, so one bad
                // entry does not stop the remaining images.
                for (String address : urlList) {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.showShort(activity, activity.getString(R.string.empty_image_address));
                        continue;
                    }

                    // Anything not starting with http is treated as base64, with or without a data
                    // header; saveBase64Image accepts both forms.
                    if (!address.startsWith("http")) {
                        saveBase64Image(activity, address);
                    } else {
                        // Downloaded images go to the external storage root under a name made from
                        // the current millisecond count plus .png.
                        String sdDir = Environment.getExternalStorageDirectory().getPath() + "/";
                        // 下载网络图片并保存
                        ImageLoadHelper.saveImageToGallery(activity, address, sdDir, System.currentTimeMillis() + ".png");
                    }
                }
            }

            @Override
            public void requestPermissionFail() {
                if (activity == null) {
                    return;
                }
                ToastUtils.showShort(activity, R.string.get_save_permisson_fail);
            }
        });
    }

    /**
     * h5支付成功后调用
     */
    private void onPaySuccess(String data) {

        EventBus.getDefault().post(1, "shopping_pay_state");
        EventBus.getDefault().post("", "EVENT_HAVE_PAY_COURSE");

        ShopCartUtils.refreshCartCount();
    }

    /**
     * 申请文件存储权限
     *
     * @param callback
     */
    private void requestStoragePermission(PermissionCallback callback) {
        final String[] storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final Activity activity = AppLifecycle.currentActivity;
        if (activity != null) {
            PermissionDialogs.requestPermissionsWithTitle(activity,
                    callback, ResourceUtils.getString(R.string.request_storage_title_hint),
                    ResourceUtils.getString(R.string.request_storage_hint),
                    storagePermission);
        }
    }

    private void courseAppraise(String data) {
    }

    /**
     * 分享，type为2时分享小程序
     *
     * @param data
     */
    private void shareContent(String data) {
        if(TextUtils.isEmpty(data)){
            return;
        }
        if(!data.startsWith("{")){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject share = jsonObject.optJSONObject("share");
            if(share == null) {
                return;
            }
            ShareMessage shareMessage = new ShareMessage();
            String url = share.optString("url");
            String thumbUrl = share.optString("icon");
            String title = share.optString("title");
            String content = share.optString("content");
            String type = share.optString("type");
            String snid = share.optString("snid");
            String path = share.optString("path");

            final Activity topActivity = AppLifecycle.currentActivity;
            if(topActivity == null){
                return;
            }
            if("2".equals(type)){ // 分享小程序
                shareMiniProgram(topActivity, snid, path, thumbUrl, url, title, content);
                return;
            }
            shareMessage.setUrl(url);
            shareMessage.setThumbUrl(thumbUrl);
            shareMessage.setTitle(title);
            shareMessage.setContent(content);
            // type is passed through as a string to setIsImageOnly; how ShareMessage reads it
            // decides whether only the image is shared.
            shareMessage.setIsImageOnly(type);
            // isDestroyed stops a share from an activity that finished after it was read above.
            if(topActivity == null || topActivity.isDestroyed()){
                return;
            }
            ShareHelper2.share(topActivity,shareMessage, ShareListenerProvider.getListener());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 分享小程序
     * 1、如果没找到图，传应用ic_launcher图标
     * 2、分享出去的小程序链接带上用户Id
     * @param activity 当前Activity
     * @param snid 小程序原始Id
     * @param path 小程序path
     * @param thumb 缩略图的url
     * @param webUrl 兼容链接
     * @param title 消息标题
     * @param description 消息描述
     */
    private void shareMiniProgram(final Activity activity, final String snid, final String path, String thumb, final String webUrl, final String title, final String description) {
        if(activity == null || TextUtils.isEmpty(snid) || TextUtils.isEmpty(path)){
            ToastUtils.showShort(activity, activity.getString(R.string.missing_param));
            return;
        }
        try {
            // The thumbnail loads asynchronously. A failed load falls back to the launcher icon,
            // while a success whose result is not a Bitmap ends the share with no message.
            ImageLoadHelper.loadImageCallback(activity, thumb, new ImageLoadListener2() {
                @Override
                public void onRequestFailed(Throwable t) {

                    // The fallback icon may be null, which shareMiniProgramThumb turns into the
                    // bitmap-failed toast.
                    Bitmap bitmap = loadLauncherBitmap(activity);
                    shareWithBitmap(bitmap, activity, snid, path, webUrl, title, description);

                }

                @Override
                public void onLoadSuccess(Object res) {
                    if(res != null && res instanceof Bitmap){
                        Bitmap bitmap = (Bitmap)res;
                        shareWithBitmap(bitmap, activity, snid, path, webUrl, title, description);
                    }
                }
            }, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-posts onto the Android main thread with a single-item Observable, so
     * shareMiniProgramThumb and its toasts run there whatever thread the image callback used.
     */
    private void shareWithBitmap(final Bitmap bitmap, final Activity activity, final String snid, final String path, final String webUrl, final String title, final String description) {
        io.reactivex.Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                shareMiniProgramThumb(activity, snid, path, webUrl, title, description, bitmap);
            }
        });
    }


    /**
     * 设置小程序缩略图
     */
    private void shareMiniProgramThumb(Activity activity, String snid, String path, String webUrl, String title, String description, Bitmap bitmap) {
        Bitmap thumbBmp = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // Scales and centre-crops to 200 by 160 pixels; a null or recycled source skips
                // straight to the failure toast below.
                thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 200, 160);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (thumbBmp != null) {
            launchMiniProgram(activity, snid, path, webUrl, title, description, thumbBmp);
        } else {
            ToastUtils.showShort(activity, activity.getString(R.string.fail_get_bitmap));
        }

    }

    /**
     * 调用微信跳转到小程序
     */
    private void launchMiniProgram(Activity activity, String snid, String path, String webUrl, String title, String description, Bitmap thumbBmp) {
        try {
            if (thumbBmp != null) {
                // The separator depends on whether the path already has a query. Example: pages/a
                // becomes pages/a?userId=<uid>&platform_flag=4, while pages/a?x=1 becomes
                // pages/a?x=1&userId=<uid>&platform_flag=4.
                String joinPath;
                Uri uri = Uri.parse(path);
                //isEmpty中已判null
                if (TextUtils.isEmpty(uri.getQuery())) {
                    joinPath = path + "?userId=" + AppState.getUid() + "&platform_flag=4";
                } else {
                    joinPath = path + "&userId=" + AppState.getUid() + "&platform_flag=4";
                }
                // The share data bundles the joined path, the fallback web URL, the thumbnail and
                // the texts; any exception thrown here shows the jump-failed toast instead.
                WxQqLogin.login(activity, new MiniProgramShareData(0, snid, joinPath, webUrl, thumbBmp, title, description));
            } else {
                ToastUtils.showShort(activity, activity.getString(R.string.fail_get_bitmap));
            }
        } catch (Exception e) {
            ToastUtils.showShort(activity, activity.getString(R.string.fail_goto_mini));
            e.printStackTrace();
        }
    }

    /**
     * 获取程序在主页展示的图标
     */
    private Bitmap loadLauncherBitmap(Context context) {
        // The cast expects ic_launcher to resolve to a BitmapDrawable; a null drawable returns
        // null instead of a bitmap.
        BitmapDrawable bd = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_launcher);
        if (bd == null) {
            return null;
        }
        return bd.getBitmap();
    }

    /**
     * 我的直播，跳转直播间
     *
     * @param roomJson
     */
    private void jumpToLiveRoom(String roomJson) {
        // Only the payload length is logged, not its contents.
        Logger.info("CdelJavascriptInterface--->", "Js方法中传递的Json串数据长度：===" + (roomJson == null ? 0 : roomJson.length()));
        // Input that is empty or does not start with { is ignored without a message.
        if (!TextUtils.isEmpty(roomJson) && roomJson.startsWith("{")) {
            try {
                String zbCode, userName, userId, sid;
                JSONObject jsonObject = new JSONObject(roomJson);
                zbCode = jsonObject.optString("zb_code");
                userName = jsonObject.optString("userName");
                userId = jsonObject.optString("userID");
                sid = jsonObject.optString("sid");

                // The fields are checked in order: zb_code, userName, userID, sid. The first empty
                // one is logged and shows the parameter-error toast, and later fields are not
                // checked.
                if (TextUtils.isEmpty(zbCode)) {
                    Logger.info("App内部H5通过JS调用直播", "zb_code为空");
                    DialogUtil2.showToast(AppLifecycle.currentActivity, "参数有误");
                    return;
                }

                if (TextUtils.isEmpty(userName)) {
                    Logger.warn("App内部H5通过JS调用直播", "userName为空");
                    DialogUtil2.showToast(AppLifecycle.currentActivity, "参数有误");
                    return;
                }

                if (TextUtils.isEmpty(userId)) {
                    Logger.warn("App内部H5通过JS调用直播", "userID为空");
                    DialogUtil2.showToast(AppLifecycle.currentActivity, "参数有误");
                    return;
                }

                if (TextUtils.isEmpty(sid)) {
                    Logger.warn("App内部H5通过JS调用直播", "sid为空");
                    DialogUtil2.showToast(AppLifecycle.currentActivity, "参数有误");
                    return;
                }

                Context context;
                if (AppLifecycle.currentActivity != null) {
                    context = AppLifecycle.currentActivity;
                } else {
                    context = ModelApplication.appContext;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 客服
     */
    private void openCustomerService() {
        // With no foreground activity no navigation happens.
        Activity activity = AppLifecycle.currentActivity;
        if (activity != null) {
            // 跳转
            ChatWebActivity.start(activity);
        }
    }

    /**
     * 登录
     */
    private void openLoginPage(int code) {
        Activity activity = AppLifecycle.currentActivity;
        if (activity != null) {
            if (code == -1) {
                LogoutHelper.startLoginActivity(activity);
            } else {
                LogoutHelper.startLoginActivity(activity, code);
            }
        }
    }

    /**
     * 远程播放：有vID时进入回放，否则打开课件播放
     *
     * @param data
     */
    private void playRemoteVideo(String data) {
        try {
            // The JSON is parsed before the activity check, so malformed input is caught by the
            // general catch below and only logged.
            JSONObject jsonObject = new JSONObject(data);
            Activity activity = AppLifecycle.currentActivity;
            if (activity == null) {
                return;
            }
            String vid = jsonObject.optString("vID");
            // A non-empty vID wins and every other field is ignored. Otherwise the courseware
            // fields go to PlayerLauncher, empty strings fill the positions this bridge never
            // supplies, and missing keys arrive as empty strings.
            if (!TextUtils.isEmpty(vid)) {
                new ReplayEnterHelper<>().enterReplay(AppLifecycle.currentActivity, vid, new ReplayEnterCallback());
            } else {
                String cwId = jsonObject.optString("cwid");
                String cwareId = jsonObject.optString("cwareid");
                String videoId = jsonObject.optString("videoID");
                String boardId = jsonObject.optString("boardID");
                String cwareUrl = jsonObject.optString("cwareurl");
                PlayerLauncher.startPlayer(activity, cwId, cwareId, jsonObject.optString("cwarename"), boardId, cwareUrl, "", "",
                        jsonObject.optString("eduSubjectID"), "", "", "", videoId, true, jsonObject.optString("isMobileClass"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 远程直播
     *
     * @param data
     */
    private void playRemoteLive(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Only zbCode is read; a missing key passes an empty string to enterLive.
        LiveEnterHelper liveEnterHelper = new LiveEnterHelper<>();
        try {
            liveEnterHelper.enterLive(new JSONObject(data).optString("zbCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开原生页面
     *
     * @param data
     */
    public void openNativePage(String data) {
        Activity activity = AppLifecycle.currentActivity;
        if (activity == null) {
            return;
        }

        // Split on [?] because a bare ? is a regex quantifier; s[0] is the whole string when there
        // is no query.
        String[] s = data.split("[?]");
        String webData = s[0];
        String[] params = webData.split("/");
        if ("DLMyTask".equals(params[0])) {
            // 任务中心
        } else if ("DLMain".equals(params[0])) {
            // 首页
            MainActivity.startMainActivity(activity, 0);
        } else if ("DLMainStudy".equals(params[0])) {
            // 学习
            MainActivity.startMainActivity(activity, 2);
        } else if ("DLMall".equals(params[0])) {
            // 选课
            if (params.length < 2) {
                return;
            }
            String str = params[1];

            if ("goToHomePage".equals(str)) {
                MainActivity.startMainActivity(activity, 1);
            } else if ("goToClassList".equals(str)) {
                HashMap<String, String> hashMap = UiUtils.parseQueryParams(s);
                if (hashMap != null) {
                    String courseEduID = hashMap.get("courseEduID");
                    String eduName = hashMap.get("eduName");
                    String productTypeStr = hashMap.get("type");
                    // type defaults to 0 when it is absent or not a number, so type=abc gives 0.
                    int productType = 0;
                    if (!StringUtils.isEmpty(productTypeStr)) {
                        try {
                            productType = Integer.parseInt(productTypeStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // courseEduID is required; a non-numeric value is still passed on, converted
                    // to 0 by parseIntOrDefault.
                    if (StringUtils.isEmpty(courseEduID)) {
                        ToastUtils.showShort(activity, R.string.course_id_not_null);
                        return;
                    }
                    MallH5Jumper.openListUrl(activity, com.pritaren.postgraduate.app.webbridge.StringUtils.parseIntOrDefault(courseEduID, 0),
                            eduName, productType);
                }
            } else if ("goToGoodsDetail".equals(str)) {
                HashMap<String, String> hashMap = UiUtils.parseQueryParams(s);
                if (hashMap != null) {
                    // Each flag is true only for the exact string "1".
                    boolean autoPlay = "1".equals(hashMap.get("autoPlay"));
                    boolean isSeckill = "1".equals(hashMap.get("isSecKill"));
                    String productID = hashMap.get("productID");
                    String productType = hashMap.get("productType");
                    // A missing or "0" productType opens a course page with an empty package id.
                    // Otherwise productType "2" maps to 1 and every other value to 0 for skipJump;
                    // a missing or non-numeric productID makes parseInt throw, and the exception
                    // is only logged.
                    if (TextUtils.isEmpty(productType) || "0".equals(productType)) {
                        String courseID = hashMap.get("courseID");
                        String packageId = "";
                        MallH5Jumper.openMallUrl(activity, courseID, productID, autoPlay ? 1 : 0, packageId);
                    } else {
                        try {
                            MallH5Jumper.skipJump(activity, "2".equals(productType) ? 1 : 0, Integer.parseInt(productID), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        } else if ("DLGoldStore".equals(params[0])) {
            // 达币
        } else if ("DLMine".equals(params[0])) {
            // 个人中心
        } else if ("DLSignTask".equals(params[0])) {
            if (params.length < 2) {
                return;
            }
            String str = params[1];

            if ("goToGoldRecord".equals(str)) {
            } else if ("goToHistorySign".equals(str)) {
            } else if ("goToSign".equals(str)) {
            }
        } else if ("DLFreeFiles".equals(params[0])) {
            // 考试
        }
    }

    /**
     * 我的信息
     */
    public void openUserInfo() {
        // Falls back to the application context when no activity is in front, a pattern repeated
        // by the next several launchers.
        MyInfoMainActivity.start(AppLifecycle.currentActivity != null ? AppLifecycle.currentActivity : ModelApplication.appContext, AppState.getUid(), 1);
    }

    /**
     * 邮寄地址
     */
    public void openAddressList() {
        Context context = AppLifecycle.currentActivity != null ? AppLifecycle.currentActivity : ModelApplication.appContext;
        AddressListActivity.launchForType(context, 4);
    }

    /**
     * 账号与安全
     */
    public void openAccountSecurity() {
        SafeActivity.launch(AppLifecycle.currentActivity != null ? AppLifecycle.currentActivity : ModelApplication.appContext);
    }

    /**
     * 账号关联
     */
    public void openAccountRelation() {
        // Navigates by route path through the router, with no context argument.
        Router.getRouter().build("/login/SafeSettingWeChatActivity").navigate();
    }

    /**
     * 我的订单
     */
    public void openMyOrderList() {
        MyOrderListActivity.start(AppLifecycle.currentActivity != null ? AppLifecycle.currentActivity : ModelApplication.appContext);
    }

    /**
     * 我的收藏
     */
    public void openMyFavorites() {
        MyFavActivity.start(AppLifecycle.currentActivity != null ? AppLifecycle.currentActivity : ModelApplication.appContext);
    }

    /**
     * 回播下载资料
     *
     * @param hand_out
     */
    private void downloadHandout(String hand_out) {
    }

    private void openRemoteNewPaper(String newPaper) {
    }


    private void openRemotePaper(String remotePaper) {
    }


    /**
     * 绑定微信
     */
    private void bindWeChat() {
        // Binding uses the same route as the account-relation page.
        openAccountRelation();
    }

    /**
     * 重新加载WebView
     */
    public void reloadWebView() {
        // Reloads whichever WebView the application's shared web agent holds, which need not be
        // the page that made the call; nothing happens when the agent or its WebView is null.
        ModelApplication application = (ModelApplication) ModelApplication.getInstance();

        WebViewConfigurator defaultWebAgent = application.getWebAgent();

        if (defaultWebAgent != null && defaultWebAgent.getWebView() != null) {
            defaultWebAgent.getWebView().reload();
        }
    }

    /**
     * 加入qq群
     *
     * @param cinfo
     */
    public boolean joinQqGroup(String cinfo) {
        // Needs input like {"key":"…"}; empty input or an empty key shows the no-group toast and
        // returns false. The key is appended to qqGroupUrlPrefix and opened with an intent that
        // sets only data. When no app handles it, startActivity throws, and the catch shows the
        // not-installed toast and returns false. handleCall ignores the result.
        final Activity activity = AppLifecycle.currentActivity;
        if (StringUtils.isEmpty(cinfo)) {
            ToastUtils.showShort(activity, R.string.no_qq_group_info);
            return false;
        }
        try {
            JSONObject json = new JSONObject(cinfo);
            String key = json.optString("key");
            if (StringUtils.isEmpty(key)) {
                ToastUtils.showShort(activity, R.string.no_qq_group_info);
                return false;
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqGroupUrlPrefix + key));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(activity, R.string.not_install_qq_not_report);
            return false;
        }
    }


    private void trackMobileEvent(String eventId) {

    }

    private void buyCourseProducts(String data, final boolean skipCart) {
        // The task is posted to the main looper, so activity lookups and dialogs run on the main
        // thread whichever thread the gate callback came from.
        new MessageDispatcher(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    final Activity activity = AppLifecycle.currentActivity;
                    if (activity == null) {
                        return;
                    }

                    // Login is checked again when the posted task runs; if logged out, the login
                    // entry route opens instead of buying.
                    if (!AppState.isLogin()) {
                        Router.Companion.getInstance().build("/login/LoginEntryActivity").navigate();
                        return;
                    }

                    // Expects an array like [{"productID":"7","num":"2"},{"productID":"9"}], which
                    // yields the ids [7, 9] and the order string "7:2,9:1", because a missing num
                    // defaults to 1.
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() == 0) {
                        return;
                    }
                    String id, number;
                    List<String> orderIdList = new ArrayList<>();
                    StringBuilder orders = new StringBuilder();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        id = jsonObject.optString("productID");
                        number = jsonObject.optString("num");
                        if (StringUtils.isEmpty(number)) {
                            number = "1";
                        }

                        // Items without a productID are left out of both the id list and the order
                        // string.
                        if (!StringUtils.isEmpty(id)) {
                            orderIdList.add(id);
                            if (orders.length() != 0) {
                                orders.append(",");
                            }
                            orders.append(id);
                            orders.append(":");
                            orders.append(number);
                        }
                    }

                    // When skipping the cart only the ids are sent, through buildDefaultNumParam,
                    // so any num from the page is not used on this path.
                    if (skipCart) {
                        ShopCartUtils.buyCartItems(activity, ShopCartUtils.buildDefaultNumParam(orderIdList), true, null);
                        // Marks the checkout as started from H5; the flag is set after
                        // buyCartItems returns.
                        ShopCartUtils.cachedIds = "from_h5";
                    } else {
                        // The loading dialog is dismissed only on failure here; on success it is
                        // left for the cart submission to handle.
                        DialogUtil2.showLoading(activity);
                        ShopCartUtils.buyProducts(activity, orders.toString(), new ShopCartUtils.PayCallback() {
                            @Override
                            public void onSuccess() {
                                // The success path re-parses the original JSON rather than reusing
                                // the filtered id list.
                                List<JSAddShopCartBean.ProductListBean> products = JsonParser2.getInstance().fromJson(
                                        new TypeToken<List<JSAddShopCartBean.ProductListBean>>() {
                                        }.getType(), data);
                                new ShopCartRequest().submit(products, false);
                            }

                            @Override
                            public void onFailure(String msg) {
                                DialogUtil2.dismissLoading();
                                ToastUtils.showShort(activity, msg);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * H5添加购物车、立即购买或跳转购物车
     *
     * @param data
     */
    public void addShopCartProducts(String data) {
        // Posted to the main looper like buyCourseProducts, so the activity read and the UI calls
        // below happen on the main thread.
        new MessageDispatcher(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(data)) {
                    return;
                }
                final Activity activity = AppLifecycle.currentActivity;
                try {
                    if (!AppState.isLogin()) {
                        // If logged out, the login screen opens with the activity read above and
                        // nothing is added.
                        LogoutHelper.startLoginActivity(activity);
                        return;
                    }
                    // A null parse result and an empty product list both show the same empty-data
                    // toast.
                    JSAddShopCartBean jsAddShopCartBean = JsonParser2.getInstance().fromJson(JSAddShopCartBean.class, data);
                    if (jsAddShopCartBean == null) {
                        ToastUtils.showShort(activity, R.string.add_shop_cart_fail_empty_chat_server);
                        return;
                    }

                    // actonType "2" opens the cart, "3" pays at once, and anything else adds to
                    // the cart, with "1" also opening it after the submit.
                    String actonType = jsAddShopCartBean.getActonType();
                    // 跳转到购物车
                    if ("2".equals(actonType)) {
                        ShopCartUtils.entrySource = "H5";
                        ShoppingCartActivity.start(activity);
                        return;
                    }

                    List<JSAddShopCartBean.ProductListBean> productList = jsAddShopCartBean.getProductList();
                    if (ListUtil.isEmpty(productList)) {
                        ToastUtils.showShort(activity, R.string.add_shop_cart_fail_empty_chat_server);
                        return;
                    }

                    // Valid items are split by isDepositPay: "1" goes to authorityList and any
                    // other value to buyNowList, while null items and items without a productID
                    // are dropped.
                    List<JSAddShopCartBean.ProductListBean> buyNowList = new ArrayList<>();
                    List<JSAddShopCartBean.ProductListBean> authorityList = new ArrayList<>();

                    for (int i = 0; i < productList.size(); i++) {
                        if (productList.get(i) == null || StringUtils.isEmpty(productList.get(i).getProductID())) {
                            continue;
                        }

                        if (!"1".equals(productList.get(i).getIsDepositPay())) {
                            buyNowList.add(productList.get(i));
                        } else {
                            authorityList.add(productList.get(i));
                        }
                    }

                    // 支付
                    if ("3".equals(actonType)) {
                        // For payment, both groups are merged and checked out together in one
                        // call.
                        buyNowList.addAll(authorityList);
                        ShopCartUtils.buyCartItems(activity, ShopCartUtils.buildProductNumParam(buyNowList), true, null);

                        ShopCartUtils.cachedIds = "from_h5";
                    }
                    // 加入购物车
                    else {
                        DialogUtil2.showLoading(activity);
                        final boolean openCart = "1".equals(actonType);
                        // When every item was dropped, the unfiltered list is submitted directly
                        // with no pre-check.
                        if (ListUtil.isEmpty(buyNowList) && ListUtil.isEmpty(authorityList)) {
                            new ShopCartRequest().submit(productList, openCart);
                            return;
                        }
                        // The first list to succeed submits the whole product list, once.
                        final AtomicBoolean submitted = new AtomicBoolean(false);
                        // Regular items are pre-checked with buyProducts; each failure dismisses
                        // the loading dialog and shows the server message.
                        if (!ListUtil.isEmpty(buyNowList)) {
                            ShopCartUtils.buyProducts(activity, ShopCartUtils.buildProductNumParam(buyNowList), new ShopCartUtils.PayCallback() {
                                @Override
                                public void onSuccess() {
                                    // 传JS传过来的数据
                                    if (submitted.compareAndSet(false, true)) {
                                        new ShopCartRequest().submit(productList, openCart);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    DialogUtil2.dismissLoading();
                                    ToastUtils.showShort(activity, msg);
                                }
                            });
                        }
                        // Deposit items are pre-checked with checkoutProducts using the flags
                        // false and true; a success here can still submit even if the other group
                        // failed.
                        if (!ListUtil.isEmpty(authorityList)) {
                            ShopCartUtils.checkoutProducts(activity, ShopCartUtils.buildProductNumParam(authorityList), false, true, new ShopCartUtils.PayCallback() {
                                @Override
                                public void onSuccess() {
                                    // 传JS传过来的数据
                                    if (submitted.compareAndSet(false, true)) {
                                        new ShopCartRequest().submit(productList, openCart);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    DialogUtil2.dismissLoading();
                                    ToastUtils.showShort(activity, msg);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast appends the exception message after a comma when there is one.
                    ToastUtils.showShort(activity, StringUtils.isEmpty(e.getMessage()) ? activity.getResources().getString(R.string.add_shop_cart_fail_chat_server) : activity.getResources().getString(R.string.add_shop_cart_fail_chat_server) + "," + e.getMessage());
                }
            }
        });

    }

    /**
     * 保存base64图
     *
     * @param activity
     * @param data
     */
    public void saveBase64Image(final Activity activity, String data) {

        // Shows loading through the async variant, and every exit path below dismisses it the same
        // way.
        DialogUtil2.showLoadingAsync(activity);

        String sdDir = Environment.getExternalStorageDirectory().getPath() + "/";

        Bitmap bitmap = null;
        try {
            byte[] decode = null;
            // With a comma, only the text after the first comma is decoded, so a data URI header
            // is skipped; bare base64 is decoded whole.
            if (data.contains(",")) {
                String s[] = data.split(",");
                decode = Base64.decode(s[1], Base64.DEFAULT);
            } else {
                decode = Base64.decode(data, Base64.DEFAULT);
            }

            // Undecodable bytes give a null bitmap, which ends with the save-failed toast.
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            ToastUtils.showShort(AppLifecycle.currentActivity, R.string.save_fail);
            DialogUtil2.dismissLoadingAsync(activity);
            return;
        }

        File file = new File(sdDir);
        // Creates the external storage root directory only if it is missing, one level deep.
        if (!file.exists()) {
            file.mkdir();
        }
        // Names the file after the current millisecond count, the same scheme used for downloaded
        // images.
        String fileName = System.currentTimeMillis() + ".png";
        File f1 = new File(file, fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(f1);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write deletes the partial file so that the existence check below reports
            // failure; a FileNotFoundException means the stream never opened.
            f1.delete();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    f1.delete();
                }
            }
        }

        // Success is judged only by whether the file exists after writing.
        if (!f1.exists()) {
            ToastUtils.showShort(AppLifecycle.currentActivity, R.string.save_fail);
        } else {
            // The media scan makes the new file appear in gallery apps.
            new MediaScanHelper(activity).scan(f1, "image/*");
            ToastUtils.showShort(AppLifecycle.currentActivity, R.string.save_image_succ_to_gallery);
        }

        DialogUtil2.dismissLoadingAsync(activity);

    }


    /**
     * Posts {"code":"1","msg":"loginSuccess"}, or code "2" with registerSuccess, under
     * native_notify_js for subscribers that pass it on to pages. With no foreground activity it
     * returns early and nothing is posted.
     */
    public static void notifyLoginState(boolean registerSuccess) {
        if (AppLifecycle.currentActivity == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", registerSuccess ? "2" : "1"); // login success: 1 ; register success: 2

            jsonObject.put("msg", registerSuccess ? "registerSuccess" : "loginSuccess");

            String jsonStr = jsonObject.toString();

            // The event is posted before the web agent is looked up, so subscribers are notified
            // even when no WebView is held.
            EventBus.getDefault().post(jsonStr, "native_notify_js");

            WebViewConfigurator webViewConfigurator = ((ModelApplication) ModelApplication.getInstance()).getWebAgent();

            if (webViewConfigurator != null && webViewConfigurator.getWebView() != null) {

                if (ConfigHolder.getInstance().getConfig() != null && !StringUtils.isEmpty(webViewConfigurator.getWebView().getOriginalUrl())
                        && webViewConfigurator.getWebView().getOriginalUrl().contains(ConfigHolder.getInstance().getConfig().getProperty("BEAT_CARD_H5"))) {
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
