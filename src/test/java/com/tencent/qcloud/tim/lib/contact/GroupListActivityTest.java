package com.tencent.qcloud.tim.lib.contact;

import android.app.Application;
import android.content.Intent;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Job: the class list (over Wi-Fi) shows the classes the backend lists for the user, named as their IM groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupListActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classListShowsTheUsersClasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        ImHost.onWifi();

        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class,
                new Intent(app, GroupListActivity.class)).setup().get();
        ImHost.await("the class list", () -> ImHost.findText(activity.getWindow().getDecorView(), "Math Class One") != null);
    }
}
