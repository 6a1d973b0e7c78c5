package com.pritaren.postgraduate.newliving;

import android.app.Activity;
import android.content.Intent;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of liveui, the legacy web broadcast's start: a page's live code whose room is on no SDK platform
 * ("cdel") opens the web broadcast's loading screen (Welcome) for that course code, as the signed-in user, and
 * the loading screen enters the broadcast room (MainScene), whose socket joins the room on the line that the
 * listenUrl answer names: the user's chat reaches the teacher's socket under the user's name, and the
 * teacher's coming online, chat, document and page turns and going offline reach the user's screen.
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
        // A new process has no line listed or chosen yet (MainSceneTest lists and chooses lines of its own).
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
        // enters the room.
        LiveJobs.open(welcome);
        Intent room = LiveJobs.nextScreen();
        assertEquals(MainScene.class.getName(), room.getComponent().getClassName());
        assertEquals("8809", Global.roomId);
        MainScene scene = LiveJobs.open(room);
        assertTrue(ProgramStarter.screenTexts(scene).toString(), ProgramStarter.screenTexts(scene).contains("TextView#webcast_title_txt: 考研数学网络课堂"));

        // The user's chat reaches the room under the user's name.
        ((EditText) scene.findViewById(R.id.webcast_chat_input)).setText("老师好");
        awaitText(scene, scene.getString(R.string.webcast_chat_send));
        ProgramStarter.find(scene.getWindow().getDecorView(), scene.getString(R.string.webcast_chat_send)).performClick();
        GroupMsg heard = new Gson().fromJson(teacherHears.poll(10, TimeUnit.SECONDS), GroupMsg.class);
        assertEquals("chat", heard.getCmd());
        assertEquals("student01", heard.getUserName());
        assertEquals("老师好", heard.getContent());
        awaitText(scene, "TextView#tv_chatcontent: 老师好");

        // The teacher comes online, chats, shows a document's page 2 and turns to page 3, then goes offline.
        say(teacher, "online", "");
        awaitText(scene, "TextView#teacher_state_txt: 老师已经进入教室");
        say(teacher, "chat", "同学们好");
        List<String> texts = awaitText(scene, "TextView#tv_chatcontent: 同学们好");
        assertTrue(texts.toString(), texts.contains("TextView#tv_username: 王老师"));
        say(teacher, "flip", page(2));
        texts = awaitText(scene, "TextView#webcast_page_txt: 2/3");
        assertTrue(texts.toString(), texts.contains("TextView#webcast_title_txt: 第一讲"));
        say(teacher, "flip", page(3));
        awaitText(scene, "TextView#webcast_page_txt: 3/3");
        say(teacher, "offline", "");
        awaitText(scene, "TextView#webcast_title_txt: " + scene.getString(R.string.webcast_teacher_offline));
        teacher.close(1000, null);
    }
}
