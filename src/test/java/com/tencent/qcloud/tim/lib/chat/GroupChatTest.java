/*
 * Drives the class c1001 chat through ImHost, setting the network type or fields of a
 * StandInServer member before a chat opens. Classmate messages are injected with sendMessageAs as
 * 100002. Results are checked on both sides: the chat adapter's data and views, and the group's
 * thread as StandInServer stores it. The private helpers stand in for the user: dragDown feeds raw
 * touch events to the list, row makes and binds a holder for one position, and pick answers the
 * picker with a real temp file.
 */
package com.tencent.qcloud.tim.lib.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pritaren.postgraduate.hlsplayer.activity.CourseLookUpHandoutActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cdel.com.imcommonuilib.widget.PicViewerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a class group chat, from the program's start - the conversation list's class row opens the chat, whose latest
 * notice shows above it (over Wi-Fi); a sent text shows and reaches the group, a classmate's answer shows; a picture and
 * a file picked from the input reach the group, a classmate's open on a tap; a chat longer than a page shows its older
 * messages above as the user drags to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** On mobile data the class's latest notice shows above the chat too. */
    @Test
    public void onMobileDataTheNoticeShows() throws Exception {
        // Set before the chat opens, so the chat starts on mobile data.
        ImHost.onMobileData();
        NoticeLayout banner = ((ChatLayout) ImHost.openClassChat().findViewById(R.id.chat_layout)).getNoticeApplyLayout();
        // The notice comes from the backend, so its banner is awaited rather than checked right
        // away.
        ImHost.await("the notice banner", () -> banner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sentTextShowsInTheChatAndReachesTheGroup() throws Exception {
        ImHost.onWifi();
        ChatActivity activity = ImHost.openClassChat();
        assertFalse("the chat closed itself", activity.isFinishing());
        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        NoticeLayout banner = layout.getNoticeApplyLayout();
        // Both the banner's visibility and the notice text from the backend are awaited together.
        ImHost.await("the notice banner", () -> banner.getVisibility() == View.VISIBLE
                && "Chapter 3 homework is due on Friday.".equals(banner.getContentMiddle().getText().toString()));

        layout.getInputLayout().getInputText().setText("hello student02");
        ((ViewGroup) layout.getInputLayout()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        List<MessageInfo> shown = layout.getMessageLayout().getAdapter().getDataSource();
        assertEquals("hello student02", shown.get(shown.size() - 1).getTimMessage().getTextElem().getText());
        // The group's thread as the server holds it, oldest first, so its last entry is the newest
        // message.
        List<V2TIMMessage> sent = StandInServer.get().thread("group_c1001");
        assertEquals("100001", sent.get(sent.size() - 1).getSender());
        assertEquals("hello student02", sent.get(sent.size() - 1).getTextElem().getText());

        // A classmate answers from their own client: the answer shows at the end of the open chat.
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        messages.sendMessageAs("100002", messages.createTextMessage("hello student01"), null, "c1001", null);
        ShadowLooper.idleMainLooper();
        // Reads the list taken above once more, after the answer arrives.
        MessageInfo answer = shown.get(shown.size() - 1);
        assertEquals("hello student01", answer.getTimMessage().getTextElem().getText());
        // Not self, because the sender 100002 is not the signed-in user 100001.
        assertFalse(answer.isSelf());
        // its row names the classmate by the nickname the IM holds, not by the id
        View root = activity.getWindow().getDecorView();
        // The nickname student02 comes from the addUser call in openIm.
        ImHost.await("the sender's nickname", () -> ProgramStarter.find(root, "student02") != null);
        assertNull(ProgramStarter.find(root, "100002"));
    }

    @Test
    public void mutedMemberHasNoInput() throws Exception {
        ImMainActivity im = ImHost.openIm();
        // muteUntil is in seconds, so now plus 600 mutes 100001 for ten minutes; it is set before
        // the chat opens so the chat sees it on opening.
        StandInServer.get().member("c1001", "100001").muteUntil = System.currentTimeMillis() / 1000 + 600;
        ChatActivity activity = (ChatActivity) ImHost.openRow(im, "hello class");
        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        assertEquals(View.GONE, layout.getInputLayout().getVisibility());
        assertEquals(activity.getString(R.string.dlim_chat_shut_up), layout.getTransmitContent().getText().toString());
    }

    @Test
    public void unsentTextComesBackAsTheDraft() throws Exception {
        ImMainActivity im = ImHost.openIm();
        ChatActivity first = (ChatActivity) ImHost.openRow(im, "hello class");
        ((ChatLayout) first.findViewById(R.id.chat_layout)).getInputLayout().getInputText().setText("half a thought");
        // Leaving through back, then idling, lets the chat store the unsent text before it is
        // reopened from the same main screen.
        first.onBackPressed();
        ShadowLooper.idleMainLooper();

        ChatActivity again = (ChatActivity) ImHost.openRow(im, "hello class");
        assertEquals("half a thought",
                ((ChatLayout) again.findViewById(R.id.chat_layout)).getInputLayout().getInputText().getText().toString());
    }

    @Test
    public void picturesAndFilesGoBothWays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity activity = ImHost.openClassChat();
        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        View root = activity.getWindow().getDecorView();

        // The input's picture and file buttons open the picker; it hands back what the user picked.
        File dir = Files.createTempDirectory("picked").toFile();
        // The two-byte picture and the one-byte file give known sizes for the checks below.
        pick(activity, root, activity.getString(R.string.pic), Files.write(new File(dir, "photo.jpg").toPath(), new byte[]{1, 2}).toFile());
        pick(activity, root, activity.getString(R.string.file), Files.write(new File(dir, "notes.pdf").toPath(), new byte[]{3}).toFile());
        List<V2TIMMessage> sent = StandInServer.get().thread("group_c1001");
        // 3 messages: "hello class" at index 0, then the picture at 1 and the file at 2.
        assertEquals(3, sent.size());
        // The sent picture is expected at the picked name inside the app's cache directory, not at
        // the temp path.
        assertEquals(new File(app.getCacheDir(), "photo.jpg").getPath(), sent.get(1).getImageElem().getPath());
        assertEquals("notes.pdf", sent.get(2).getFileElem().getFileName());
        assertEquals(1, sent.get(2).getFileElem().getFileSize());
        assertEquals(3, layout.getMessageLayout().getAdapter().getItemCount());

        // A classmate's picture opens in the viewer, their file in the app's file preview.
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        messages.sendMessageAs("100002", messages.createImageMessage("http://127.0.0.1:18960/files/board.jpg"), null, "c1001", null);
        File lecture = Files.write(new File(dir, "lecture.pdf").toPath(), new byte[]{4}).toFile();
        messages.sendMessageAs("100002", messages.createFileMessage(lecture.getPath(), "lecture.pdf"), null, "c1001", null);
        // 5 rows: the 3 above plus the classmate's picture at 3 and file at 4.
        ImHost.await("the classmate's two messages", () -> layout.getMessageLayout().getAdapter().getItemCount() == 5);
        // A freshly made and bound holder for position 4, so the tap does not depend on the row
        // being laid out.
        ImHost.tap(row(layout.getMessageLayout(), 4).itemView, "lecture.pdf");
        assertEquals(CourseLookUpHandoutActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((ICustomMessageViewGroup) row(layout.getMessageLayout(), 3)).getParentContentView().performClick();
        ShadowLooper.idleMainLooper();
        // The viewer is found as a fragment under the tag "pic_viewer"; its argument img_url must
        // carry the classmate's picture url.
        PicViewerDialog viewer = (PicViewerDialog) activity.getSupportFragmentManager().findFragmentByTag("pic_viewer");
        assertTrue(viewer.getDialog().isShowing());
        assertEquals("http://127.0.0.1:18960/files/board.jpg", viewer.getArguments().getString("img_url"));
    }

    @Test
    public void olderMessagesShowAsTheUserDragsToTheTop() throws Exception {
        ImMainActivity im = ImHost.openIm();
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        for (int i = 1; i <= 47; i++) {
            // Odd numbers come from 100002 and even ones from 100001; with "hello class" the chat
            // holds 48 messages.
            messages.sendMessageAs(i % 2 == 0 ? "100001" : "100002", messages.createTextMessage("Galois note number " + i), null, "c1001", null);
        }
        // Opened by the class name, since the row's last message is no longer "hello class".
        ChatActivity activity = (ChatActivity) ImHost.openRow(im, "Math Class One");
        ChatLayout layout = activity.findViewById(R.id.chat_layout);
        View root = activity.getWindow().getDecorView();
        ImHost.await("the newest message", () -> ProgramStarter.find(root, "Galois note number 47") != null);
        // The first load shows 20 of the 48 messages.
        assertEquals(20, layout.getMessageLayout().getAdapter().getItemCount());

        // The user drags the list down, again and again: at its top, each drag brings the page before.
        for (int drag = 0; drag < 30 && ProgramStarter.find(root, "Galois note number 1") == null; drag++) {
            dragDown(layout.getMessageLayout());
        }
        assertTrue("the oldest note never showed", ProgramStarter.find(root, "Galois note number 1") != null);
        // One more drag at the very top; the count staying at 48 shows that nothing is loaded
        // twice.
        dragDown(layout.getMessageLayout());
        List<MessageInfo> shown = layout.getMessageLayout().getAdapter().getDataSource();
        assertEquals(48, shown.size());
        assertEquals("hello class", shown.get(0).getTimMessage().getTextElem().getText());
        for (int i = 1; i <= 47; i++) {
            assertEquals("Galois note number " + i, shown.get(i).getTimMessage().getTextElem().getText());
        }
    }

    /** The class notice, showing above the chat once its answer comes, leaves the newest message in view. */
    @Test
    public void theNoticeLeavesTheNewestMessageInView() throws Exception {
        ImHost.onWifi();
        ImMainActivity im = ImHost.openIm();
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        for (int i = 1; i <= 20; i++) {
            messages.sendMessageAs("100002", messages.createTextMessage("Abel note number " + i), null, "c1001", null);
        }
        ChatActivity activity = (ChatActivity) ImHost.openRow(im, "Math Class One");
        NoticeLayout banner = ((ChatLayout) activity.findViewById(R.id.chat_layout)).getNoticeApplyLayout();
        ImHost.await("the notice banner", () -> banner.getVisibility() == View.VISIBLE);
        // The newest message must still be found once the banner has appeared above the list.
        ImHost.await("the newest message", () -> ProgramStarter.find(activity.getWindow().getDecorView(), "Abel note number 20") != null);
    }

    /** A finger drags down the list's height and rests before it lifts (no fling). */
    private static void dragDown(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger goes down 10 pixels from the top, centred horizontally.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart end at height minus 10. For example, with a height of 800 they
            // run 88, 166, … 790.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, 10 + step * (list.getHeight() - 20) / 10f, 0));
        }
        // The lift comes 1000 ms after the last move at the same spot, so the velocity is near
        // zero and the list does not fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, list.getHeight() - 10, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The row of the message at this position, made and bound as the list makes and binds it. */
    @SuppressWarnings("unchecked")
    private static androidx.recyclerview.widget.RecyclerView.ViewHolder row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Made and bound through the adapter as the list would do it, but never attached to the
        // list.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void pick(Activity activity, View root, String button, File picked) {
        ImHost.tap(root, button);
        // The tap must have started a GET_CONTENT request for a result; its own intent is answered
        // with the picked file's Uri.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Idling lets the chat handle the result and send the message before the caller reads the
        // thread.
        ShadowLooper.idleMainLooper();
    }
}
