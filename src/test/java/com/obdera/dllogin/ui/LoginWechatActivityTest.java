package com.obdera.dllogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: one-tap login with no phone from the carrier SDK falls back to the main login screen
 * (LoginWechatActivity); there, WeChat and QQ login with neither app installed say so and the screen stays usable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class LoginWechatActivityTest {

    @Test
    public void oneTapWithoutPhoneOpensTheMainLoginScreen() {
        SettingsHelper.setPushOn(false);
        ActivityController<LoginEntryActivity> entry = Robolectric.buildActivity(LoginEntryActivity.class,
                new Intent().putExtra("from_tag", 3));
        entry.setup();
        Intent next = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(LoginWechatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("from_tag", -1));
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void wechatAndQqWithoutTheirAppsSaySoAndTheScreenStaysUsable() {
        SettingsHelper.setPushOn(false);
        // the push handler is process-wide: drop one an earlier test's application registered (its screens' actions)
        com.obdera.dljpush.dispatch.PushActionDispatcher.setHandler(null);
        Activity screen = Robolectric.buildActivity(LoginWechatActivity.class).setup().get();
        screen.findViewById(R.id.iv_service_select).performClick();

        click(screen, R.id.btn_login_wechat);
        assertEquals(screen.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());

        click(screen, R.id.iv_dl_qq);
        assertEquals("QQ授权出错！", firstText(ShadowToast.getLatestToast().getView()));

        assertFalse(screen.isFinishing());
        click(screen, R.id.iv_dl_count);
        assertEquals(LoginPasswordAct.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(Activity screen, int id) {
        LoginTestApp.clearClickThrottle();
        Toast before = ShadowToast.getLatestToast();
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        if (id != R.id.iv_dl_count) {
            assertTrue("nothing was shown", ShadowToast.getLatestToast() != before);
        }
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
