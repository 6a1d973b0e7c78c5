package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.MergeMessageShowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: a teacher merges chosen messages into one; the merged message opens and shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergeForwardTest {
    private BackendServer server;

    @After
    public void tearDown() {
        TuikitUtilManager.getInstance().setClientType(TuikitUtilManager.STUDENT_CLIENT);
        server.stop();
    }

    @Test
    public void mergedMessagesOpenWithTheChosenTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        TuikitUtilManager.getInstance().setClientType(TuikitUtilManager.TEACHER_CLIENT);
        ChatInfo chat = ImHost.classChat();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chatInfo", chat)).setup().get();
        MineChatLayout layout = activity.findViewById(R.id.chat_layout);
        for (String text : new String[]{"first point", "second point"}) {
            layout.getInputLayout().getInputText().setText(text);
            ((ViewGroup) layout.getInputLayout()).getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
        }

        layout.showSelectedMessage();
        ShadowLooper.idleMainLooper();
        List<CheckBox> boxes = new ArrayList<>();
        collect(layout.getMessageLayout(), boxes);
        assertEquals(2, boxes.size());
        for (CheckBox box : boxes) {
            box.performClick();
        }
        layout.getTransmitLayout().performClick();
        ShadowLooper.idleMainLooper();

        ImHost.tap(layout.getMessageLayout(), "聊天记录");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MergeMessageShowActivity.class.getName(), open.getComponent().getClassName());
        MergeMessageShowActivity shown = Robolectric.buildActivity(MergeMessageShowActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        View root = shown.getWindow().getDecorView();
        assertNotNull(ImHost.findText(root, "first point"));
        assertNotNull(ImHost.findText(root, "second point"));
    }

    private static void collect(View v, List<CheckBox> out) {
        if (v instanceof CheckBox && v.getVisibility() == View.VISIBLE) {
            out.add((CheckBox) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
