package com.obdera.dllogin.ui;

import android.app.Activity;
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
 * Job: forgot password. On LoginFindPasswrodAct the phone gets a reset code (+/appLogin/sendMessage, type 1), and
 * the code with the new password twice resets the password (+/appLogin/findPassWord); the screen then closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class LoginFindPasswrodActTest {
    private static final String PHONE = "13800000002";

    @Test
    public void codeAndNewPasswordResetThePassword() throws Exception {
        SettingsHelper.setPushOn(false);
        Activity screen = Robolectric.buildActivity(LoginFindPasswrodAct.class).setup().get();
        BackendServer backend = BackendServer.get();
        ((EditText) screen.findViewById(R.id.edt_phone)).setText(PHONE);
        screen.findViewById(R.id.tv_verfiacation).performClick();
        for (long end = System.currentTimeMillis() + 10000; backend.store().lastSmsCode(PHONE) == null; ) {
            assertTrue("no reset code was sent", System.currentTimeMillis() < end);
            step();
        }

        ((EditText) screen.findViewById(R.id.edt_verfication)).setText(backend.store().lastSmsCode(PHONE));
        ((PasswordEditView) screen.findViewById(R.id.pdv)).getPwdEdt().setText("reset5678");
        ((PasswordEditView) screen.findViewById(R.id.pdv_again)).getPwdEdt().setText("reset5678");
        screen.findViewById(R.id.btn_login_phone_send).performClick();
        for (long end = System.currentTimeMillis() + 10000; !screen.isFinishing(); ) {
            assertTrue("the password was not reset", System.currentTimeMillis() < end);
            step();
        }
        JsonObject user = backend.store().find("users", "mobilePhone", PHONE);
        assertEquals("reset5678", user.get("passwd").getAsString());
    }

    private static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
