package com.tencent.qcloud.tim.lib.contact;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the @-member picker lists the class's members and hands the picked one back to the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtMemberActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedMemberGoesBackToTheChat() throws Exception {
        server = ImHost.start("100001");
        GroupInfo group = new GroupInfo();
        group.setId("c1001");
        group.setChatName("Math Class One");
        // As the chat opens it when "@" is typed (request 1).
        AtMemberActivity activity = Robolectric.buildActivity(AtMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AtMemberActivity.class).putExtra("groupInfo", group)).setup().get();
        View root = activity.getWindow().getDecorView();
        ImHost.await("the member list", () -> ImHost.findText(root, "student02") != null);
        ImHost.tap(root, "student02");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(3, shadow.getResultCode());
        assertEquals("100002", shadow.getResultIntent().getStringExtra("user_id_select"));
    }
}
