/*
 * Tests the contacts screen reached from the conversation list's title button. Each test first
 * sets data in StandInServer: friends, group c1001's IM_classType and show name, or a user without
 * a nickname. It then clicks the title bar's right group and waits on the screen ImHost.next()
 * returns, because the rows load asynchronously. The first test also filters by search text and
 * opens the class's chat. The other two only check that an entry lacking a field does not keep the
 * list from showing.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job: contacts, from the conversation list's title (聊天, after the program's sign-in) - the friends and the classes
 * (IM_classType 99), a search keeps what matches, and a class opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void searchedClassOpensItsChat() throws Exception {
        ImMainActivity im = ImHost.openIm();
        StandInServer.get().addFriends("100001", "100002");
        // Setting IM_classType to "99" in c1001's custom data is what lets the group appear among
        // the classes here.
        StandInServer.get().groups.get("c1001").custom.put("IM_classType", "99".getBytes());
        // The row shows this show name, and the search and the tap below both go by it.
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        ((ConversationLayout) im.findViewById(R.id.conversation_layout)).getTitleBar().getRightGroup().performClick();
        Activity contacts = ImHost.next();
        View root = contacts.getWindow().getDecorView();
        // Both rows must be shown before searching. Otherwise the null check after the search
        // could pass only because the friend had not loaded yet.
        ImHost.await("the friend and the class", () -> ImHost.findText(root, "student02") != null
                && ImHost.findText(root, "Math Class One") != null);
        ((EditText) contacts.findViewById(R.id.dlim_search_edit)).setText("math");
        // The filter's effect is waited for by idling the main looper before the rows are checked.
        ShadowLooper.idleMainLooper();
        assertNull(ImHost.findText(root, "student02"));
        ChatActivity chat = (ChatActivity) ImHost.openRow(contacts, "Math Class One");
        // The chat opens with a ChatInfo under "chatInfo" whose ID is the group's, c1001.
        assertEquals("c1001", ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId());
    }

    /** A class whose IM group has no show name is listed under the group's name. */
    @Test
    public void aClassWithoutShowNameShowsItsName() throws Exception {
        ImMainActivity im = ImHost.openIm();
        // No show name is put here, so "Math Class One" has to come from the group's own name.
        StandInServer.get().groups.get("c1001").custom.put("IM_classType", "99".getBytes());
        ((ConversationLayout) im.findViewById(R.id.conversation_layout)).getTitleBar().getRightGroup().performClick();
        View root = ImHost.next().getWindow().getDecorView();
        ImHost.await("the class", () -> ImHost.findText(root, "Math Class One") != null);
    }

    /** A friend without a nickname is listed with the others. */
    @Test
    public void aFriendWithoutNicknameIsListed() throws Exception {
        ImMainActivity im = ImHost.openIm();
        StandInServer.get().addFriends("100001", "100002");
        // User 100003 is added with a null nickname and becomes a friend too. The await below
        // passes only if the list still renders student02 alongside that entry.
        StandInServer.get().addUser("100003", null, "");
        StandInServer.get().addFriends("100001", "100003");
        ((ConversationLayout) im.findViewById(R.id.conversation_layout)).getTitleBar().getRightGroup().performClick();
        View root = ImHost.next().getWindow().getDecorView();
        ImHost.await("the friends", () -> ImHost.findText(root, "student02") != null);
    }
}
