/*
 * Implements the push SDK's action callbacks. Each callback gets the tapped PushMessage, usually
 * sets its read flag and tells PushManager, then routes on its msg JSON or URL. Routing takes one
 * of several paths: a direct activity start with FLAG_ACTIVITY_NEW_TASK, JpushTranferActivity with
 * an action name, a PushRouter helper, live-room entry by the "zbId" key, or jump settings stored
 * on the WebJumpAppType singleton before MainActivity opens. The "jpush" Intent extra written by
 * putJpushFlag is what isFromJpush reads back. Static helpers also decide whether a push that
 * opens the app should start SplashActivity.
 */
package com.pritaren.postgraduate.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.log.Logger;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.dispatch.PushActionHandler;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.framework.ActivityManager2;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.web.util.WebUrlUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.SplashActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.entity.PushUnPayOrder;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.webjumpapp.entity.WebJumpAppType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles each push action type delivered by the push SDK. Methods with empty bodies leave that
 * action unhandled. The others usually mark the message read, in PushManager too, then
 * route on the JSON held in getMsg().
 */
public class JpushActionHandler implements PushActionHandler {

    public static boolean notificationEnabled;

    @Override
    public void onActionStart(Context context, PushMessage pushMessage) {
    }

    @Override
    public void onPushMessage(JPushMessage jPushMessage) {
    }

    @Override
    public void openSchool(Context context) {
    }

    @Override
    public void openLiveMy(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openRefundAudit(Context context, PushMessage pushMessage) {
    }

    @Override
    public void updateApp(Context context) {
    }

    @Override
    public void openUse(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openEduHome(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openSign(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openFreeData(Context context, PushMessage pushMessage) {
        // Both arguments must be non-null before anything is touched. Read-marking
        // happens even when msg is empty, and only a non-empty msg is passed on.
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String action = pushMessage.getMsg();
            if (!TextUtils.isEmpty(action)) {
                PushRouter.ignorePushAction(context, action);
            }
        }
    }

    @Override
    public void openWeb(Context context, PushMessage pushMessage) {
        // pushMessage must be non-null here. Only the local read flag is set; the push id reaches
        // the page as the pushID URL parameter instead of going to PushManager.markRead.
        pushMessage.setIsRead(1);
        String url = buildPushUrl(pushMessage.getUrl(), pushMessage.getPushID());
        // No page opens for a null context or an empty URL from buildPushUrl, but the read flag is
        // already set by then.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, PubH5DetailAcitivty.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity;
            // the other starts in this class add it for the same reason.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", pushMessage.getPushTitle());
            // isFromJpush later reads this extra, so the opened screen can tell it was started
            // from a push.
            putJpushFlag(intent);
            context.startActivity(intent);
        }
    }


    @Override
    public void openText(Context context, PushMessage pushMessage) {
        // Both arguments must be non-null. The whole message goes to the detail screen under
        // "msg", and it is not marked read in PushManager.
        pushMessage.setIsRead(1);
        Intent intent = new Intent(context, JMessageDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", pushMessage);
        putJpushFlag(intent);
        context.startActivity(intent);
    }

    @Override
    public void openCommonActivity(Context context, PushMessage pushMessage) {
        // Same result as openWeb: the same URL parameters and the same screen.
        openWeb(context, pushMessage);
    }

    @Override
    public void openLive(Context context, PushMessage pushMessage) {
        // openLiveRoom does the null checks, read-marking and zbId parsing; this log line only
        // records the message.
        Logger.debug("JpushAction", "startLive:" + pushMessage);
        openLiveRoom(context, pushMessage, true);
    }

    @Override
    public void openStudy(Context context, PushMessage pushMessage) {
        // Opens MainActivity on index 2. This message is not marked read.
        MainActivity.startMainActivity(context, 2, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void openMallClass(Context context, PushMessage pushMessage) {
        // In the four mall handlers (this one, openMallList, openMallCourse and openMallListEdu),
        // msg is passed unparsed to JpushTranferActivity together with an action name, and only
        // that name differs.
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String msg = pushMessage.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                JpushTranferActivity.launch(context, "parseActionMallClass", msg);
            }
        }
    }

    @Override
    public void openMallList(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String msg = pushMessage.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                JpushTranferActivity.launch(context, "parseActionMallList", msg);
            }
        }
    }

    @Override
    public void openSchoolMakeUpLesson(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openSchoolSchedule(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openSchoolMsgDetail(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openFiscal(Context context, PushMessage pushMessage) {
        ignoreMessage(context, pushMessage);
    }

    /**
     * Passing "startMainActivity" takes the else branch of handleNotifyCenterAction: the
     * WebJumpAppType jump flag is set, its port becomes 6001, and MainActivity opens on index 0.
     */
    @Override
    public void openShopCart(Context context, PushMessage pushMessage) {
        if (pushMessage != null) {//判断push不为null时标记消息已读
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
        }
        // Navigation runs even when pushMessage is null; only the read-marking depends
        // on it.
        handleNotifyCenterAction(context, "startMainActivity");
    }

    @Override
    public void openFaqDetail(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openHomepage(Context context, PushMessage pushMessage) {
        // Example: msg {"index":"3"} opens MainActivity on index 3 with FLAG_ACTIVITY_NEW_TASK; a
        // numeric 3 works too, because optString turns it into "3".
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            // A missing or non-numeric "index" in msg opens nothing, but the message is already
            // marked read.
            PushRouter.openMainTab(context, pushMessage.getMsg());
        }
    }

    @Override
    public void openDayTest(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openBookSelfHome(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openChargingQuestionBank(Context context, PushMessage pushMessage) {
    }

    public void openSchool(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openConfirmOrder(Context context, PushMessage pushMessage) {
        // No context check here; handlePushPayOrder returns on a null context. Example: msg
        // {"typeAction":"payOrder","orderId":"88"} stores port 7001 and query "88" on
        // WebJumpAppType and opens MainActivity on index 3; any other typeAction only marks the
        // message read.
        if (pushMessage != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            handlePushPayOrder(context, pushMessage.getMsg(), "startMainActivity");
        }
    }

    @Override
    public void openQaaTopicList(Context context, PushMessage pushMessage) {
    }

    @Override
    public void openMallCourse(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String msg = pushMessage.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                JpushTranferActivity.launch(context, "parseActionMallCourse", msg);
            }
        }
    }

    @Override
    public void openMallListEdu(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String msg = pushMessage.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                JpushTranferActivity.launch(context, "parseActionMallListEdu", msg);
            }
        }
    }

    @Override
    public void openLiveList(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String action = pushMessage.getMsg();
            if (!TextUtils.isEmpty(action)) {
                PushRouter.ignoreCartAction(context, action);
            }
        }
    }

    @Override
    public void openFaqHome(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String action = pushMessage.getMsg();
            if (!TextUtils.isEmpty(action)) {
                PushRouter.ignoreMallAction(context, action);
            }
        }
    }

    @Override
    public void openLivePay(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            String action = pushMessage.getMsg();
            if (!TextUtils.isEmpty(action)) {
                try {
                    // A missing "zbId" gives "" from optString, so nothing is entered. Malformed
                    // JSON is logged and the message stays marked read.
                    JSONObject jsonObject = new JSONObject(action);
                    String zbId = jsonObject.optString("zbId");
                    if (!TextUtils.isEmpty(zbId)) {
                        // Unlike openLiveRoom, entry goes through LiveEntryLauncher by code, and
                        // the context is not passed on.
                        new LiveEntryLauncher<>().enterLiveByCode(zbId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void openChat(Context context, PushMessage pushMessage) {
        if (pushMessage != null && context != null) {
            // msg is not read at all; any non-null message with a context opens the chat screen.
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            ChatWebActivity.launch(context, true);
        }
    }

    @Override
    public void openThesis(Context context, PushMessage pushMessage) {
        if (pushMessage != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            JpushActionHandler.ignoreJumpAction(context, pushMessage.getMsg(), 1);
        }
    }

    @Override
    public void openPerformance(Context context, PushMessage pushMessage) {
        if (pushMessage != null) {
            pushMessage.setIsRead(1);
            PushManager.getInstance().markRead(pushMessage.getPushID());
            JpushActionHandler.ignoreJumpAction(context, pushMessage.getMsg(), 2);
        }
    }

    public void openMessageList(Context context, PushMessage pushMessage) {
    }

    /**
     * Static, so code holding only a PushMessage can enter a room; openLive calls it with isLiving
     * true.
     */
    public static void openLiveRoom(Context context, PushMessage pushMessage, boolean isLiving) {
        if (pushMessage == null || context == null) {
            return;
        }
        // Marked read before parsing, so a malformed or id-less msg still marks the message
        // read.
        pushMessage.setIsRead(1);
        PushManager.getInstance().markRead(pushMessage.getPushID());
        String action = pushMessage.getMsg();
        if (!TextUtils.isEmpty(action)) {
            String liveId = "";
            try {
                JSONObject jsonObject = new JSONObject(action);
                // Example: {"zbId":"42"} starts live class "42" with source "push"; a missing or
                // empty zbId enters nothing, and malformed JSON is only printed.
                liveId = jsonObject.optString("zbId", "");

                if (!TextUtils.isEmpty(liveId)) {
                    LiveClassEnterManager.getInstance().startLiveClass(liveId, "push");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openLiveRoomById(Context context,String pushId,String liveId) {
        // Any missing input shows the missing-parameter toast on the application context. That
        // works even when context is null, and nothing is marked read.
        if(context == null || TextUtils.isEmpty(pushId) || TextUtils.isEmpty(liveId)){
            AppSync.showToast(ModelApplication.getAppContext(), R.string.missing_param);
            return;
        }
        // Only PushManager is told here; there is no PushMessage whose local flag could be set.
        PushManager.getInstance().markRead(pushId);
        LiveClassEnterManager.getInstance().startLiveClass(liveId, "push");
    }

    public static void ignoreMessage(Context context, PushMessage pushMessage) {
    }

    public static void ignoreJumpAction(Context context, String msg, int jumpIndex) {
    }

    public static void launchSplashIfFirst(Context context, boolean fromPullPush) {
        // Returns at once unless fromPullPush is true. Then, with 0 or 1 activities counted by
        // ActivityManager2, SplashActivity starts in a new task; with 2 or more nothing is
        // started.
        if (!fromPullPush) {
            return;
        }
        int count = ActivityManager2.getInstance().getActivityCount();
        boolean shouldJump = count <= 1;
        if (shouldJump) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 进入网页前判断订单状态
     */
    public static void handlePushPayOrder(Context context, String action, String parm) {
        // Only typeAction "payOrder" acts, and parm picks the path. "massageNotifyCenter" checks
        // the order over the network first. "startMainActivity" stores the jump on WebJumpAppType
        // and opens MainActivity on index 3. Any other parm only stores the jump. Malformed JSON
        // is printed and nothing else happens.
        try {
            if (AppPermission.isEmpty(action) || context == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(action);
            String typeAction = jsonObject.optString("typeAction");
            if ("payOrder".equals(typeAction)) {
                String orderId = jsonObject.optString("orderId");
                if ("massageNotifyCenter".equals(parm)) {
                    checkUnpaidOrder(context, orderId);
                } else {
                    // All three values are on the WebJumpAppType singleton before MainActivity is
                    // started, so they are in place when it opens.
                    WebJumpAppType.getInstance().setJumpFlag(true);
                    WebJumpAppType.getInstance().setJumpPort(7001);
                    WebJumpAppType.getInstance().setJumpQuery(orderId);
                    if ("startMainActivity".equals(parm)) {
                        MainActivity.startMainActivity(context, 3, Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证订单状态，有效时跳转订单页面，否则提示返回的信息
     */
    public static void checkUnpaidOrder(final Context context, final String orderId) {
        // An empty orderId or no network returns without any request or toast.
        if (AppPermission.isEmpty(orderId)) {
            return;
        }
        if (AppCrash.isNetworkAvailable(context)) {
            // The anonymous observer captures context and orderId, which is why both parameters
            // are final.
            HomeClient.getInstance().judgeSaleOrder(orderId, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // onNext casts each emitted item to PushUnPayOrder.
                    handleUnpaidOrder((PushUnPayOrder) o);
                }

                private void handleUnpaidOrder(PushUnPayOrder order) {
                    // Code "1" opens the order page with an empty first argument and the orderId;
                    // any other code shows the server's msg as a toast.
                    if ("1".equals(order.getCode())) {
                        ShopCartUtils.openOrderPage(context, "", orderId);
                    } else {
                        AppSync.showToast(context, order.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request shows the exception's message as a toast.
                    AppSync.showToast(context, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 处理通知中心跳转
     */
    public static void handleNotifyCenterAction(Context context, String parm) {
        if (context == null) {
            return;
        }
        // "massageNotifyCenter" opens the shopping cart, or the login screen when no user is
        // logged in. Any other parm sets the jump flag and port 6001, and only "startMainActivity"
        // also opens MainActivity on index 0.
        if ("massageNotifyCenter".equals(parm)) {
            if (!AppState.isLogin()) {
                LogoutHelper.startLoginActivity(context);
                return;
            }
            ShoppingCartActivity.start(context);
        } else {
            WebJumpAppType.getInstance().setJumpFlag(true);
            WebJumpAppType.getInstance().setJumpPort(6001);
            if ("startMainActivity".equals(parm)) {
                MainActivity.startMainActivity(context, 0, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }


    /**
     * Reads the "jpush" extra set by putJpushFlag; a null intent or a missing extra gives false.
     */
    public static boolean isFromJpush(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra("jpush", false);
        }
        return false;
    }

    public static void launchSplashForUrl(Context context, boolean fromPullPush, String url) {
        // Works like launchSplashIfFirst but first needs a context and a non-empty url. It also
        // skips the splash when WebUrlUtils reports url as an app-jump or H5-jump URL.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!fromPullPush) {
            return;
        }
        int count = ActivityManager2.getInstance().getActivityCount();
        boolean shouldJump =
                count <= 1 && !WebUrlUtils.isAppJumpUrl(url) && !WebUrlUtils.isH5JumpUrl(url);
        if (shouldJump) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void putJpushFlag(Intent intent) {
        if (intent != null) {
            intent.putExtra("jpush", true);
        }
    }

    /**
     * Adds appkey, version, userID from the user id, pushID and platformSource "1" to the push
     * URL through AppPermission.appendParams.
     */
    public static String buildPushUrl(String url, String pushId) {
        // A HashMap gives no fixed key order, so the parameters may reach appendParams in any
        // order. The user id comes from AppState.getUid, and the key and version come from
        // AppChannel on BaseApplication.appContext.
        HashMap<String, String> params = new HashMap<String, String>();
        String appKey = AppChannel.getAppKey(BaseApplication.appContext);
        String version = AppChannel.getVersionName(BaseApplication.appContext);
        String userID = AppState.getUid();
        params.put("appkey", appKey);
        params.put("version", version);
        params.put("userID", userID);
        params.put("pushID", pushId);
        params.put("platformSource", "1");//用于全平台标识数据来源
        url = AppPermission.appendParams(url, params);
        return url;
    }
}
