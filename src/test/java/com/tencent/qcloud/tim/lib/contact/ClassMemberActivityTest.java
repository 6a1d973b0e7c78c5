package com.tencent.qcloud.tim.lib.contact;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMConversation;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: the class's members - both are listed with their count, and in a VIP class a tap on the class teacher opens the one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassMemberActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classTeacherOpensTheirChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        // A VIP class (dlClassType 2) whose class teacher is 100002: a student may chat with the teacher.
        StandInServer.get().groups.get("c1001").custom.put("dlClassType", "2".getBytes());
        StandInServer.get().member("c1001", "100002").customInfo.put("userType", "classTeacher".getBytes());
        // As the class details' member row opens it.
        ClassMemberActivity members = Robolectric.buildActivity(ClassMemberActivity.class,
                new Intent(app, ClassMemberActivity.class).putExtra("group_id", "c1001")).setup().get();
        View root = members.getWindow().getDecorView();
        ImHost.await("the members", () -> ImHost.findText(root, "student02") != null);
        assertNotNull(ImHost.findText(root, "student01"));
        assertNotNull(ImHost.findText(root, app.getString(R.string.dlim_class_member) + "(2)"));
        ImHost.tap(root, "student02");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(V2TIMConversation.V2TIM_C2C, info.getType());
        assertEquals("100002", info.getId());
    }
}
