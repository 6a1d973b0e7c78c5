package com.obdera.framework;

import android.app.Activity;
import android.os.Bundle;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.activity.SettingMoreActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** From the program's start: the network test of the more settings clears the cookies and keeps the app's other preferences where the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class FramePreferencesTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void clearingCookiesKeepsTheSession() throws Exception {
        ProgramStarter.agreePrivacy();
        // the start's token and device cookie, which come from the backend on other threads (a made-up token
        // would be refused by the next request and renewed)
        NetTestApp.awaitMain(() -> BackendServer.get().store().tokenValid(AppPreferences.getInstance().getToken())
                && AppPreferences.getInstance().getCookies().contains("bdp_uuid"));
        Activity more = ProgramStarter.start(SettingMoreActivity.class.getName(), new Bundle());
        String token = AppPreferences.getInstance().getToken();
        more.findViewById(R.id.net_setting).performClick();
        assertEquals(token, AppPreferences.getInstance().getToken());
        assertEquals("", AppPreferences.getInstance().getString("user_cookies", "?"));
    }
}
