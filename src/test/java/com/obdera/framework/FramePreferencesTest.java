package com.obdera.framework;

import android.app.Activity;
import android.os.Bundle;

import com.obdera.businesscommon.helper.AppPreferences;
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
    public void clearingCookiesKeepsTheSession() {
        ProgramStarter.agreePrivacy();
        AppPreferences.getInstance().saveToken("t-1", "1", "60");
        AppPreferences.getInstance().setCookies("c=1");
        Activity more = ProgramStarter.start(SettingMoreActivity.class.getName(), new Bundle());
        more.findViewById(R.id.net_setting).performClick();
        assertEquals("t-1", AppPreferences.getInstance().getToken());
        assertEquals("", AppPreferences.getInstance().getString("user_cookies", "?"));
    }
}
