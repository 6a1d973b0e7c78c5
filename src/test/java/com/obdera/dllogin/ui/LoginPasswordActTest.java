package com.obdera.dllogin.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: password login on LoginPasswordAct (its LoginAccountView) against the backend stand-in. A wrong password
 * shows the server's message and leaves the user signed out; the right one signs in and keeps the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class LoginPasswordActTest {

    @Test
    public void wrongPasswordShowsTheServersErrorAndRightOneSignsIn() throws Exception {
        SettingsHelper.setPushOn(false);
        Activity screen = Robolectric.buildActivity(LoginPasswordAct.class).setup().get();

        Toast shown = ShadowToast.getLatestToast();
        login(screen, "student01", "not-the-password");
        while (ShadowToast.getLatestToast() == shown) {
            step();
        }
        assertEquals("用户名或密码错误", firstText(ShadowToast.getLatestToast().getView()));
        assertFalse(SettingsHelper.isPushOn());

        login(screen, "student01", "pass1234");
        while (!SettingsHelper.isPushOn()) {
            step();
        }
        assertEquals("100001", SettingsHelper.getUserName());
        assertFalse(SettingsHelper.getUserToken().isEmpty());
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

    private static long deadline;

    /** Lets the request's answer reach the main thread (10 s at most per test). */
    private static void step() throws InterruptedException {
        if (deadline == 0) {
            deadline = System.currentTimeMillis() + 10000;
        }
        assertTrue("no answer from the backend stand-in", System.currentTimeMillis() < deadline);
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
