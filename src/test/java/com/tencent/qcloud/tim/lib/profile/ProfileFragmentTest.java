package com.tencent.qcloud.tim.lib.profile;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cdel.com.imcommonuilib.activity.PunchInListActivity;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the IM profile's punch-in entry. The user has one class that is not VIP (the other, type 10, is
 * left out), so the entry shows and opens that class's punch-in list directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileFragmentTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void punchInEntryOpensTheOnlyClass() throws Exception {
        server = ImHost.start("100001");
        ImHost.onWifi();
        // Nothing in the tree hosts the profile yet; an activity hosts it as the app's IM screen would.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();

        View entry = host.findViewById(R.id.dlim_check_in);
        ImHost.await("the punch-in entry", () -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PunchInListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1001", open.getStringExtra("classID"));
    }
}
