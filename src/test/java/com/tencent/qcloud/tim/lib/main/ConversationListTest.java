package com.tencent.qcloud.tim.lib.main;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the conversation list shows the class chat with its last message, and a tap opens that chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationListTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classChatIsListedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        ChatInfo chat = ImHost.classChat();
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chatInfo", chat)).setup().get();
        ChatLayout layout = chatScreen.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("see you in class");
        ((ViewGroup) layout.getInputLayout()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        ImMainActivity main = Robolectric.buildActivity(ImMainActivity.class, new Intent(app, ImMainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        ImHost.await("the class conversation", () -> ImHost.findText(root, "see you in class") != null);
        ImHost.tap(root, "see you in class");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1001", ((ChatInfo) open.getSerializableExtra("chatInfo")).getId());
    }
}
