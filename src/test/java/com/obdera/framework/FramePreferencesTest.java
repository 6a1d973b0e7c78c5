package com.obdera.framework;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.NetTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Clearing the cookies at sign-out keeps the app's other preferences where the app reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class FramePreferencesTest {

    @Test
    public void clearingCookiesKeepsTheSession() {
        AppPreferences.getInstance().saveToken("t-1", "1", "60");
        FramePreferences.getInstance().saveCookies("");
        assertEquals("t-1", AppPreferences.getInstance().getToken());
        assertEquals("", AppPreferences.getInstance().getString("user_cookies", "?"));
    }
}
