package com.obdera.dllogin.ui;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.settings.SettingsHelper;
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
 * Job: account security, WeChat binding (SafeSettingWeChatActivity). A signed-in user whose account has WeChat
 * bound sees the bound name; unbinding, confirmed in the dialog, unbinds it at the server and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SafeSettingWeChatActivityTest {

    @Test
    public void boundWechatIsShownAndUnbindingIsConfirmedAndDone() throws Exception {
        BackendServer backend = BackendServer.get();
        JsonObject user = backend.store().find("users", "uid", "100002");
        JsonObject session = new JsonObject();
        session.addProperty("sid", "sid-of-student02");
        session.addProperty("uid", "100002");
        session.addProperty("mid", "");
        backend.store().insert("sessions", session);
        SettingsHelper.setUserName("100002");
        SettingsHelper.setUserToken("sid-of-student02");
        SettingsHelper.setPushOn(true);

        Activity screen = Robolectric.buildActivity(SafeSettingWeChatActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.tv_bind_state);
        awaitText(state, "student02");

        screen.findViewById(R.id.ll_safe_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = (DialogFragment) f;
            }
        }
        confirm.getDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        awaitText(state, screen.getString(R.string.unbind_string));
        assertEquals("0", user.get("isBindWechat").getAsString());
    }

    private static void awaitText(TextView view, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !text.contentEquals(view.getText()); ) {
            assertTrue("shown: " + view.getText(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
