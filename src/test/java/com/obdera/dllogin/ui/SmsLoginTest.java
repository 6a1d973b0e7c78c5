package com.obdera.dllogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.widget.PasswordEditView;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.R;
import com.pritaren.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: SMS login and registration. On the phone login screen (LoginActivity) a new phone asks for a code
 * (+/appLogin/sendMessage), LoginVerificationAct takes the code the backend stand-in sent and signs the phone in
 * (a new user), and PswSetAct sets the new user's password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SmsLoginTest {
    private static final String PHONE = "13900000009";

    @Test
    public void codeSignsANewPhoneInAndTheNewUserSetsAPassword() throws Exception {
        SettingsHelper.setPushOn(false);
        Activity phoneScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phoneScreen.findViewById(R.id.iv_service_select).performClick();
        ((EditText) phoneScreen.findViewById(R.id.edt_login_phone)).setText(PHONE);
        assertTrue(phoneScreen.findViewById(R.id.btn_login_phone_send).performClick());
        Intent verification = awaitStarted(phoneScreen, LoginVerificationAct.class);

        Activity codeScreen = Robolectric.buildActivity(LoginVerificationAct.class, verification).setup().get();
        String code = BackendServer.get().store().lastSmsCode(PHONE);
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(code);
        Intent setPassword = awaitStarted(codeScreen, PswSetAct.class);
        assertTrue(SettingsHelper.isPushOn());
        JsonObject user = BackendServer.get().store().find("users", "mobilePhone", PHONE);
        assertEquals(user.get("uid").getAsString(), SettingsHelper.getUserName());

        Activity passwordScreen = Robolectric.buildActivity(PswSetAct.class, setPassword).setup().get();
        PasswordEditView password = passwordScreen.findViewById(R.id.psw_edt_set);
        password.getPwdEdt().setText("newpass123");
        assertTrue(passwordScreen.findViewById(R.id.btn_confim).performClick());
        for (long end = System.currentTimeMillis() + 10000; !passwordScreen.isFinishing(); ) {
            assertTrue("the password was not set", System.currentTimeMillis() < end);
            step();
        }
        assertEquals("newpass123", user.get("passwd").getAsString());
    }

    /** The screen the given one opens next (waits 10 s at most for the backend's answer). */
    private static Intent awaitStarted(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            step();
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    private static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
