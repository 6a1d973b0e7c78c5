package com.tencent.qcloud.tim.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The IM screens as a user reaches them: from the program's start through the app's sign-in (class c1001 of the IM
 * stand-in's data), and the taps on their screens.
 */
public final class ImHost {

    private ImHost() {
    }

    /**
     * From the program's start, as a user goes: the privacy agreement, the app's sign-in as student01 (which starts IM
     * for user 100001), the home page's message icon, and the message centre's 聊天: the IM main screen.
     */
    public static ImMainActivity openIm() throws Exception {
        Activity main = ProgramStarter.agreePrivacy();
        StandInServer im = StandInServer.get();
        im.reset();
        im.addUser("100001", "student01", "");
        im.addUser("100002", "student02", "");
        im.addGroup("c1001", "Math Class One").custom.put("classID", "c1001".getBytes());
        im.addMember("c1001", "100001");
        im.addMember("c1001", "100002");
        // a classmate's message, so that the class's conversation is listed
        V2TIMManager.getMessageManager().sendMessageAs("100002",
                V2TIMManager.getMessageManager().createTextMessage("hello class"), null, "c1001", null);
        signInThroughTheApp();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the login opened
        }
        // the home page's top bar, over its inner page (whose own icon there opens the online service)
        topmost(main.getWindow().getDecorView(), com.pritaren.postgraduate.R.id.iv_comment).performClick();
        Activity centre = next();
        tap(centre.getWindow().getDecorView(), centre.getString(R.string.push_chat));
        return (ImMainActivity) next();
    }

    /** The class's chat (class c1001), opened from the IM main screen's conversation list. */
    public static ChatActivity openClassChat() throws Exception {
        return (ChatActivity) openRow(openIm(), "hello class");
    }

    /** The class details, from the class chat's title (over Wi-Fi). */
    public static Activity openClassDetail() throws Exception {
        onWifi();
        ChatActivity chat = openClassChat();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        await("the class details' entry", () -> layout.getTitleBar().getRightTitle().isShown());
        layout.getTitleBar().getRightTitle().performClick();
        return next();
    }

    /** The device is on mobile data. */
    public static void onMobileData() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the row showing this text when it shows, and returns the screen it opens. */
    public static Activity openRow(Activity from, String row) throws Exception {
        View root = from.getWindow().getDecorView();
        await("the row " + row, () -> findText(root, row) != null);
        tap(root, row);
        return next();
    }

    /** The last view with this id in drawing order, the one on top where several overlap. */
    private static View topmost(View v, int id) {
        View found = v.getId() == id ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View inner = topmost(((ViewGroup) v).getChildAt(i), id);
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** The screen the program opened last, as it opens: created, started and shown. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen opened");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /**
     * With the program itself (its Application, after the privacy agreement): the user signs in on the login
     * screen as student01, and the login starts IM for user 100001.
     */
    public static void signInThroughTheApp() throws Exception {
        // signed out of IM, so that the wait below sees this sign-in's IM start (an earlier test may have left 100001 in)
        V2TIMManager.getInstance().logout(null);
        Activity login = ProgramStarter.start(LoginPasswordAct.class.getName(), new Bundle());
        LoginTestApp.clearClickThrottle();
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_username)).setText("student01");
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_psw)).setText("pass1234");
        View agree = login.findViewById(com.obdera.dllogin.R.id.iv_service_select);
        if (!agree.isSelected()) {
            agree.performClick();
        }
        login.findViewById(com.obdera.dllogin.R.id.btn_login).performClick();
        await("the IM login", () -> "100001".equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** The device is on Wi-Fi. */
    public static void onWifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the row showing this text: the nearest view around the text that takes clicks. */
    public static void tap(View root, String text) {
        View row = findText(root, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The view showing exactly this text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies come from the backend on other threads). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out: " + what);
    }
}
