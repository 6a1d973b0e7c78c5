package com.tencent.qcloud.tim.lib.chat;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job: a one-to-one chat with a classmate - a sent text reaches only the two of them, the answer shows, a group message does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneToOneChatTest {

    @Test
    public void textsGoBetweenTheTwo() throws Exception {
        BackendServer server = ImHost.start("100001");
        ChatInfo chat = new ChatInfo();
        chat.setType(V2TIMConversation.V2TIM_C2C);
        chat.setId("100002");
        chat.setChatName("student02");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", chat)).setup().get();
        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("are you coming?");
        ((ViewGroup) layout.getInputLayout()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        List<V2TIMMessage> thread = StandInServer.get().thread(StandInServer.c2cThread("100001", "100002"));
        assertEquals("100002", thread.get(thread.size() - 1).getUserID());

        // The classmate answers; a message of the class group is not part of this chat.
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        messages.sendMessageAs("100002", messages.createTextMessage("yes, at nine"), "100001", null, null);
        messages.sendMessageAs("100002", messages.createTextMessage("hello class"), null, "c1001", null);
        ShadowLooper.idleMainLooper();
        List<MessageInfo> shown = layout.getMessageLayout().getAdapter().getDataSource();
        assertEquals(2, shown.size());
        assertEquals("yes, at nine", shown.get(1).getTimMessage().getTextElem().getText());
        server.stop();
    }
}
