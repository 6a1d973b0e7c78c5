package com.tencent.qcloud.tim.lib.contact;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the blacklist lists a blocked classmate; their profile opens from it, and its message button opens the one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackListActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void blockedClassmateOpensTheirProfileAndChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        StandInServer.get().blackListOf("100001").add("100002");
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class, new Intent(app, BlackListActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        ImHost.await("the blocked classmate", () -> ImHost.findText(root, "student02") != null);
        ImHost.tap(root, "student02");

        Intent profileIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, profileIntent).setup().get();
        ImHost.tap(profile.getWindow().getDecorView(), app.getString(R.string.profile_msg));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("100002", info.getId());
        assertEquals("student02", info.getChatName());
    }
}
