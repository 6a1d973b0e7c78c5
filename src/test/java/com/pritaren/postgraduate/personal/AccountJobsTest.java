package com.pritaren.postgraduate.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.personal.activity.PersonalModifyActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the account reached from the "my" tab, signed in, against the backend stand-in: the signature and nickname edited on
 * their own page, binding a phone with the code sent to it, changing a bound one (its code confirmed first), the history
 * devices, and "my favourites" opened from a page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Before
    public void freshProcess() {
        com.obdera.dlupdate.UpdateDialogFragment.showing = false;
    }

    /** Waits for the screen the program opens after an answer, and builds it. */
    @SuppressWarnings("unchecked")
    private static Activity next() throws Exception {
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Opens the profile's row, saves the text on the edit page, and hands its result back to the profile. */
    private static void edit(Activity profile, int row, String text, java.util.concurrent.Callable<Boolean> saved) throws Exception {
        NetTestApp.awaitMain(() -> profile.findViewById(row) != null);
        PersonalModifyActivity modify = (PersonalModifyActivity) PersonalCentreJobTest.open(profile.findViewById(row));
        ((EditText) modify.findViewById(R.id.et_modify)).setText(text);
        modify.titleBar.getActionButton().performClick();
        NetTestApp.awaitMain(saved::call);
        NetTestApp.awaitMain(modify::isFinishing);
        returnResult(modify, profile);
    }

    @Test
    public void theSignatureEditedOnTheProfileIsSaved() throws Exception {
        JsonObject info = BackendServer.get().store().find("homeInfos", "uid", "100001");
        info.addProperty("remark", "每天进步一点点");
        Activity profile = PersonalCentreJobTest.open(MyTabJobsTest.myTab("100001").findViewById(R.id.iv_my_top_pic));
        // its 个人资料 tab turns to the account's own values
        PersonalCentreJobTest.click(MyTabJobsTest.shown(profile, "个人资料"));
        android.view.View screen = profile.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        for (String value : new String[]{"13800000001", "student01@example.com", "Student One", "男"}) {
            // the screen's frames run and are drawn, as a device does (the pager turns its page as it draws)
            NetTestApp.awaitMain(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                screen.draw(new android.graphics.Canvas(frame));
                return ProgramStarter.find(screen, value) != null;
            });
        }
        String deviceId = com.pritaren.postgraduate.app.config.AppState.getDeviceId();
        edit(profile, R.id.sign_layout, "今天也要加油", () -> "今天也要加油".equals(info.get("remark").getAsString()));
        TextView sign = profile.findViewById(R.id.tv_sign);
        NetTestApp.awaitMain(() -> "今天也要加油".equals(sign.getText().toString()));
        // the signature is no device id
        assertEquals(deviceId, com.pritaren.postgraduate.app.config.AppState.getDeviceId());
        info.addProperty("remark", "每天进步一点点");
    }

    @Test
    public void theNicknameEditedOnTheProfileBecomesTheShownName() throws Exception {
        JsonObject user = BackendServer.get().store().find("users", "uid", "100001");
        Activity profile = PersonalCentreJobTest.open(MyTabJobsTest.myTab("100001").findViewById(R.id.iv_my_top_pic));
        edit(profile, R.id.nickname_layout, "小研", () -> "小研".equals(user.get("nickName").getAsString()));
        // the name the my tab and the live rooms show
        assertEquals("小研", com.pritaren.postgraduate.app.config.AppState.getNickName());
        user.addProperty("nickName", "student01");
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        JsonObject user = BackendServer.get().store().find("users", "uid", "100090");
        user.addProperty("mobilePhone", "");
        Activity safe = PersonalCentreJobTest.open(MyTabJobsTest.myTab("100090").findViewById(R.id.rl_personal_security));
        TextView status = safe.findViewById(R.id.tv_safe_phone_status);
        NetTestApp.awaitMain(() -> safe.getString(R.string.safe_binding).equals(status.getText().toString()));
        Activity edit = PersonalCentreJobTest.open(safe.findViewById(R.id.ll_safe_phone));
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("13900000090");
        String sent = code(edit.findViewById(R.id.btn_phone_send), "13900000090");
        Activity verify = next();
        ((EditText) verify.findViewById(R.id.edt_phone_verification)).setText(sent);
        verify.findViewById(R.id.btn_phone_verrification_confim).performClick();
        NetTestApp.awaitMain(() -> "13900000090".equals(user.get("mobilePhone").getAsString()));
        NetTestApp.awaitMain(verify::isFinishing);
        returnResult(verify, edit);
        returnResult(edit, safe);
        // the account page asks again and shows the phone bound
        NetTestApp.awaitMain(() -> safe.getString(R.string.safe_edit).equals(status.getText().toString()));
        user.addProperty("mobilePhone", "");
    }

    @Test
    public void theHistoryDevicesAreListed() throws Exception {
        Activity safe = PersonalCentreJobTest.open(MyTabJobsTest.myTab("100002").findViewById(R.id.rl_personal_security));
        Activity devices = PersonalCentreJobTest.open(safe.findViewById(R.id.tv_btn_lsdlsb));
        MyTabJobsTest.shown(devices, "Galaxy S9");
        MyTabJobsTest.shown(devices, "2026-10-02 08:30");
    }

    @Test
    public void aBoundPhoneIsChangedAfterItsCodeIsConfirmed() throws Exception {
        Activity main = MyTabJobsTest.myTab("100002");
        Activity safe = PersonalCentreJobTest.open(main.findViewById(R.id.rl_personal_security));
        TextView status = safe.findViewById(R.id.tv_safe_phone_status);
        NetTestApp.awaitMain(() -> safe.getString(R.string.safe_edit).equals(status.getText().toString()));
        Activity alter = PersonalCentreJobTest.open(safe.findViewById(R.id.ll_safe_phone));
        ((EditText) alter.findViewById(R.id.et_input_code)).setText(code(alter.findViewById(R.id.get_verify), "13800000002"));
        alter.findViewById(R.id.btn_next_step).performClick();
        Activity confirm = next();
        assertEquals(com.pritaren.postgraduate.personal.activity.ConfirmMessageActivity.class, confirm.getClass());
        Activity binding = PersonalCentreJobTest.open(confirm.findViewById(R.id.confirm_change));
        // the new phone is bound to the signed-in account (its sso id) with the code sent to it
        ((EditText) binding.findViewById(R.id.et_confirm_phone)).setText("13900000002");
        ((EditText) binding.findViewById(R.id.get_verifycode)).setText(code(binding.findViewById(R.id.get_code), "13900000002"));
        binding.findViewById(R.id.next_step).performClick();
        JsonObject user = BackendServer.get().store().find("users", "uid", "100002");
        NetTestApp.awaitMain(() -> "13900000002".equals(user.get("mobilePhone").getAsString()));
        NetTestApp.awaitMain(confirm::isFinishing);
        user.addProperty("mobilePhone", "13800000002");
    }

    /** Taps the button that asks for a code, and returns the code the backend sends to the phone. */
    private static String code(android.view.View send, String phone) throws Exception {
        int sent = BackendServer.get().store().findAll("smsCodes", "mobilePhone", phone).size();
        send.performClick();
        NetTestApp.awaitMain(() -> BackendServer.get().store().findAll("smsCodes", "mobilePhone", phone).size() > sent);
        List<JsonObject> codes = BackendServer.get().store().findAll("smsCodes", "mobilePhone", phone);
        return codes.get(codes.size() - 1).get("code").getAsString();
    }

    @Test
    public void myFavouritesFromAPageListTheCollectedArticles() throws Exception {
        MyTabJobsTest.myTab("100001");
        Activity page = ProgramStarter.start(com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=活动;url=" + BackendServer.get().baseUrl() + "/h5/activity.html"));
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.basex5_web)).getView();
        com.obdera.web.util.JsBridge bridge = (com.obdera.web.util.JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        Thread js = new Thread(bridge::openMyCollect);
        js.start();
        js.join();
        Activity favourites = next();
        MyTabJobsTest.shown(PersonalCentreJobTest.open(favourites.findViewById(R.id.rl_my_info)), "考研英语复习计划");
    }
}
