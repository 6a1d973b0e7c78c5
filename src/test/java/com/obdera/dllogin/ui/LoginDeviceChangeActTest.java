package com.obdera.dllogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * Job: the device-limit screen (LoginDeviceChangeAct, opened for the server's codes -12/-18) lists the devices
 * the account is signed in on (+/appLogin/bindEquipment); the chosen one is signed out (+/appLogin/equipmentOut)
 * and the screen closes so that the login can be tried again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class LoginDeviceChangeActTest {

    @Test
    public void listedDeviceIsSignedOutAndTheScreenCloses() throws Exception {
        SettingsHelper.setPushOn(false);
        Activity screen = Robolectric.buildActivity(LoginDeviceChangeAct.class, new Intent()
                .putExtra("user_name", "student02").putExtra("ssouid", "100002").putExtra("from_tag", 111))
                .setup().get();
        RecyclerView devices = screen.findViewById(R.id.rv_device);
        for (long end = System.currentTimeMillis() + 10000; devices.getAdapter().getItemCount() == 0; ) {
            assertTrue("no devices were listed", System.currentTimeMillis() < end);
            step();
        }
        assertEquals(1, devices.getAdapter().getItemCount());

        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.btn_device).performClick();
        for (long end = System.currentTimeMillis() + 10000; !screen.isFinishing(); ) {
            assertTrue("the device was not signed out", System.currentTimeMillis() < end);
            step();
        }
        assertTrue(BackendServer.get().store().findAll("devices", "uid", "100002").isEmpty());
        // the reset event also reaches login screens earlier tests left on the process-wide bus, which sign in
        // again: their answers land here, not in the next test's screen
        for (int i = 0; i < 50; i++) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
