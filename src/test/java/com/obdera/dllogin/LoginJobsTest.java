package com.obdera.dllogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.provider.LoginUserProvider;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.widget.PasswordEditView;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.ui.EmailVerificationSuccessAct;
import com.obdera.dllogin.ui.LoginActivity;
import com.obdera.dllogin.ui.LoginCmbTokenAct;
import com.obdera.dllogin.ui.LoginDeviceChangeAct;
import com.obdera.dllogin.ui.LoginFindPasswrodAct;
import com.obdera.dllogin.ui.LoginIdentificationAct;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dllogin.ui.LoginVerificationAct;
import com.obdera.dllogin.ui.LoginWechatActivity;
import com.obdera.dllogin.ui.PrivacyPolicyH5DetailActivity;
import com.obdera.dllogin.ui.PrivacyPolicyWebViewActivity;
import com.obdera.dllogin.ui.PswSetAct;
import com.obdera.dllogin.ui.ScanLoginConfirmActivity;
import com.obdera.dllogin.ui.view.LoginWechatPlatformView;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendStore;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.personal.activity.SettingMainActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login part's jobs from the program's start (ProgramStarter: the launcher, its privacy dialog, then the login
 * route that the app's own taps take), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The screens this test opened leave the process-wide bus, as a closed screen does. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private static BackendStore store() {
        return ProgramStarter.startBackend().store();
    }

    /**
     * The login route's first screen as a signed-out user meets it: one-tap login has no phone from the carrier,
     * so the login entry moves on to the main login screen.
     */
    private static Activity loginScreen() {
        SettingsHelper.setLoggedIn(false);
        ProgramStarter.agreePrivacy();
        Activity entry = ProgramStarter.start("/login/LoginEntryActivity", new Bundle());
        assertEquals(LoginWechatActivity.class, entry.getClass());
        return entry;
    }

    /** The password screen, reached from the main login screen by its account-login icon. */
    private LoginPasswordAct passwordScreen() throws Exception {
        Activity entry = loginScreen();
        LoginTestApp.clearClickThrottle();
        entry.findViewById(R.id.iv_dl_count).performClick();
        return opened(entry, LoginPasswordAct.class);
    }

    /** The screen of that class that the given one (or the app) opens next. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T opened(Activity from, Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, next[0]).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void login(Activity screen, String user, String password) {
        LoginTestApp.clearClickThrottle();
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_login_psw)).setText(password);
        View agree = screen.findViewById(R.id.iv_service_select);
        if (!agree.isSelected()) {
            agree.performClick();
        }
        assertTrue(screen.findViewById(R.id.btn_login).performClick());
    }

    /** The text of the latest toast after the given one (the login screens show theirs in a view of their own). */
    private static String nextToast(Toast before) throws Exception {
        NetTestApp.awaitMain(() -> ShadowToast.getLatestToast() != before);
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static String lastSid(String uid) {
        List<JsonObject> sessions = store().findAll("sessions", "uid", uid);
        return sessions.isEmpty() ? "" : sessions.get(sessions.size() - 1).get("sid").getAsString();
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndTheRightOneSignsIn() throws Exception {
        LoginPasswordAct screen = passwordScreen();
        login(screen, "student01", "not-the-password");
        assertEquals("用户名或密码错误", nextToast(ShadowToast.getLatestToast()));
        assertFalse(SettingsHelper.isLoggedIn());

        login(screen, "student01", "pass1234");
        NetTestApp.awaitMain(SettingsHelper::isLoggedIn);
        assertEquals("100001", SettingsHelper.getUserName());
        assertEquals(lastSid("100001"), SettingsHelper.getUserToken());
    }

    /**
     * A sign-in on one device beyond the account's limit meets the server's -18: the user proves the account's
     * phone with an SMS code, signs one listed device out, and the sign-in goes through.
     */
    @Test
    public void signInBeyondTheDeviceLimitGoesThroughOnceADeviceIsSignedOut() throws Exception {
        LoginPasswordAct screen = passwordScreen();
        int devices = store().findAll("devices", "uid", "100003").size();
        login(screen, "student03", "pass3333");
        LoginIdentificationAct identity = opened(screen, LoginIdentificationAct.class);
        assertFalse(SettingsHelper.isLoggedIn());

        identity.findViewById(R.id.tv_verfiacation).performClick();
        NetTestApp.awaitMain(() -> store().lastSmsCode("13800000003") != null);
        ((EditText) identity.findViewById(R.id.edt_verfication)).setText(store().lastSmsCode("13800000003"));
        identity.findViewById(R.id.btn_identification).performClick();
        LoginDeviceChangeAct change = opened(identity, LoginDeviceChangeAct.class);

        RecyclerView list = change.findViewById(R.id.rv_device);
        NetTestApp.awaitMain(() -> list.getAdapter().getItemCount() == devices);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue("every listed device shows as a row", list.findViewHolderForAdapterPosition(devices - 1) != null);
        String freed = store().findAll("devices", "uid", "100003").get(0).get("mid").getAsString();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        change.findViewById(R.id.btn_device).performClick();
        NetTestApp.awaitMain(change::isFinishing);

        // the password screen signs in again (login screens an earlier test left on the bus may sign their users in too)
        NetTestApp.awaitMain(() -> !lastSid("100003").isEmpty());
        List<JsonObject> now = store().findAll("devices", "uid", "100003");
        assertEquals(devices, now.size());
        assertTrue(now.stream().noneMatch(d -> d.get("mid").getAsString().equals(freed)));
    }

    /** The phone's signed-in user confirms a computer's pending QR code; a used code asks for a new one. */
    @Test
    public void scannedCodeSignsTheComputerInOnce() throws Exception {
        SignIn.student01();
        Bundle scanned = ProgramStarter.extras("uuid=qr-0001");
        Activity confirm = ProgramStarter.start(ScanLoginConfirmActivity.class.getName(), scanned);
        confirm.findViewById(R.id.scan_login_bt).performClick();
        NetTestApp.awaitMain(confirm::isFinishing);
        JsonObject code = store().find("scanCodes", "uuid", "qr-0001");
        assertEquals("confirmed", code.get("state").getAsString());
        assertEquals("100001", code.get("uid").getAsString());

        Activity again = ProgramStarter.start(ScanLoginConfirmActivity.class.getName(), scanned);
        again.findViewById(R.id.scan_login_bt).performClick();
        TextView hint = again.findViewById(R.id.tv_blow_content);
        NetTestApp.awaitMain(() -> "请在电脑上刷新二维码，重新扫描".contentEquals(hint.getText()));
        assertFalse(again.isFinishing());
    }

    /** The email-verification screen's resend, tapped again while its countdown runs, sends no second mail. */
    @Test
    public void resendDuringTheCountdownSendsNoSecondMail() throws Exception {
        SignIn.student01();
        Activity screen = ProgramStarter.start(EmailVerificationSuccessAct.class.getName(), ProgramStarter.extras("email=a@b.cn"));
        TextView resend = screen.findViewById(R.id.tv_email_again);
        resend.performClick();
        NetTestApp.awaitMain(() -> resend.getText().toString().contains("60"));
        resend.performClick();
        assertFalse("no new request's loading dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatAndQqWithoutTheirAppsSaySoAndTheScreenStaysUsable() throws Exception {
        // the push handler is process-wide: drop one an earlier test's application registered (its screens' actions)
        com.obdera.dljpush.dispatch.PushActionDispatcher.setHandler(null);
        Activity screen = loginScreen();
        // the agreement as a user sees it below the other ways of signing in: its box beside its text
        View terms = ProgramStarter.find(screen.getWindow().getDecorView(), "我已阅读并同意《用户协议》、《隐私政策》和《服务条款》");
        View box = ((ViewGroup) terms.getParent()).findViewById(R.id.iv_service_select);
        assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
        box.performClick();
        LoginTestApp.clearClickThrottle();
        Toast before = ShadowToast.getLatestToast();
        screen.findViewById(R.id.btn_login_wechat).performClick();
        assertEquals(screen.getString(R.string.wechat_not_install), nextToast(before));
        LoginTestApp.clearClickThrottle();
        before = ShadowToast.getLatestToast();
        screen.findViewById(R.id.iv_dl_qq).performClick();
        assertEquals("QQ授权出错！", nextToast(before));
        assertFalse(screen.isFinishing());
    }

    /** The other ways of signing in, built without the agreement option: QQ goes on to its sign-in at once. */
    @Test
    public void qqWithoutTheAgreementOptionGoesOnToItsSignIn() throws Exception {
        Activity screen = loginScreen();
        List<Object> said = new ArrayList<>();
        UserLoginCallback callback = (UserLoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserLoginCallback.class}, (proxy, method, args) -> said.add(args == null ? null : args[0]));
        LoginWechatPlatformView others = new LoginWechatPlatformView(screen, callback, false);
        LoginTestApp.clearClickThrottle();
        others.findViewById(R.id.iv_dl_qq).performClick();
        NetTestApp.awaitMain(() -> said.contains("QQ授权出错！"));
        others.unregisterEvents();
    }

    /** The code screen of a phone sign-in: the main login screen's phone icon, the phone, its code sent. */
    private Activity phoneCodeScreen(String phone) throws Exception {
        Activity entry = loginScreen();
        LoginTestApp.clearClickThrottle();
        entry.findViewById(R.id.iv_dl_phone).performClick();
        Activity phoneScreen = opened(entry, LoginActivity.class);
        phoneScreen.findViewById(R.id.iv_service_select).performClick();
        ((EditText) phoneScreen.findViewById(R.id.edt_login_phone)).setText(phone);
        // the phone area above the other ways of signing in, as a user sees it
        assertTrue(ProgramStarter.find(phoneScreen.getWindow().getDecorView(), "确定").performClick());
        Activity codeScreen = opened(phoneScreen, LoginVerificationAct.class);
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(store().lastSmsCode(phone));
        return codeScreen;
    }

    /** A new phone asks for a code, the code signs it in as a new user, who then sets a password. */
    @Test
    public void smsCodeSignsANewPhoneInAndTheNewUserSetsAPassword() throws Exception {
        String phone = "13900000009";
        Activity passwordScreen = opened(phoneCodeScreen(phone), PswSetAct.class);
        assertTrue(SettingsHelper.isLoggedIn());
        JsonObject user = store().find("users", "mobilePhone", phone);
        assertEquals(user.get("uid").getAsString(), SettingsHelper.getUserName());

        ((PasswordEditView) passwordScreen.findViewById(R.id.psw_edt_set)).getPwdEdt().setText("newpass123");
        assertTrue(passwordScreen.findViewById(R.id.btn_confim).performClick());
        NetTestApp.awaitMain(passwordScreen::isFinishing);
        assertEquals("newpass123", user.get("passwd").getAsString());
    }

    /** Forgot password: the phone gets a reset code, and the code with the new password twice resets it. */
    @Test
    public void codeAndNewPasswordResetThePassword() throws Exception {
        String phone = "13800000002";
        LoginPasswordAct login = passwordScreen();
        LoginTestApp.clearClickThrottle();
        login.findViewById(R.id.tv_login_getpsw).performClick();
        Activity screen = opened(login, LoginFindPasswrodAct.class);
        ((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
        screen.findViewById(R.id.tv_verfiacation).performClick();
        NetTestApp.awaitMain(() -> store().lastSmsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.edt_verfication)).setText(store().lastSmsCode(phone));
        ((PasswordEditView) screen.findViewById(R.id.pdv)).getPwdEdt().setText("reset5678");
        ((PasswordEditView) screen.findViewById(R.id.pdv_again)).getPwdEdt().setText("reset5678");
        // 确定 comes after the two new passwords that it sends
        assertTrue(screen.findViewById(R.id.btn_login_phone_send).getTop() >= screen.findViewById(R.id.pdv_again).getBottom());
        screen.findViewById(R.id.btn_login_phone_send).performClick();
        NetTestApp.awaitMain(screen::isFinishing);
        assertEquals("reset5678", store().find("users", "mobilePhone", phone).get("passwd").getAsString());
    }

    /** The password screen's close, at its top, closes it. */
    @Test
    public void theCloseClosesThePasswordScreen() throws Exception {
        LoginPasswordAct login = passwordScreen();
        View close = login.findViewById(R.id.iv_login_password_close);
        assertTrue(close.isShown() && close.getHeight() > 0 && close.getGlobalVisibleRect(new android.graphics.Rect()));
        close.performClick();
        assertTrue(login.isFinishing());
    }

    /** The login screen opened after a kick-out (from_tag 12) leaves for the main screen on back alone, not on a volume key. */
    @Test
    public void aVolumeKeyLeavesTheKickedOutLoginScreenOpen() throws Exception {
        SettingsHelper.setLoggedIn(false);
        ProgramStarter.agreePrivacy();
        Activity screen = ProgramStarter.start(LoginActivity.class.getName(), ProgramStarter.extras("from_tag=int:12"));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(screen.isFinishing());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /**
     * The agreement links of the login screen open the user agreement and the privacy policy, which shows the
     * page shipped with the app when there is no network.
     */
    @Test
    public void agreementLinksOpenThePrivacyPagesAndThePolicyHasAnOfflinePage() throws Exception {
        LoginPasswordAct login = passwordScreen();
        TextView agreement = login.findViewById(R.id.tv_acc_service);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Activity agreementPage = opened(login, PrivacyPolicyWebViewActivity.class);
        assertEquals(ConfigHolder.getInstance().getProperty("ACC_SERVICE"), loadedUrl(agreementPage));

        links[1].onClick(agreement);
        Intent policy = shadowOf(login).peekNextStartedActivity();
        Activity online = opened(login, PrivacyPolicyH5DetailActivity.class);
        NetTestApp.awaitMain(() -> loadedUrl(online) != null);
        assertEquals(ConfigHolder.getInstance().getProperty("PRIVACY_POLICY"), loadedUrl(online));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(PrivacyPolicyH5DetailActivity.class, policy).setup().get();
        assertEquals("file:///android_asset/privacy_local.htm", loadedUrl(offline));
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The bank's app opens its token login with the bank's token; a token the server refuses shows its message. */
    @Test
    public void refusedBankTokenShowsTheServersMessage() throws Exception {
        SettingsHelper.setLoggedIn(false);
        ProgramStarter.agreePrivacy();
        Toast before = ShadowToast.getLatestToast();
        ProgramStarter.start(LoginCmbTokenAct.class.getName(), ProgramStarter.extras("accToken=token-from-the-bank"));
        assertEquals("招商银行登录凭证无效", nextToast(before));
        assertFalse(SettingsHelper.isLoggedIn());
    }

    /**
     * The program started again as a new process (over the files it kept) signs the saved user in by itself and keeps
     * the new session; on a small phone the user swipes 我的 to 设置, and the settings' logout, scrolled to, ends it.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void savedUserIsSignedInAgainAtStartAndLogoutClearsTheSession() throws Exception {
        SignIn.student01();
        String before = lastSid("100001");
        Activity main = ProgramStarter.restart();
        NetTestApp.awaitMain(() -> !lastSid("100001").equals(before));
        NetTestApp.awaitMain(() -> lastSid("100001").equals(SettingsHelper.getUserToken()));
        SignIn.shownOnMyTab(main, "student01");

        // the user swipes the my tab to its end, where 设置 is, and taps it
        ScrollView mine = main.findViewById(com.pritaren.postgraduate.R.id.sv_personal_root);
        mine.scrollTo(0, mine.getChildAt(0).getHeight());
        LiveJobs.tap(main, "设置");
        Activity settings = opened(main, SettingMainActivity.class);
        ViewParent rows = settings.findViewById(com.pritaren.postgraduate.R.id.tv_loginout).getParent();
        while (rows instanceof View && !(rows instanceof ScrollView)) {
            rows = rows.getParent();
        }
        assertTrue("the settings' rows scroll", rows instanceof ScrollView);
        ((ScrollView) rows).scrollTo(0, ((ScrollView) rows).getChildAt(0).getHeight()); // the user swipes to the rows' end
        ProgramStarter.find(settings.getWindow().getDecorView(), "退出登录").performClick();
        assertFalse(SettingsHelper.isLoggedIn());
        assertEquals("", SettingsHelper.getUserToken());
        assertNull(LoginUserProvider.getLoginUser("student01"));
    }

    /** A kick-out that the watchdog broadcasts (KickReceiver) signs the user out. */
    @Test
    public void kickFromTheWatchDogSignsTheUserOut() throws Exception {
        SignIn.student01();
        SettingsHelper.setUserToken("sid-before-kick");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.BRAOADCAST_ACTION_KICK")
                .putExtra("WatchDog_message", "您的账号已在其他设备登录"));
        ShadowLooper.idleMainLooper();
        assertFalse(SettingsHelper.isLoggedIn());
        assertEquals("", SettingsHelper.getUserToken());
    }

    /**
     * Account security, WeChat binding: a user signed in whose account has WeChat bound sees the bound name;
     * unbinding, confirmed in the dialog, unbinds it at the server and the screen says so.
     */
    @Test
    public void boundWechatIsShownAndUnbindingIsConfirmedAndDone() throws Exception {
        phoneCodeScreen("13800000002");
        NetTestApp.awaitMain(() -> SettingsHelper.isLoggedIn() && "100002".equals(SettingsHelper.getUserName()));
        // the account security screen's WeChat row opens it by its route
        Activity screen = ProgramStarter.start("/login/SafeSettingWeChatActivity", new Bundle());
        TextView state = screen.findViewById(R.id.tv_bind_state);
        NetTestApp.awaitMain(() -> "student02".contentEquals(state.getText()));

        screen.findViewById(R.id.ll_safe_wechat).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = (DialogFragment) f;
            }
        }
        confirm.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        NetTestApp.awaitMain(() -> screen.getString(R.string.unbind_string).contentEquals(state.getText()));
        assertEquals("0", store().find("users", "uid", "100002").get("isBindWechat").getAsString());
    }
}
