package com.pritaren.postgraduate.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.R;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dlnet.NetTestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Signing in as a user does, from the program's start. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Agrees the privacy dialog (ProgramStarter.agreePrivacy), opens the login route signed out, taps its account-login
     * icon, types the name and password, ticks the service terms and taps 登录; waits until the app has signed the user
     * in, closes the login screens and returns the main screen.
     */
    public static Activity asUser(String name, String password) throws Exception {
        Activity main = ProgramStarter.agreePrivacy();
        Activity entry = ProgramStarter.start("/login/LoginEntryActivity", new Bundle());
        LoginTestApp.clearClickThrottle();
        entry.findViewById(R.id.iv_dl_count).performClick();
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<LoginPasswordAct> login = Robolectric.buildActivity(LoginPasswordAct.class, next[0]).setup();
        Activity screen = login.get();
        LoginTestApp.clearClickThrottle();
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(name);
        ((EditText) screen.findViewById(R.id.et_login_psw)).setText(password);
        View agree = screen.findViewById(R.id.iv_service_select);
        if (!agree.isSelected()) {
            agree.performClick();
        }
        screen.findViewById(R.id.btn_login).performClick();
        NetTestApp.awaitMain(() -> SettingsHelper.isLoggedIn() && !SettingsHelper.getUserToken().isEmpty());
        // the login screens leave the process-wide bus, as closed screens do
        login.pause().stop().destroy();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(entry);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the sign-in opened
        }
        return main;
    }

    /** Taps the main screen's "my" tab (我的), which shows the signed-in user's name, where a signed-out user sees 立即登录. */
    public static void shownOnMyTab(Activity main, String name) throws Exception {
        View tab = ProgramStarter.find(main.getWindow().getDecorView(), "我的");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        NetTestApp.awaitMain(() -> ProgramStarter.find(main.getWindow().getDecorView(), name) != null);
        org.junit.Assert.assertNull(ProgramStarter.find(main.getWindow().getDecorView(), "立即登录"));
    }

    /** Signs in as the backend's user 100001 (student01). */
    public static Activity student01() throws Exception {
        return asUser("student01", "pass1234");
    }
}
