/*
 * Runs the message centre against a backend started once for the class. The first test signs in,
 * reaches the notice list through the centre's notice tap, and reads every row to check the order
 * and that only the user's titles appear. It then opens a text push's detail and checks that the
 * main screen's unread count falls from 3 to 2 once that message has been read. The second test
 * empties one user's stored messages to see the empty-list text, and restores them afterwards so
 * that later tests find the store unchanged.
 */
package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.message.ui.activities.NewMessageActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the message centre (route "/message/NewMessageActivity", its notices) - the user's messages listed from the backend (NewJMessageListActivity), a text
 * message's detail fetched from it (JMessageDetailActivity, opened from its notification), and the main screen's
 * unread count following what was read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /**
     * Waits on the main looper until the adapter holds at least three rows, the three titles the
     * first test expects. It returns the same activity so a call can wrap activity creation.
     */
    private static Activity openList(Activity list) throws Exception {
        ListView rows = list.findViewById(R.id.xl_message);
        NetTestApp.awaitMain(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        return list;
    }

    /**
     * Walks the view tree depth first and appends each TextView's text plus a space, so two labels
     * "A" and "B" give "A B ". Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static String rowTexts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(rowTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void listDetailAndUnreadCountComeFromTheBackend() throws Exception {
        MainActivity main = (MainActivity) SignIn.student01();

        NewMessageActivity centre = (NewMessageActivity) ProgramStarter.start("/message/NewMessageActivity", null);
        centre.onNoticeClicked();
        // The tap only records an intent; building the list activity from that intent keeps
        // whatever extras the centre put on it.
        Intent notices = shadowOf(centre).getNextStartedActivity();
        Activity list = openList(Robolectric.buildActivity(NewJMessageListActivity.class, notices).setup().get());
        // every row of the list, also those below the screen (earlier tests of this run may have left live pushes)
        ListView rows = list.findViewById(R.id.xl_message);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position, so rows
            // never laid out on screen are read too.
            all.append(rowTexts(rows.getAdapter().getView(i, null, rows)));
        }
        String texts = all.toString();
        // Only the first title is checked against -1. The later titles must sit at a greater index
        // than a non-negative one, so a missing title fails the order check.
        assertTrue("newest first, only the user's: " + texts, texts.indexOf("[直播]直播提醒") >= 0
                && texts.indexOf("[直播]直播提醒") < texts.indexOf("[课程]课程更新")
                && texts.indexOf("[课程]课程更新") < texts.indexOf("[通知]考试安排") && !texts.contains("系统通知"));
        NetTestApp.awaitMain(() -> main.getUnReadCount() == 3);

        Application app = RuntimeEnvironment.getApplication();
        // Drains the intents recorded so far, so the next started screen can only be the one the
        // push opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }
        // The extras are JSON whose data field is itself a JSON string holding the push id p1003.
        JPushInterface.deliver(app, JPushInterface.KIND_OPENED, "m3", "考试安排", "",
                "{\"action\":\"command_action_text\",\"data\":\"{\\\"pushID\\\":\\\"p1003\\\",\\\"pushTitle\\\":\\\"考试安排\\\"}\"}");
        // A one-element array lets the waiting lambda store the intent it found, since a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(JMessageDetailActivity.class.getName(), next[0].getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(JMessageDetailActivity.class, next[0]).setup().get();
        TextView content = detail.findViewById(R.id.msg_detail);
        // The body text arrives from the backend after setup, so the test waits for it rather than
        // reading it at once.
        NetTestApp.awaitMain(() -> "期末考试定于十二月二十日上午九点".equals(content.getText().toString()));
        List<String> detailTexts = ProgramStarter.screenTexts(detail);
        assertTrue(detailTexts.toString(), detailTexts.toString().contains("考试安排"));
        detail.finish();

        // Reopening the list makes the main screen's count follow the read state: three unread,
        // minus the one just opened, is 2.
        openList(ProgramStarter.start("/message/NewJMessageListActivity", null));
        NetTestApp.awaitMain(() -> main.getUnReadCount() == 2);
    }

    @Test
    public void aUserWithoutMessagesIsToldSo() throws Exception {
        com.pritaren.backend.BackendStore store = ProgramStarter.startBackend().store();
        List<com.google.gson.JsonObject> messages = store.findAll("pushMessages", "userID", "100002");
        messages.forEach(m -> store.remove("pushMessages", m));
        // The finally block reinserts the removed messages even when the wait times out or sign-in
        // fails.
        try {
            SignIn.asUser("student02", "pass5678");
            Activity list = ProgramStarter.start("/message/NewJMessageListActivity", null);
            NetTestApp.awaitMain(() -> ProgramStarter.screenTexts(list).toString().contains("暂无消息"));
        } finally {
            messages.forEach(m -> store.insert("pushMessages", m));
        }
    }
}
