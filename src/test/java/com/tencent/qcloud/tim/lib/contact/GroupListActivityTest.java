package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the class list, after the program's sign-in (nothing in the tree opens it: it opens by its Intent) - over Wi-Fi it
 * shows the classes the backend lists for the user, named as their IM groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void classListShowsTheUsersClasses() throws Exception {
        ImHost.onWifi();
        ImHost.openIm();
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        Activity activity = ProgramStarter.start(GroupListActivity.class.getName(), null);
        ImHost.await("the class list", () -> ImHost.findText(activity.getWindow().getDecorView(), "Math Class One") != null);
    }
}
