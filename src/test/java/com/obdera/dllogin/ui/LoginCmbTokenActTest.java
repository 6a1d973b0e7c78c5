package com.obdera.dllogin.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: CMB token login. LoginCmbTokenAct, opened with the bank's token (extra accToken), signs in with it
 * (+/appLogin/cmbSdkMobileLogin); a token the server refuses shows its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class LoginCmbTokenActTest {

    @Test
    public void refusedTokenShowsTheServersMessage() throws Exception {
        SettingsHelper.setPushOn(false);
        Toast before = ShadowToast.getLatestToast();
        Robolectric.buildActivity(LoginCmbTokenAct.class,
                new Intent().putExtra("accToken", "token-from-the-bank")).setup().get();
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == before; ) {
            assertTrue("no answer was shown", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("招商银行登录凭证无效", firstText(ShadowToast.getLatestToast().getView()));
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
