package com.tencent.qcloud.tim.lib.chat;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFileMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomTextMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomStandardMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job: a classmate's custom messages (a shared file, a link) show their own views in the class chat; a tap opens them in the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomMessageTest {

    @Test
    public void sharedFileAndLinkShowAndOpen() throws Exception {
        BackendServer server = ImHost.start("100001");
        List<String> opened = ImHost.hostOpens();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("chatInfo", ImHost.classChat())).setup().get();

        CustomFileMessage file = new CustomFileMessage();
        file.setUrl("http://127.0.0.1:18960/files/chapter3.pdf");
        file.setFileName("chapter3.pdf");
        file.setFileSize(20480);
        CustomTextMessage link = new CustomTextMessage();
        link.setText("https://school.example/h5/report/math");
        send(item("TIMFileElem", file));
        send(item("TIMTextElem", link));

        View root = activity.getWindow().getDecorView();
        ImHost.await("the shared file", () -> ImHost.findText(root, "chapter3.pdf") != null);
        ImHost.tap(root, "chapter3.pdf");
        // The link shows as one while its page's title is read (no name lookup is waited for), then as its card.
        String reading = activity.getString(com.tencent.qcloud.tim.lib.R.string.dlim_chat_url_recognize);
        ImHost.await("the link", () -> ImHost.findText(root, link.getText()) != null || ImHost.findText(root, reading) != null);
        ImHost.tap(root, ImHost.findText(root, reading) != null ? reading : link.getText());
        assertEquals("[pdf http://127.0.0.1:18960/files/chapter3.pdf, https://school.example/h5/report/math]", opened.toString());
        server.stop();
    }

    private static CustomMessageInfo item(String type, Object content) {
        CustomMessageInfo item = new CustomMessageInfo();
        item.setSend_Account("100002");
        item.setMsgType(type);
        item.setMsgContent(content);
        return item;
    }

    /** Student02 shares one message with the class, as the chat kit sends a shared message (type 3). */
    private static void send(CustomMessageInfo item) {
        CustomStandardMessage shared = new CustomStandardMessage();
        shared.setMsgType("3");
        shared.setMsgTypeName("shared");
        shared.setMsgContent("");
        shared.setMsgDetailData(new Gson().toJson(Collections.singletonList(item)));
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        messages.sendMessageAs("100002", messages.createCustomMessage(new Gson().toJson(shared).getBytes()), null, "c1001", null);
    }
}
