package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.contact.adapter.MemberListAdapter;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

    /** A row bound to a class, then to a member before the class's icons come, keeps the member's own icon. */
    @Test
    public void aLateClassIconStaysOutOfAMembersRow() throws Exception {
        Activity detail = ImHost.openClassDetail();
        Activity members = ImHost.openRow(detail, detail.getString(R.string.dlim_class_member));
        ImHost.await("the members", () -> ImHost.findText(members.getWindow().getDecorView(), "student02") != null);
        Field field = ClassMemberActivity.class.getDeclaredField("mMemberAdapter");
        field.setAccessible(true);
        MemberListAdapter adapter = (MemberListAdapter) field.get(members);
        View list = members.findViewById(R.id.dlim_class_member_rv);
        ContactItemBean group = new ContactItemBean("c1001");
        group.setGroup(true);
        // the row is bound to the class, then (the list scrolled on) to a member without an avatar, before any answer comes
        for (ContactItemBean row : new ContactItemBean[]{group, new ContactItemBean("100003")}) {
            adapter.setListData(new ArrayList<>(Collections.singletonList(row)));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        ShadowLooper.idleMainLooper();
        assertNull(new DrawableImageViewTarget((ImageView) list.findViewById(R.id.dlim_member_icon)).getRequest());
    }
}
