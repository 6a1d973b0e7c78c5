package com.pritaren.postgraduate.newliving;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.obdera.webcast.Common;
import com.obdera.webcast.activity.MainScene;
import com.obdera.webcast.activity.Welcome;
import com.obdera.webcast.consts.Global;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.websocketclient.websocket.domain.GroupMsg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of liveui, the legacy web broadcast's start: a page's live code whose room is on no SDK platform
 * ("cdel") opens the web broadcast's loading screen (Welcome) for that course code, as the signed-in user, and
 * the loading screen enters the broadcast room (MainScene), whose socket joins the room on the first line that the
 * listenUrl answer names: the user's chat reaches the teacher's socket under the user's name, and the
 * teacher's coming online, chat (the list following its newest line), document and page turns (a viewer on
 * another page offered the teacher's) and going offline reach the user's screen; the room's 线路 moves it to
 * another line.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcastStartJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The texts on the screen once it shows the given one, letting the screen's clock run on while it waits. */
    private static List<String> awaitText(Activity screen, String text) throws Exception {
        LiveJobs.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ProgramStarter.screenTexts(screen).toString().contains(text);
        });
        return ProgramStarter.screenTexts(screen);
    }

    /** The view of the text once the screen shows it where a user sees it, letting the screen's clock run on while it waits. */
    private static View awaitShown(Activity screen, String text) throws Exception {
        View[] shown = new View[1];
        LiveJobs.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (shown[0] = ProgramStarter.find(screen.getWindow().getDecorView(), text)) != null;
        });
        return shown[0];
    }

    /** The user types a line into the room's chat and taps 发送. */
    private static void chat(Activity scene, String line) throws Exception {
        ((EditText) scene.findViewById(R.id.webcast_chat_input)).setText(line);
        awaitShown(scene, scene.getString(R.string.webcast_chat_send)).performClick();
    }

    /** A finger drawn from left to right across the view, as a user swipes back a page. */
    private static void swipe(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    step < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, at[0] + 10 + step * view.getWidth() / 12f, y, 0));
        }
    }

    /** One message of the teacher into the room, as the teacher's socket sends it. */
    private static void say(WebSocket teacher, String cmd, String content) {
        GroupMsg msg = new GroupMsg();
        msg.setCmd(cmd);
        msg.setRole("teacher");
        msg.setUserName("王老师");
        msg.setContent(content);
        msg.setTime(System.currentTimeMillis());
        teacher.send(new Gson().toJson(msg));
    }

    private static String page(int page) {
        return "{\"url\":\"" + BackendServer.get().baseUrl() + "/csi/doc/7\",\"name\":\"第一讲\",\"page_num\":" + page
                + ",\"page_count\":3}";
    }

    @Test
    public void aWebRoomsLiveCodeOpensTheWebBroadcast() throws Exception {
        // A new process has no line listed or chosen yet.
        Common.clearAddr();
        Global.videoPlayUrl = null;
        // The teacher is in room 8809 already, on the web broadcast's socket server.
        BlockingQueue<String> teacherHears = new LinkedBlockingQueue<>();
        CountDownLatch teacherJoined = new CountDownLatch(1);
        WebSocket teacher = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:"
                + BackendServer.get().webcastSockets().getPort() + "/?roomid=8809&userid=t1&username=王老师").build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        teacherJoined.countDown();
                    }

                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        teacherHears.add(text);
                    }
                });
        assertTrue(teacherJoined.await(10, TimeUnit.SECONDS));
        LiveJobs.agreedAndSignedIn();
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=直播;url=" + BackendServer.get().baseUrl() + "/h5/live.html"));
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        Thread js = new Thread(() -> bridge.mobile_RemoteLive("{\"zbCode\":\"zb_8809\"}"));
        js.start();
        js.join();

        Intent welcome = LiveJobs.nextScreen();
        assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
        assertNotNull(welcome.getStringExtra("loginTime"));
        assertEquals("zb_8809", Global.course_code);
        assertEquals("100001", Global.userId);
        assertEquals("student01", Global.userName);

        // The loading screen asks the broadcast server for the room, its lines, its clock and its course, then
        // enters the room (here twice, as a user entering again: the lines are listed once).
        LiveJobs.open(welcome);
        LiveJobs.nextScreen();
        LiveJobs.open(welcome);
        Intent room = LiveJobs.nextScreen();
        assertEquals(MainScene.class.getName(), room.getComponent().getClassName());
        assertEquals("8809", Global.roomId);
        MainScene scene = LiveJobs.open(room);
        assertTrue(ProgramStarter.screenTexts(scene).toString(), ProgramStarter.screenTexts(scene).contains("TextView#webcast_title_txt: 考研数学网络课堂"));

        // The user's chat reaches the room under the user's name.
        chat(scene, "老师好");
        GroupMsg heard = new Gson().fromJson(teacherHears.poll(10, TimeUnit.SECONDS), GroupMsg.class);
        assertEquals("chat", heard.getCmd());
        assertEquals("student01", heard.getUserName());
        assertEquals("老师好", heard.getContent());
        awaitText(scene, "TextView#tv_chatcontent: 老师好");
        // A text row shows no loading spinner (the adapter shows it only while a picture loads).
        assertEquals(View.GONE, scene.findViewById(R.id.webcast_chat_list).findViewById(R.id.imgloading).getVisibility());

        // The teacher comes online, chats, shows a document's page 2 and turns to page 3, then goes offline.
        say(teacher, "online", "");
        awaitText(scene, "TextView#teacher_state_txt: 老师已经进入教室");
        // A pen stroke before any document is shown is taken in (the chat after it still comes).
        say(teacher, "draw", "{\"page_id\":1,\"type\":1,\"color\":0,\"linewidth\":2,\"pathPoints\":[10,10,20,20]}");
        say(teacher, "chat", "同学们好");
        List<String> texts = awaitText(scene, "TextView#tv_chatcontent: 同学们好");
        assertTrue(texts.toString(), texts.contains("TextView#tv_username: 王老师"));
        // The chat follows its newest line, the teacher's and the user's own, past the rows that it has room for.
        for (int n = 1; n <= 6; n++) {
            say(teacher, "chat", "第" + n + "题");
            awaitShown(scene, "第" + n + "题");
        }
        chat(scene, "明白了");
        assertEquals("明白了", new Gson().fromJson(teacherHears.poll(10, TimeUnit.SECONDS), GroupMsg.class).getContent());
        awaitShown(scene, "明白了");
        say(teacher, "flip", page(2));
        texts = awaitText(scene, "TextView#webcast_page_txt: 2/3");
        assertTrue(texts.toString(), texts.contains("TextView#webcast_title_txt: 第一讲"));
        say(teacher, "flip", page(3));
        awaitText(scene, "TextView#webcast_page_txt: 3/3");

        // A viewer who swipes back to another page is offered the teacher's page, not moved, when the teacher turns
        // the page; the offer's tap goes to the teacher's page, and a viewer there follows the teacher's next turn.
        String offer = scene.getString(R.string.webcast_sync_page);
        swipe(scene, scene.findViewById(R.id.id_viewPager));
        texts = awaitText(scene, "TextView#webcast_page_txt: 2/3");
        assertTrue(texts.toString(), texts.contains("TextView#webcast_common_tip: " + offer));
        say(teacher, "flip", page(1));
        awaitShown(scene, offer);
        assertTrue(ProgramStarter.screenTexts(scene).contains("TextView#webcast_page_txt: 2/3"));
        ProgramStarter.find(scene.getWindow().getDecorView(), offer).performClick();
        texts = awaitText(scene, "TextView#webcast_page_txt: 1/3");
        assertFalse(texts.toString(), texts.toString().contains(offer));
        say(teacher, "flip", page(2));
        texts = awaitText(scene, "TextView#webcast_page_txt: 2/3");
        assertFalse(texts.toString(), texts.toString().contains(offer));

        // The room's 线路 lists the listenUrl answer's two lines; the second one becomes the room's line, and the
        // room goes on on it.
        ProgramStarter.find(scene.getWindow().getDecorView(), scene.getString(R.string.webcast_line)).performClick();
        View second = (View) awaitShown(scene, "线路2").getParent();
        assertNull(ProgramStarter.find(scene.getWindow().getDecorView(), "线路3"));
        second.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("localhost:" + BackendServer.get().webcastSockets().getPort(), Global.currentIp);
        assertNull(ProgramStarter.find(scene.getWindow().getDecorView(), "线路2"));
        chat(scene, "换好了");
        assertEquals("换好了", new Gson().fromJson(teacherHears.poll(10, TimeUnit.SECONDS), GroupMsg.class).getContent());
        say(teacher, "chat", "好的");
        awaitShown(scene, "好的");
        say(teacher, "offline", "");
        awaitText(scene, "TextView#webcast_title_txt: " + scene.getString(R.string.webcast_teacher_offline));
        teacher.close(1000, null);
    }
}
