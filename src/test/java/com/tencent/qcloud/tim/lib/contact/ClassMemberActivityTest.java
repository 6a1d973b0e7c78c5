package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job: the class's members, from the class details (聊天, the class chat's title, after the program's sign-in) - both
 * are listed with their count, and in a VIP class a tap on the class teacher opens the one-to-one chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void classTeacherOpensTheirChat() throws Exception {
        Activity detail = ImHost.openClassDetail();
        // A VIP class (dlClassType 2) whose class teacher is 100002: a student may chat with the teacher.
        StandInServer.get().groups.get("c1001").custom.put("dlClassType", "2".getBytes());
        StandInServer.get().member("c1001", "100002").customInfo.put("userType", "classTeacher".getBytes());
        Activity members = ImHost.openRow(detail, detail.getString(R.string.dlim_class_member));
        View root = members.getWindow().getDecorView();
        ImHost.await("the members", () -> ImHost.findText(root, "student02") != null);
        assertNotNull(ImHost.findText(root, "student01"));
        assertNotNull(ImHost.findText(root, members.getString(R.string.dlim_class_member) + "(2)"));
        ChatActivity chat = (ChatActivity) ImHost.openRow(members, "student02");
        ChatInfo info = (ChatInfo) chat.getIntent().getSerializableExtra("chatInfo");
        assertEquals(V2TIMConversation.V2TIM_C2C, info.getType());
        assertEquals("100002", info.getId());
    }

    @Test
    public void countStaysAfterAPauseWithoutAStop() throws Exception {
        Activity detail = ImHost.openClassDetail();
        Activity members = ImHost.openRow(detail, detail.getString(R.string.dlim_class_member));
        View root = members.getWindow().getDecorView();
        String two = members.getString(R.string.dlim_class_member) + "(2)";
        ImHost.await("the members", () -> ImHost.findText(root, two) != null);
        // a dialog over the list pauses it, and its close resumes it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(members);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(members);
        ShadowLooper.idleMainLooper();
        assertNotNull("the title no longer shows " + two, ImHost.findText(root, two));
    }

    /** A classmate without a nickname is listed with the others. */
    @Test
    public void aMemberWithoutNicknameIsListed() throws Exception {
        Activity detail = ImHost.openClassDetail();
        StandInServer.get().users.get("100002").nickName = null;
        Activity members = ImHost.openRow(detail, detail.getString(R.string.dlim_class_member));
        View root = members.getWindow().getDecorView();
        ImHost.await("the members", () -> ImHost.findText(root, members.getString(R.string.dlim_class_member) + "(2)") != null);
    }
}
