/*
 * Each test signs in through ImHost.openClassChat, then has user 100002 post custom messages to
 * class c1001 with sendMessageAs. Every message is a CustomStandardMessage whose detail data is a
 * JSON list of CustomMessageInfo entries. Type "3" carries shared items and type "2" carries
 * merged ones. The tests wait on the main looper until the chat shows the entry, tap it, and check
 * what opens: opened() for the web page screen, or the MergeMessageShowActivity.
 */
package com.tencent.qcloud.tim.lib.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.message.MergeMessageShowActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFileMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomTextMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomVideoMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomStandardMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: custom messages in the class chat (聊天, after the program's sign-in) - a classmate's shared file and link show
 * their own views, a tap opens them in the app's web page screen (through the app's ImHostListener); a teacher's merged
 * messages open with their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {

    /**
     * Runs once before all tests in the class, so the backend is shared by every test below.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void sharedFileLinkAndMergedMessagesOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // openClassChat resets the server's users and group and posts "hello class", so each test
        // starts with exactly one message in the chat.
        ChatActivity activity = ImHost.openClassChat();
        CustomFileMessage file = new CustomFileMessage();
        file.setUrl("http://127.0.0.1:18960/files/chapter3.pdf");
        file.setFileName("chapter3.pdf");
        file.setFileSize(20480);
        CustomTextMessage link = new CustomTextMessage();
        link.setText("https://school.example/h5/report/math");
        // Two separate messages, each wrapping a single entry, rather than one message with two
        // entries.
        send("3", "shared", Collections.singletonList(item("TIMFileElem", file)));
        send("3", "shared", Collections.singletonList(item("TIMTextElem", link)));
        View root = activity.getWindow().getDecorView();
        ImHost.await("the shared file", () -> ImHost.findText(root, "chapter3.pdf") != null);
        // tap climbs from the text to the nearest ancestor with a click listener, so the whole
        // file view takes the click.
        ImHost.tap(root, "chapter3.pdf");
        // opened() drains every started screen and checks the last, so the file tap must end on
        // PubH5DetailAcitivty carrying the file's url.
        assertEquals("http://127.0.0.1:18960/files/chapter3.pdf", opened(app, PubH5DetailAcitivty.class).getStringExtra("url"));
        // The link shows as one while its page's title is read (no name lookup is waited for), then as its card.
        String reading = activity.getString(com.tencent.qcloud.tim.lib.R.string.dlim_chat_url_recognize);
        ImHost.await("the link", () -> ImHost.findText(root, link.getText()) != null || ImHost.findText(root, reading) != null);
        // Whichever form shows at this moment is tapped, and the reading text is preferred when
        // both are present.
        ImHost.tap(root, ImHost.findText(root, reading) != null ? reading : link.getText());
        assertEquals(link.getText(), opened(app, PubH5DetailAcitivty.class).getStringExtra("url"));

        CustomTextMessage first = new CustomTextMessage();
        first.setText("first point");
        CustomTextMessage second = new CustomTextMessage();
        second.setText("second point");
        send("2", "聊天记录", Arrays.asList(item("TIMTextElem", first), item("TIMTextElem", second)));
        // the link's card opens (taller) once its page is read, below it the user scrolls to the newest message
        MessageLayout messages = ((ChatLayout) activity.findViewById(com.tencent.qcloud.tim.lib.R.id.chat_layout)).getMessageLayout();
        // 4 rows: "hello class", the shared file, the shared link and the merged message.
        ImHost.await("the merged message", () -> messages.getAdapter().getItemCount() == 4);
        // Rows only become child views once laid out, and findText walks child views, so the
        // merged row must be scrolled into view first.
        messages.scrollToEnd();
        MergeMessageShowActivity merged = (MergeMessageShowActivity) ImHost.openRow(activity, "聊天记录");
        View shown = merged.getWindow().getDecorView();
        assertNotNull(ImHost.findText(shown, "first point"));
        assertNotNull(ImHost.findText(shown, "second point"));
        // The 链接描述 view is present in the merged screen's tree but not shown.
        assertFalse("a text entry's link card hides with its layout", ImHost.findText(shown, "链接描述").isShown());
    }

    @Test
    public void sharedVideoShowsItsLengthInMinutesAndSeconds() throws Exception {
        ChatActivity activity = ImHost.openClassChat();
        CustomVideoMessage video = new CustomVideoMessage();
        video.setVideoUrl("http://127.0.0.1:18960/files/lesson.mp4");
        // 75 seconds is 1 minute and 15 seconds, so the row is expected to read "01:15".
        video.setVideoSecond(75);
        send("3", "shared", Collections.singletonList(item("TIMVideoFileElem", video)));
        View root = activity.getWindow().getDecorView();
        ImHost.await("the video's length", () -> ImHost.findText(root, "01:15") != null);
    }

    @Test
    public void mergedPictureThatIsNoPictureLeavesTheOtherEntriesShown() throws Exception {
        ChatActivity activity = ImHost.openClassChat();
        CustomTextMessage after = new CustomTextMessage();
        after.setText("after the picture");
        // the picture's content is plain text, not the picture's fields
        send("2", "课堂记录", Arrays.asList(item("TIMImageElem", "photo"), item("TIMTextElem", after)));
        MessageLayout messages = ((ChatLayout) activity.findViewById(com.tencent.qcloud.tim.lib.R.id.chat_layout)).getMessageLayout();
        View root = activity.getWindow().getDecorView();
        ImHost.await("the merged message", () -> {
            // The scroll is repeated on each poll because the merged row may arrive after an
            // earlier scroll.
            messages.scrollToEnd();
            return ImHost.findText(root, "课堂记录") != null;
        });
        View shown = ImHost.openRow(activity, "课堂记录").getWindow().getDecorView();
        assertNotNull(ImHost.findText(shown, "after the picture"));
    }

    /** The last screen started, which is of this class. */
    private static Intent opened(Application app, Class<?> screen) {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and keeps the newest.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        assertEquals(screen.getName(), last.getComponent().getClassName());
        return last;
    }

    private static CustomMessageInfo item(String type, Object content) {
        CustomMessageInfo item = new CustomMessageInfo();
        // Every entry is sent as 100002, the classmate added in openIm.
        item.setSend_Account("100002");
        item.setMsgType(type);
        item.setMsgContent(content);
        return item;
    }

    /** Student02's client sends these messages to the class as one, as the chat kit sends shared (3) and merged (2) ones. */
    private static void send(String type, String name, List<CustomMessageInfo> items) {
        CustomStandardMessage shared = new CustomStandardMessage();
        shared.setMsgType(type);
        shared.setMsgTypeName(name);
        shared.setMsgContent("");
        // The entries travel as a JSON string inside the message, with an empty msgContent.
        shared.setMsgDetailData(new Gson().toJson(items));
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        // The whole message is serialised again to JSON bytes as the custom payload, sent by
        // 100002 to group c1001 with no single receiver.
        messages.sendMessageAs("100002", messages.createCustomMessage(new Gson().toJson(shared).getBytes()), null, "c1001", null);
    }
}
