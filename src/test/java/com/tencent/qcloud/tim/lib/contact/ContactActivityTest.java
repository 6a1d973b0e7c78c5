package com.tencent.qcloud.tim.lib.contact;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: contacts - the friends and the classes (IM_classType 99), a search keeps what matches, and a class opens its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchedClassOpensItsChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        StandInServer.get().addFriends("100001", "100002");
        StandInServer.get().groups.get("c1001").custom.put("IM_classType", "99".getBytes());
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, new Intent(app, ContactActivity.class)).setup().get();
        View root = contacts.getWindow().getDecorView();
        ImHost.await("the friend and the class", () -> ImHost.findText(root, "student02") != null
                && ImHost.findText(root, "Math Class One") != null);

        ((EditText) contacts.findViewById(R.id.dlim_search_edit)).setText("math");
        ShadowLooper.idleMainLooper();
        assertNull(ImHost.findText(root, "student02"));
        ImHost.tap(root, "Math Class One");
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c1001", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }
}
