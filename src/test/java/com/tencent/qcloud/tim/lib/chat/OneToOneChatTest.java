/*
 * Drives a one-to-one chat through the IM screens under Robolectric. The test opens the IM main
 * screen and makes 100001 and 100002 friends in StandInServer. It goes from the conversation
 * list's title button to the contacts, opens student02's chat, sends a text and checks the last
 * message in the pair's c2c thread. It then sends two messages as 100002, one to 100001 and one to
 * group c1001, and checks that the chat's adapter holds only the direct one. Main-looper idles
 * between the steps let queued work and callbacks run before each check.
 */
package com.tencent.qcloud.tim.lib.chat;

import android.view.ViewGroup;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job: a one-to-one chat with a classmate, from the program's start (聊天, the contacts, the friend) - a sent text reaches
 * only the two of them, the answer shows, a group message does not.
 */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

    /**
     * Runs once before every test in the class, so all tests here share one started backend.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void textsGoBetweenTheTwo() throws Exception {
        ImMainActivity im = ImHost.openIm();
        // The friendship has to exist before the contacts open, or there is no student02 row to
        // open below.
        StandInServer.get().addFriends("100001", "100002");
        ((ConversationLayout) im.findViewById(R.id.conversation_layout)).getTitleBar().getRightGroup().performClick();
        // ImHost.next() is the screen the title button started; the student02 row on it is opened,
        // and the result is cast to ChatActivity.
        ChatActivity activity = (ChatActivity) ImHost.openRow(ImHost.next(), "student02");
        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("are you coming?");
        ((ViewGroup) layout.getInputLayout()).getChildAt(1).performClick();
        // The send is queued on the main looper; idling runs it before the thread is read.
        ShadowLooper.idleMainLooper();
        List<V2TIMMessage> thread = StandInServer.get().thread(StandInServer.c2cThread("100001", "100002"));
        // The thread's last message must carry 100002 as its user ID, so the typed text landed in
        // this pair's thread.
        assertEquals("100002", thread.get(thread.size() - 1).getUserID());

        // The classmate answers; a message of the class group is not part of this chat.
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        // Sent as 100002 to user 100001 with no group, so it belongs to this chat.
        messages.sendMessageAs("100002", messages.createTextMessage("yes, at nine"), "100001", null, null);
        // Same sender, but to group c1001 with no user; the open chat has to leave it out.
        messages.sendMessageAs("100002", messages.createTextMessage("hello again"), null, "c1001", null);
        ShadowLooper.idleMainLooper();
        List<MessageInfo> shown = layout.getMessageLayout().getAdapter().getDataSource();
        // Two rows: the sent text and the answer. A leaked group message would make it three.
        assertEquals(2, shown.size());
        // The answer follows the sent text, so it sits at index 1.
        assertEquals("yes, at nine", shown.get(1).getTimMessage().getTextElem().getText());
    }
}
