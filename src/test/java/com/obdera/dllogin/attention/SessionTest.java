package com.obdera.dllogin.attention;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.user.RealBaseUser;
import com.obdera.businesscommon.provider.LoginUserProvider;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.IAutoLoginProvider;
import com.obdera.router.login.provider.ILoginOutProvider;
import com.pritaren.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: at start the app signs the saved user in again (the autoLoginProvider route) and keeps the new session;
 * logout (the loginOutProvider route) clears the session and the saved user, and so does a kick-out that the
 * watchdog broadcasts (KickReceiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SessionTest {

    @Test
    public void savedUserIsSignedInAgainAtStartAndLogoutClearsTheSession() throws Exception {
        // What an earlier password login left behind.
        RealBaseUser saved = new RealBaseUser();
        saved.setUserName("student01");
        saved.setUid("100001");
        saved.setUserPsw("pass1234");
        LoginUserProvider.saveLoginUser(saved);
        SettingsHelper.setUserName("100001");
        SettingsHelper.setUserToken("");
        SettingsHelper.setPushOn(true);

        Router.getInstance().getService(IAutoLoginProvider.class).autoLogin();
        for (long end = System.currentTimeMillis() + 10000; SettingsHelper.getUserToken().isEmpty(); ) {
            assertTrue("the saved user was not signed in again", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JsonObject> sessions = BackendServer.get().store().findAll("sessions", "uid", "100001");
        assertEquals(sessions.get(sessions.size() - 1).get("sid").getAsString(), SettingsHelper.getUserToken());

        Router.getInstance().getService(ILoginOutProvider.class).logout();
        assertFalse(SettingsHelper.isPushOn());
        assertEquals("", SettingsHelper.getUserToken());
        assertNull(LoginUserProvider.getLoginUser("student01"));
    }

    @Test
    public void kickFromTheWatchDogSignsTheUserOut() {
        SettingsHelper.setUserName("100001");
        SettingsHelper.setUserToken("sid-before-kick");
        SettingsHelper.setPushOn(true);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.BRAOADCAST_ACTION_KICK")
                .putExtra("WatchDog_message", "您的账号已在其他设备登录"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SettingsHelper.isPushOn());
        assertEquals("", SettingsHelper.getUserToken());
    }
}
