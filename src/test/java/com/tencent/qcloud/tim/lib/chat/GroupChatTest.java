package com.tencent.qcloud.tim.lib.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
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
import static org.junit.Assert.assertFalse;

/** Job: a class group chat - the IM starts after login, the chat screen opens, a sent text shows and reaches the group, a classmate's answer shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatTest {

    @Test
    public void sentTextShowsInTheChatAndReachesTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = ImHost.start("100001");
        StandInServer im = StandInServer.get();

        ChatInfo chat = ImHost.classChat();
        Intent intent = new Intent(app, ChatActivity.class).putExtra("chatInfo", chat);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse("the chat closed itself", activity.isFinishing());

        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("hello class");
        ((ViewGroup) layout.getInputLayout()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        List<MessageInfo> shown = layout.getMessageLayout().getAdapter().getDataSource();
        MessageInfo last = shown.get(shown.size() - 1);
        assertEquals("hello class", last.getTimMessage().getTextElem().getText());
        List<V2TIMMessage> sent = im.thread("group_c1001");
        assertEquals("100001", sent.get(sent.size() - 1).getSender());
        assertEquals("hello class", sent.get(sent.size() - 1).getTextElem().getText());

        // A classmate answers from their own client: the answer shows at the end of the open chat.
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        messages.sendMessageAs("100002", messages.createTextMessage("hello student01"), null, "c1001", null);
        ShadowLooper.idleMainLooper();
        MessageInfo answer = shown.get(shown.size() - 1);
        assertEquals("hello student01", answer.getTimMessage().getTextElem().getText());
        assertFalse(answer.isSelf());
        server.stop();
    }

    @Test
    public void latestNoticeShowsAboveTheChat() throws Exception {
        BackendServer server = ImHost.start("100001");
        ImHost.onWifi();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("chatInfo", ImHost.classChat())).setup().get();
        NoticeLayout banner = ((ChatLayout) activity.findViewById(R.id.chat_layout)).getNoticeApplyLayout();
        ImHost.await("the notice banner", () -> banner.getVisibility() == View.VISIBLE
                && "Chapter 3 homework is due on Friday.".equals(banner.getContentMiddle().getText().toString()));
        server.stop();
    }

    @Test
    public void unsentTextComesBackAsTheDraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = ImHost.start("100001");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("chatInfo", ImHost.classChat());
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((ChatLayout) first.findViewById(R.id.chat_layout)).getInputLayout().getInputText().setText("half a thought");
        first.onBackPressed();
        ShadowLooper.idleMainLooper();

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("half a thought",
                ((ChatLayout) again.findViewById(R.id.chat_layout)).getInputLayout().getInputText().getText().toString());
        server.stop();
    }
}
