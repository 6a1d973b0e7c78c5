/*
 * Runs the app's launch paths under Robolectric against the local backend: the privacy dialog and
 * its decline, deep links into the webcast page, the main screen's tabs, kick-out, privacy update
 * and double back, downloaded tab icons, login with IM and push alias, the init thread and splash
 * service, WeChat callbacks and mall routing. The tests share the app's singletons (AppConfig,
 * AppPreferences, PreferenceStore, EventBus) and static flags, so most first bring the app to a
 * known state through ProgramStarter.agreePrivacy and reset the flags they depend on. Screens are
 * followed through Robolectric's record of started activities, and asynchronous work is waited for
 * with NetTestApp.awaitMain, which keeps running the main looper until its condition holds.
 */
package com.pritaren.postgraduate.start;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.dlconfig.dlutil.PreferenceStore;
import com.pritaren.postgraduate.app.service.AppInitThread;
import com.pritaren.postgraduate.app.service.SplashService;
import com.pritaren.postgraduate.jpush.NewJMessageListActivity;
import com.pritaren.postgraduate.mall.activities.MallHomeH5Activity;
import com.pritaren.postgraduate.mall.route.MallRouter;
import com.pritaren.postgraduate.message.ui.activities.NewMessageActivity;
import com.pritaren.postgraduate.wxapi.WXEntryActivity;
import com.pritaren.postgraduate.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlupdate.UpdateDialogFragment;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppGlobals;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.SplashActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.activities.WebcastDetailActivity;
import com.pritaren.postgraduate.newliving.calendar.CalendarHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app part's jobs from the program's start (the launcher, its privacy dialog, the main screen), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /**
     * Returns null when no dialog has been shown or the latest one lacks the text, so a caller's
     * performClick then fails on that step.
     */
    private static View dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ProgramStarter.find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void decliningThePrivacyDialogTwiceExits() {
        Activity splash = ProgramStarter.start("", new Bundle());
        // The first decline does not exit: a second prompt titled 温馨提示 appears and the privacy
        // choice stays unagreed.
        dialogButton("取消").performClick();
        ShadowLooper.idleMainLooper();
        String texts = ProgramStarter.screenTexts(splash).toString();
        assertTrue(texts, texts.contains("温馨提示"));
        assertFalse(AppConfig.getInstance().isPrivacyAgreed());
        dialogButton("取消").performClick();
        // Advancing the main looper's clock by one second lets work posted with a delay run before
        // the kill is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(AppConfig.getInstance().isPrivacyAgreed());
    }

    @Test
    public void deepLinksReachTheirPage() {
        ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        // The same Base64 parameter, of the UTF-8 query type=2&zbId=4711, is appended to both link
        // forms; each must resolve to SplashActivity through the manifest's intent filters.
        String parameter = CalendarHelper.encodeUtf8Base64("type=2&zbId=4711");
        for (String link : new String[]{"eduapp://edu-app.example?parameter=",
                "http://m.edu-app.example/OtherItem/apph5/app-v815-callback/?parameter="}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link + parameter)).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            // setClassName makes the intent explicit so Robolectric builds the splash with the
            // link's data still attached.
            Activity splash = Robolectric.buildActivity(SplashActivity.class, view.setClassName(app, SplashActivity.class.getName())).setup().get();
            Intent main = shadowOf(splash).getNextStartedActivity();
            // Started intents are read in order, skipping those without web_cast_detail, until the
            // main screen start that carries the link.
            while (!main.hasExtra("web_cast_detail")) {
                main = shadowOf(splash).getNextStartedActivity(); // the splash goes on to the main screen once more
            }
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            Activity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            ShadowLooper.idleMainLooper();
            // The main screen reads that extra and opens the webcast page, with zbid 4711 taken
            // from the decoded parameter as an int.
            Intent page = shadowOf(mainScreen).getNextStartedActivity();
            assertEquals(WebcastDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(4711, page.getIntExtra("zbid", 0));
        }
    }

    /** Records the main screen's refresh requests. */
    public static class Refreshes {
        /**
         * Filled in the order EventBus delivers main_refresh events while the instance is
         * registered.
         */
        final List<String> values = new ArrayList<>();

        @Subscriber(tag = "main_refresh")
        public void onRefresh(com.pritaren.postgraduate.app.webbridge.StringHolder holder) {
            values.add(holder.getValue());
        }
    }

    private static void tapTab(Activity main, String title) {
        View view = ProgramStarter.find(main.getWindow().getDecorView(), title);
        View indicator = main.findViewById(R.id.tabmain_indicator);
        // The tab's listener is on the indicator's direct child, so the walk climbs from the title
        // text up to that child.
        while (view.getParent() != indicator) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainScreenTabsKickOutPrivacyUpdateUpdateCheckAndDoubleBack() throws Exception {
        // Both flags are cleared so the update check and its dialog run in this test even if an
        // earlier test set them.
        AppGlobals.upgradeChecked = false;
        UpdateDialogFragment.showing = false;
        Activity main = ProgramStarter.agreePrivacy();
        ViewPager pager = main.findViewById(R.id.tabmain_viewPager);
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        tapTab(main, "选课");
        assertEquals(1, pager.getCurrentItem());
        // A tap on the tab already selected does not change pages; it posts one main_refresh event
        // with tab_select, which the list records.
        tapTab(main, "选课");
        assertEquals("[tab_select]", refreshes.values.toString());
        tapTab(main, "我的");
        assertEquals(3, pager.getCurrentItem());
        EventBus.getDefault().unregister(refreshes);

        // Waits until the update check has finished and its dialog shows the backend's version
        // text.
        NetTestApp.awaitMain(() -> AppGlobals.upgradeChecked && ProgramStarter.screenTexts(main).toString().contains("9.1.0"));

        Activity signedIn = SignIn.student01();
        Application app = RuntimeEnvironment.getApplication();
        // The started intent is handed to the existing signed-in screen as a new intent, the way a
        // kick-out reaches a running main screen; it then shows the message and the 重新登录 action.
        MainActivity.startMainActivity(app, 0, 12, "Signed in on another device", Intent.FLAG_ACTIVITY_NEW_TASK);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(signedIn, shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        String texts = ProgramStarter.screenTexts(signedIn).toString();
        assertTrue(texts, texts.contains("Signed in on another device"));
        assertTrue(texts, texts.contains("重新登录"));

        // With the saved policy differing from the current one, the next main screen shows
        // 隐私政策已更新, and 我已阅读 stores the current value as the saved one.
        AppConfig.getInstance().savePrivacyPolicy("2026-01");
        AppConfig.getInstance().setPrivacyStatus("2026-12");
        Activity again = ProgramStarter.start(MainActivity.class.getName(), new Bundle());
        assertTrue(ProgramStarter.screenTexts(again).toString().contains("隐私政策已更新"));
        dialogButton("我已阅读").performClick();
        assertEquals("2026-12", AppConfig.getInstance().getSavedPrivacyPolicy());

        // The first back is consumed with the 再按一次退出 toast and no exit; the second, straight
        // after, kills the process.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void downloadedBottomIconsReplaceTheTabTitles() throws Exception {
        // icon pairs kept under filesDir/bottomImg/<place>/, for the first tab and for a fifth place the tab bar lacks
        for (String place : new String[]{"first", "fifth"}) {
            // The launcher icon is copied as both the pressed and normal image; the fifth place
            // has no tab, so the bar must ignore it while the first tab swaps its 首页 title for the
            // icon.
            java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "bottomImg/" + place);
            dir.mkdirs();
            for (String state : new String[]{"_pressed", "_normal"}) {
                java.nio.file.Files.copy(java.nio.file.Paths.get("src/main/res/drawable-xxhdpi/ic_launcher.png"),
                        new java.io.File(dir, place + state).toPath());
            }
        }
        Activity main = ProgramStarter.agreePrivacy();
        View indicator = main.findViewById(R.id.tabmain_indicator);
        assertEquals(null, ProgramStarter.find(indicator, "首页"));
        assertTrue(ProgramStarter.find(indicator, "选课") != null);
    }

    @Test
    public void loginStartsImSoTheChatOpensFromTheMessageCentre() throws Exception {
        ProgramStarter.agreePrivacy();
        Activity login = ProgramStarter.start(LoginPasswordAct.class.getName(), new Bundle());
        // Cleared so the login click below is not swallowed by the throttle after earlier clicks.
        LoginTestApp.clearClickThrottle();
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_username)).setText("student01");
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_psw)).setText("pass1234");
        View agree = login.findViewById(com.obdera.dllogin.R.id.iv_service_select);
        // The agreement mark toggles, so it is clicked only when unselected; a second click would
        // unselect it.
        if (!agree.isSelected()) {
            agree.performClick();
        }
        java.util.List<String> aliases = new java.util.ArrayList<>();
        // The proxy records the alias of every onPushMessage call and returns null for any method;
        // the handler is reset to null afterwards so later tests don't feed this list.
        com.obdera.dljpush.dispatch.PushActionDispatcher.setHandler((com.obdera.dljpush.dispatch.PushActionHandler)
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[]{com.obdera.dljpush.dispatch.PushActionHandler.class}, (proxy, method, args) -> {
                            if (method.getName().equals("onPushMessage")) {
                                aliases.add(((cn.jpush.android.api.JPushMessage) args[0]).getAlias());
                            }
                            return null;
                        }));
        login.findViewById(com.obdera.dllogin.R.id.btn_login).performClick();
        // Login succeeds only once IM reports user 100001 as logged in.
        NetTestApp.awaitMain(() -> "100001".equals(V2TIMManager.getInstance().getLoginUser()));
        // the push alias is bound for the user at login
        NetTestApp.awaitMain(() -> aliases.contains("100001"));
        com.obdera.dljpush.dispatch.PushActionDispatcher.setHandler(null);

        Activity messages = ProgramStarter.start(NewMessageActivity.class.getName(), new Bundle());
        ((NewMessageActivity) messages).onChatClicked();
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(ImMainActivity.class.getName(), chat.getComponent().getClassName());
        Activity im = Robolectric.buildActivity(ImMainActivity.class, chat).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(im.isFinishing());
    }

    @Test
    public void splashServiceFetchesUuidAndTokenAndAppInitThreadAppliesTheSwitches() throws Exception {
        ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        // AppInitThread's work runs once per process: it runs here as in a new process, against the backend's switches.
        Field started = AppInitThread.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
        AppConfig.getInstance().setPrivacyStatus("");
        AppConfig.getInstance().setDebugModePassword("");
        AppInitThread.launch(app);
        NetTestApp.awaitMain(() -> "2026-12".equals(AppConfig.getInstance().getCurrentPrivacyPolicy()));
        assertEquals("dbg-2026", AppConfig.getInstance().getVerifyPwd());

        // The launcher queues SplashService as job 1001 (SplashService.start); the job runs its work.
        AppConfig.getInstance().setUuid("");
        AppPreferences.getInstance().setCookies("");
        PreferenceStore.getInstance().saveKeyAndToken("", "", "");
        SplashService service = Robolectric.setupService(SplashService.class);
        // onHandleWork is invoked directly, because nothing in the test runs the job queue that
        // would call it.
        Method work = SplashService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(app, SplashService.class));
        com.pritaren.backend.BackendStore store = ProgramStarter.startBackend().store();
        // Waits for both the uuid and token_new to be filled, then checks that the backend
        // recorded that uuid, still holds the token as valid, and issued it with the longtime the
        // app saved.
        NetTestApp.awaitMain(() -> !AppConfig.getInstance().getUuid().isEmpty()
                && !PreferenceStore.getInstance().getString("token_new", "").isEmpty());
        assertTrue(store.find("uuids", "uuid", AppConfig.getInstance().getUuid()) != null);
        // the token is kept where the app reads it, with its issue time
        com.google.gson.JsonObject token = store.find("tokens", "token", AppPreferences.getInstance().getToken());
        assertTrue(AppPreferences.getInstance().getToken(), store.tokenValid(AppPreferences.getInstance().getToken()));
        assertEquals(token.get("longtime").getAsString(), AppPreferences.getInstance().getLongTime());
    }

    @Test
    public void weChatCallbacksPassTheirResultsOn() throws Exception {
        ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        List<String> codes = new ArrayList<>();
        Object listener = new Object() {
            @Subscriber(tag = "wx_login_code")
            public void onCode(String code) {
                codes.add(code);
            }
        };
        EventBus.getDefault().register(listener);
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "wx-code-1";
        // An empty screen name leaves the target class unset, so the SDK picks the login entry
        // screen, which posts the code on wx_login_code and finishes itself.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(app, login, "")).setup().get();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(listener);
        assertEquals("[wx-code-1]", codes.toString());
        assertTrue(entry.isFinishing());

        boolean[] paid = new boolean[1];
        // The pay entry reports through a local broadcast on the package name plus
        // .action.WXPayResult, whose extra sets paid.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paid[0] = intent.getBooleanExtra("WXPayResult", false);
            }
        }, new IntentFilter(app.getPackageName() + ".action.WXPayResult"));
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_OK;
        Activity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(app, pay, ".wxapi.WXPayEntryActivity")).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(paid[0]);
        assertTrue(payEntry.isFinishing());
    }

    /** The intent with which WeChat opens the app's callback screen (the SDK's own message channel). */
    private static Intent fromWeChat(Application app, BaseResp resp, String screen) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Null lets the SDK choose its default entry screen; a suffix names the screen under the
        // package.
        args.targetClassName = screen.isEmpty() ? null : app.getPackageName() + screen;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=wx";
        MMessageActV2.send(app, args);
        // The SDK's send starts an activity that Robolectric records; the token is added again as
        // wx_token_key on the intent returned.
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
    }

    @Test
    public void mallPageAndMessageCentreOpenFromTheMainScreen() throws Exception {
        Activity main = ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        // The third argument becomes the detail page's name in the mall URL; the start is awaited
        // because it can come after other work on the main looper.
        MallRouter.routeByPageName(main, "hotGoShop", "e1", "c1", "k1", "");
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MallHomeH5Activity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1:18960/mall/detail/c1.html", next[0].getStringExtra("url"));
        Activity mall = Robolectric.buildActivity(MallHomeH5Activity.class, next[0]).setup().get();
        assertFalse(mall.isFinishing());

        // Both message routes start their screen at once, so the next started intent is read
        // without waiting.
        MallRouter.routeByPageName(main, "noticeList", "", "", "", "");
        assertEquals(NewMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MallRouter.routeByPageName(main, "noticeCenter", "", "", "", "");
        assertEquals(NewJMessageListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBannersWebPageWithAParameterOpens() {
        Activity main = ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        // Drains the screens already started, so the next intent read is the one this route
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }
        String url = "http://127.0.0.1:18960/mall/detail/c1.html?parameter=e1";
        // Type 1 with a URL opens the generic H5 page and passes the URL on unchanged, query
        // parameter included.
        MallRouter.routeByType(main, "1", "", url, "活动", "", "", "", "", "", "", "", "");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PubH5DetailAcitivty.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
    }
}
