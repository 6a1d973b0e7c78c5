package com.pritaren.postgraduate.livemodule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.dllivesdk.DLReplayManager;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.tencent.imsdk.StandInServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.newliving.activity.living.LiveLoadingActivity;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 of liveui: a page's "mobile_RemoteLive" call enters the "my course" live by its live code: the room
 * lookup, the loading screen, then the live screen (MyStudyLiveActivity) with its chat and info tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStudyLiveJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** A page of the program, opened as the program opens it, and the bridge its scripts call. */
    private static JsBridge pageBridge() throws Exception {
        LiveJobs.agreedAndSignedIn();
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=直播;url=" + BackendServer.get().baseUrl() + "/h5/live.html"));
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        return bridge;
    }

    private static void script(Runnable call) throws InterruptedException {
        Thread js = new Thread(call);
        js.start();
        js.join();
    }

    @Test
    public void aPagesLiveCodeOpensTheLiveWithChatAndInfo() throws Exception {
        JsBridge bridge = pageBridge();
        // The teacher is streaming.
        DWLive.StandInRoom.stream("CCROOM8801", true);
        int watches = BackendServer.get().store().findAll("liveUserActions", "roomid", "8801").size();
        script(() -> bridge.mobile_RemoteLive("{\"zbCode\":\"zb_8801\"}"));
        Intent loading = LiveJobs.nextScreen();
        assertEquals(LiveLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("8801", loading.getStringExtra("roomID"));
        Activity loader = LiveJobs.open(loading);
        Intent live = LiveJobs.nextScreen();
        assertEquals(MyStudyLiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue("the loading screen closes once the room is logged in", loader.isFinishing());

        MyStudyLiveActivity screen = LiveJobs.open(live);
        List<String> texts = ProgramStarter.screenTexts(screen);
        assertTrue(texts.toString(), texts.contains("TextView: " + screen.getString(R.string.live_chat)));
        assertTrue(texts.toString(), texts.contains("TextView: " + screen.getString(R.string.live_info)));
        // The room's heartbeat runs while the screen is shown: the backend opens a watch record for the room.
        LiveJobs.await(() -> BackendServer.get().store().findAll("liveUserActions", "roomid", "8801").size() > watches);
        assertFalse(ProgramStarter.screenTexts(screen).toString(), ProgramStarter.screenTexts(screen).contains("TextView#tv_live_state: " + screen.getString(R.string.live_state_no_start)));
        // The menu over the video: the room's title and the controls, each seen with its picture and its word; link
        // mic comes once the teacher opens it; quality, the lock and the chat input's danmaku switch in full screen.
        View window = screen.getWindow().getDecorView();
        DWLive.StandInRoom.allowSpeak(true);
        ShadowLooper.idleMainLooper();
        assertTrue(ProgramStarter.find(window, "考研数学直播：极限与连续") != null);
        for (int word : new int[]{R.string.live_layout_menu_link_mic, R.string.live_line, R.string.live_layout_menu_full_screen}) {
            assertTrue(screen.getString(word) + " is seen", LiveJobs.control(screen, screen.getString(word)).getDrawable() != null);
        }
        assertTrue(ProgramStarter.find(window, screen.getString(R.string.live_layout_menu_danmu)) == null);
        // customer service, added by the code: its word on its picture, and a tap opens the chat
        assertTrue(ProgramStarter.find(window, screen.getString(R.string.course_layout_kefu)).getBackground() != null);
        assertEquals(ChatWebActivity.class.getName(), LiveJobs.tapOpens(screen, screen.getString(R.string.course_layout_kefu)).getComponent().getClassName());
        LiveJobs.control(screen, screen.getString(R.string.live_layout_menu_full_screen)).performClick();
        ShadowLooper.idleMainLooper();
        // the chat input says where to type, on its bar
        TextView input = screen.findViewById(R.id.horizontal_send_layout).findViewById(R.id.input_chat_edit);
        assertTrue(screen.getString(R.string.live_chat_send_hint_text).equals(String.valueOf(input.getHint())) && ((View) input.getParent()).getBackground() != null);
        for (int word : new int[]{R.string.course_layout_definition, R.string.live_layout_menu_lock, R.string.live_layout_menu_danmu}) {
            assertTrue(screen.getString(word) + " is seen", LiveJobs.control(screen, screen.getString(word)).getDrawable() != null);
        }
        // 清晰度 opens the picker with the qualities of the room's stream; choosing one (高清's code isn't 0) switches to
        // it and closes the picker, which shows it as the current one when opened again.
        String current = null;
        for (String desc : new String[]{"原画", "高清", "高清"}) {
            PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            LiveJobs.control(screen, screen.getString(R.string.course_layout_definition)).performClick();
            ShadowLooper.idleMainLooper();
            PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("the quality picker shows", picker != before && picker.isShowing());
            ShadowLooper.idleMainLooper();
            View quality = ProgramStarter.find(picker.getContentView(), desc);
            assertTrue("the picker lists the stream's quality", quality != null && quality.isShown());
            assertEquals(desc + " is current", desc.equals(current), quality.isSelected());
            quality.performClick();
            assertFalse(picker.isShowing());
            assertEquals(screen.getString(R.string.live_switch_quality_success), ShadowToast.getTextOfLatestToast());
            current = desc;
        }
        LiveJobs.control(screen, screen.getString(R.string.live_layout_menu_full_screen)).performClick();
        // The teacher's chat shows in the chat tab (it takes in new messages once a second).
        DWLive.StandInRoom.chat("王老师", "publisher", "同学们好");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LiveJobs.await(() -> ProgramStarter.screenTexts(screen).contains("TextView#live_chat_content_tv: 同学们好"));
        // The teacher ends the stream: the room says so.
        DWLive.StandInRoom.stream("CCROOM8801", false);
        ShadowLooper.idleMainLooper();
        assertTrue(ProgramStarter.screenTexts(screen).toString(),
                ProgramStarter.screenTexts(screen).contains("TextView#tv_live_state: " + screen.getString(R.string.live_state_stop)));
    }

    /** Another viewer's chat whose emoji number is too long for an int shows as it was written. */
    @Test
    public void aChatWithAnOverlongEmojiNumberShowsAsWritten() throws Exception {
        JsBridge bridge = pageBridge();
        script(() -> bridge.mobile_RemoteLive("{\"zbCode\":\"zb_8801\"}"));
        LiveJobs.open(LiveJobs.nextScreen());
        MyStudyLiveActivity screen = LiveJobs.open(LiveJobs.nextScreen());
        LiveJobs.await(() -> {
            DWLive.StandInRoom.chat("student02", "student", "[em_99999999999]");
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return ProgramStarter.screenTexts(screen).contains("TextView#live_chat_content_tv: [em_99999999999]");
        });
        screen.finish();
    }

    /**
     * A liveplus room by its live code: the classroom logs in and its IM group is joined; another member's chat
     * shows in the chat tab, the teacher's board data reaches the whiteboard, and the teacher's exercise question
     * pops up and the student's answer reaches the room.
     */
    @Test
    public void aPagesLiveCodeOpensTheLiveplusClassroom() throws Exception {
        JsBridge bridge = pageBridge();
        // The room's IM group, kept by the classroom server, with its teacher and another student.
        StandInServer.get().addGroup("@TGS#9902", "考研数学直播：极限");
        StandInServer.get().addUser("LPUSER09", "student09", "");
        StandInServer.get().addMember("@TGS#9902", "LPUSER09");
        StandInServer.get().addMember("@TGS#9902", "T9902");
        script(() -> bridge.mobile_RemoteLive("{\"zbCode\":\"zb_9902\"}"));
        Activity loader = LiveJobs.open(LiveJobs.nextScreen());
        Intent live = LiveJobs.nextScreen();
        assertEquals(MyStudyLiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue("the loading screen closes once the classroom is logged in", loader.isFinishing());
        ActivityController<MyStudyLiveActivity> room = Robolectric.buildActivity(MyStudyLiveActivity.class, live).setup();
        MyStudyLiveActivity screen = room.get();
        LiveJobs.await(() -> StandInServer.get().member("@TGS#9902", "100001") != null);

        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        String text = "{\"type\":\"chatText\",\"id\":\"m1\",\"from\":\"LPUSER09\",\"to\":\"all\","
                + "\"message\":{\"text\":\"老师，第二题怎么做？\",\"role\":2,\"nick\":\"student09\",\"groupId\":\"9902\"}}";
        im.sendMessageAs("LPUSER09", im.createCustomMessage(text.getBytes(StandardCharsets.UTF_8)), null, "@TGS#9902", null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LiveJobs.await(() -> ProgramStarter.screenTexts(screen).toString().contains("老师，第二题怎么做？"));

        String page = "{\"action\":\"gotoBoard\",\"boardId\":\"#DEFAULT\",\"page\":2}";
        im.sendMessageAs("T9902", im.createCustomMessage(page.getBytes(StandardCharsets.UTF_8), "",
                "TXWhiteBoardExt".getBytes(StandardCharsets.UTF_8)), null, "@TGS#9902", null);
        Object board = field(DLLivePlusICManager.getInstance().getTBoardModular(), "mBoard");
        LiveJobs.await(() -> field(board, "syncData").toString().contains(page));

        // An exercise question (tag 1) with two options, B right.
        String question = "{\"type\":\"sendQuestion\",\"id\":\"q1\",\"from\":\"T9902\",\"to\":\"all\","
                + "\"message\":{\"questionKey\":\"k1\",\"stem\":\"极限存在吗？\",\"type\":\"0\",\"tag\":1,\"duration\":\"60\","
                + "\"options\":[{\"index\":0,\"content\":\"存在\",\"isCorrect\":0,\"isSelected\":false},{\"index\":1,\"content\":\"不存在\",\"isCorrect\":1,\"isSelected\":false}]}}";
        im.sendMessageAs("T9902", im.createCustomMessage(question.getBytes(StandardCharsets.UTF_8)), null, "@TGS#9902", null);
        LiveJobs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qs_subject) != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        pop.layout(0, 0, pop.getMeasuredWidth(), pop.getMeasuredHeight());
        assertTrue(ProgramStarter.find(pop, "极限存在吗？").isShown());
        ((View) ProgramStarter.find(pop, "不存在").getParent()).performClick();
        ProgramStarter.find(pop, screen.getString(R.string.live_ques_submit)).performClick();
        LiveJobs.await(() -> StandInServer.get().thread("group_@TGS#9902").stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("\"answer\":\"1\"")));
        // A sign-in whose duration is left empty still brings up its prompt.
        String sign = "{\"type\":\"sendSign\",\"id\":\"s1\",\"from\":\"T9902\",\"to\":\"all\",\"message\":{\"prompt\":\"请签到\",\"duration\":\"\"}}";
        im.sendMessageAs("T9902", im.createCustomMessage(sign.getBytes(StandardCharsets.UTF_8)), null, "@TGS#9902", null);
        LiveJobs.await(() -> {
            TextView title = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sign_title);
            return title != null && "请签到".equals(title.getText().toString());
        });
        // The student leaves the classroom (the screen's finish releases the room).
        screen.finish();
        room.pause().stop().destroy();
        // The room's login filled its quality list: its message listener can still be cleared.
        DLLivePlusICManager.getInstance().setLivePlusICMessageListener(null);
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Its replay from the study records: the record of a replay video of a bought live course ware (a high-end
     * class's, whose chapters the backend's cwareChapters hold) logs in to the replay room and opens
     * MyStudyReplayActivity where the user stopped, its controls each with its word.
     */
    @Test
    public void theStudyRecordOfAReplayOpensTheReplayWhereTheUserStopped() throws Exception {
        JsonObject ware = JsonParser.parseString("{\"cwID\": \"cw880\", \"cwareID\": \"8880\", \"eduSubjectID\": \"s201\", "
                + "\"cwareName\": \"考研英语直播回放\", \"teacherName\": \"王老师\", \"specialFlag\": 4, \"highClass\": \"1\"}").getAsJsonObject();
        JsonObject record = JsonParser.parseString("{\"uid\": \"100001\", \"cwareid\": \"8880\", \"videoid\": \"0661\", "
                + "\"nextBegineTime\": \"120\", \"videoName\": \"长难句回放\"}").getAsJsonObject();
        // watched last: the records open on the latest day's
        record.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        BackendServer.get().store().insert("courseCwares", ware);
        BackendServer.get().store().insert("playRecords", record);
        try {
            Activity main = LiveJobs.agreedAndSignedIn();
            LiveJobs.tap(main, "学习");
            Activity records = LiveJobs.open(LiveJobs.tapOpens(main, "学习记录"));
            Intent replay = LiveJobs.tapOpens(records, "长难句回放");
            assertEquals("120", replay.getStringExtra("lastTimePoint"));
            assertEquals(MyStudyReplayActivity.class.getName(), replay.getComponent().getClassName());
            MyStudyReplayActivity screen = LiveJobs.open(replay);
            LiveJobs.await(() -> DLReplayManager.getInstance().getLoginInfo() != null);
            assertEquals("CCREC6602", DLReplayManager.getInstance().getLoginInfo().getReplayId());
            assertTrue(ProgramStarter.screenTexts(screen).toString(), ProgramStarter.screenTexts(screen).toString().contains("长难句回放"));
            LiveJobs.await(() -> "02:00:00".equals(((TextView) screen.findViewById(R.id.tv_replay_all_time)).getText().toString()));
            // The menu over the video: each control seen with its picture and its word; the lock in full screen.
            for (int word : new int[]{R.string.course_layout_back, R.string.live_layout_menu_play, R.string.live_layout_menu_switch_word,
                    R.string.course_layout_speed, R.string.live_layout_menu_full_screen}) {
                assertTrue(screen.getString(word) + " is seen", LiveJobs.control(screen, screen.getString(word)).getDrawable() != null);
            }
            assertTrue(ProgramStarter.find(screen.getWindow().getDecorView(), screen.getString(R.string.live_layout_menu_lock)) == null);
            // customer service, added by the code: its word on its picture, and a tap opens the chat
            assertTrue(ProgramStarter.find(screen.getWindow().getDecorView(), screen.getString(R.string.course_layout_kefu)).getBackground() != null);
            assertEquals(ChatWebActivity.class.getName(), LiveJobs.tapOpens(screen, screen.getString(R.string.course_layout_kefu)).getComponent().getClassName());
            LiveJobs.control(screen, screen.getString(R.string.live_layout_menu_full_screen)).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(LiveJobs.control(screen, screen.getString(R.string.live_layout_menu_lock)).getDrawable() != null);
            // the phone turns to full screen (the screen handles the orientation itself): 补看 shows, its word on its picture
            RuntimeEnvironment.setQualifiers("+land");
            screen.onConfigurationChanged(screen.getResources().getConfiguration());
            ShadowLooper.idleMainLooper();
            assertTrue(ProgramStarter.find(screen.getWindow().getDecorView(), screen.getString(R.string.personal_replay_supplement)).getBackground() != null);
        } finally {
            // the backend is shared by the run: the class detail of s201 lists its own wares only, and the
            // user's play records of a ware gone go with it
            BackendServer.get().store().remove("courseCwares", ware);
            for (JsonObject row : BackendServer.get().store().findAll("playRecords", "cwareid", "8880")) {
                BackendServer.get().store().remove("playRecords", row);
            }
        }
    }
}
