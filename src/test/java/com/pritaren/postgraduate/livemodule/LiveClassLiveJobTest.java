package com.pritaren.postgraduate.livemodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.DLLiveManager;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4 of liveui: watching a public live opened from its push - the room lookup and the room login, the
 * heartbeat's watch record, the room's chat, sharing, and the kick-out dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassLiveJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void watchALiveChatShareAndBeKickedOut() throws Exception {
        LiveJobs.agreedAndSignedIn();
        int watches = beats();
        LiveJobs.openLivePush("301");
        LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
        LiveJobs.await(() -> beats() > watches);
        assertEquals("8801", DLLiveManager.getInstance().getLiveRoomId());
        // The room's video area is 16:9 of its width from the start; its words and close button are seen whole in it.
        View area = live.findViewById(R.id.ke_top_layout);
        assertEquals(area.getWidth() * 9 / 16, area.getHeight());
        for (View shown : new View[]{ProgramStarter.find(live.getWindow().getDecorView(), live.getString(R.string.ke_live_no_start_tip)),
                live.findViewById(R.id.iv_live_close)}) {
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue(shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight() && shown.getHeight() > 0);
        }
        // a free class has nothing to buy
        assertNull(ProgramStarter.find(live.getWindow().getDecorView(), live.getString(R.string.live_layout_buy)));

        // The teacher says it again until the room, whose chat listener comes with the room's own login, shows it;
        // the chat list takes in new messages once a second.
        LiveJobs.await(() -> {
            DWLive.StandInRoom.chat("王老师", "publisher", "同学们好");
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return ProgramStarter.screenTexts(live).toString().contains("同学们好");
        });

        LiveJobs.control(live, live.getString(R.string.share_description)).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the share panel opens", share != null && share.isShowing());
        share.dismiss();

        // The room's teacher kicks this viewer out.
        DWLive.StandInRoom.kickOut(10);
        LiveJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ProgramStarter.screenTexts(live).toString(),
                ProgramStarter.screenTexts(live).toString().contains(live.getString(R.string.live_kick_out_user)));
    }

    /** A viewer who leaves the app for a moment and comes back: the room's heartbeat goes on. */
    @Test
    public void theHeartbeatGoesOnWhenTheViewerComesBack() throws Exception {
        LiveJobs.agreedAndSignedIn();
        int watches = beats();
        LiveJobs.openLivePush("301");
        ActivityController<LiveClassLiveActivity> live = Robolectric.buildActivity(LiveClassLiveActivity.class, LiveJobs.nextScreen()).setup();
        LiveJobs.await(() -> beats() > watches);
        live.pause().stop();
        int away = beats();
        live.restart().resume();
        LiveJobs.await(() -> beats() > away);
    }

    /**
     * A class the teacher streams: the menu over the video shows the room's title and viewers clear of the close
     * icon (the X of the login screens), and its controls, each with its picture and its word; link mic comes once
     * the teacher opens it, and the lines control opens the stream's lines; the follow control follows the room's
     * teacher, its picture and word then saying so. The chat bar of the full screen, with the room's danmaku switch
     * (its barrageSwitch is 1), shows only once the viewer goes full screen; its 弹幕 turns danmaku on, and the
     * teacher's chat runs as danmaku; its add button unfollows again, and its 关注, clear of the room's 秒杀 in full
     * screen, follows again.
     */
    @Test
    public void aStreamingRoomsMenuShowsItsControls() throws Exception {
        DWLive.StandInRoom.stream("CCROOM8801", true);
        try {
            LiveJobs.agreedAndSignedIn();
            int watches = beats();
            LiveJobs.openLivePush("301");
            LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
            LiveJobs.await(() -> beats() > watches);
            View screen = live.getWindow().getDecorView();
            DWLive.StandInRoom.allowSpeak(true);
            ShadowLooper.idleMainLooper();
            View title = ProgramStarter.find(screen, "考研数学直播：极限与连续");
            android.graphics.Rect close = new android.graphics.Rect();
            android.graphics.Rect seen = new android.graphics.Rect();
            live.findViewById(R.id.iv_live_close).getGlobalVisibleRect(close);
            assertTrue("the title is seen beside the close icon", title.getGlobalVisibleRect(seen) && seen.left >= close.right);
            assertTrue(ProgramStarter.find(screen, live.getString(R.string.ke_live_online_number, "40")) != null);
            assertEquals(android.R.drawable.ic_menu_close_clear_cancel,
                    shadowOf(((android.widget.ImageView) live.findViewById(R.id.iv_live_close)).getDrawable()).getCreatedFromResId());
            for (int word : new int[]{R.string.live_layout_menu_full_screen, R.string.live_layout_menu_switch_word,
                    R.string.live_layout_menu_link_mic, R.string.live_line}) {
                assertTrue(live.getString(word) + " is seen with its picture", LiveJobs.control(live, live.getString(word)).getDrawable() != null);
            }
            assertNull(ProgramStarter.find(screen, live.getString(R.string.live_layout_buy)));
            // The viewer follows the room's teacher (71) from the top bar, as its word offers.
            ImageView follow = LiveJobs.control(live, live.getString(R.string.un_follow_tip));
            // While the backend knows the teacher by no course, it answers the follow with an error: the button still
            // says 关注, and the next tap follows.
            java.util.List<com.google.gson.JsonObject> courses = BackendServer.get().store().findAll("liveCourses", "teacherId", "71");
            courses.forEach(course -> course.addProperty("teacherId", "70"));
            ShadowToast.reset();
            follow.performClick();
            LiveJobs.await(() -> "老师不存在".equals(ShadowToast.getTextOfLatestToast()));
            courses.forEach(course -> course.addProperty("teacherId", "71"));
            assertSame(follow, LiveJobs.control(live, live.getString(R.string.un_follow_tip)));
            follow.performClick();
            LiveJobs.await(() -> follows() == 1 && shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ke_live_added);
            assertSame(follow, LiveJobs.control(live, live.getString(R.string.has_follow_tip)));
            assertFalse("no full-screen chat bar over the portrait video", live.findViewById(R.id.ke_send_barrage_emoji_view).isShown());

            LiveJobs.control(live, live.getString(R.string.live_line)).performClick();
            assertTrue(ProgramStarter.find(popUp(), live.getString(R.string.live_line) + "一") != null);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

            LiveJobs.control(live, live.getString(R.string.live_layout_menu_full_screen)).performClick();
            // the phone turns to full screen (the room handles the orientation itself)
            RuntimeEnvironment.setQualifiers("+land");
            live.onConfigurationChanged(live.getResources().getConfiguration());
            ((ShadowViewRootImpl) Shadow.extract(screen.getViewRootImpl())).callDispatchResized();
            ShadowLooper.idleMainLooper();
            assertTrue(LiveJobs.control(live, live.getString(R.string.live_layout_menu_danmu)).getDrawable() != null);
            // Danmaku is off until the viewer taps 弹幕; then the teacher's chat runs over the video.
            DanmakuView danmaku = live.findViewById(R.id.ke_live_barrage);
            assertFalse(danmaku.isShown());
            LiveJobs.control(live, live.getString(R.string.live_layout_menu_danmu)).performClick();
            assertTrue("danmaku shows once 弹幕 is tapped", danmaku.isShown());
            DWLive.StandInRoom.chat("王老师", "publisher", "翻到第三页");
            ShadowLooper.idleMainLooper();
            assertEquals(1, danmaku.getShownDanmakus().size());
            assertEquals("翻到第三页", danmaku.getShownDanmakus().get(0).b.toString());
            // The full-screen chat bar's follow button says 已关注 too; a tap unfollows the teacher, as the top bar then says.
            View bar = live.findViewById(R.id.ke_send_barrage_emoji_view);
            assertSame(bar.findViewById(R.id.ke_iv_add_function), LiveJobs.control(bar, live.getString(R.string.has_follow_tip)));
            bar.findViewById(R.id.ke_iv_add_function).performClick();
            LiveJobs.await(() -> follows() == 0 && shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ke_live_add);
            assertSame(follow, LiveJobs.control(live, live.getString(R.string.un_follow_tip)));
            // The room's 秒杀 (its running seckill) shows beside the bar, over none of it: the bar's 关注 follows again.
            android.graphics.Rect secKill = new android.graphics.Rect();
            android.graphics.Rect followAgain = new android.graphics.Rect();
            LiveJobs.control(live, live.getString(R.string.live_layout_sec_kill)).getGlobalVisibleRect(secKill);
            LiveJobs.control(bar, live.getString(R.string.un_follow_tip)).getGlobalVisibleRect(followAgain);
            assertFalse("秒杀 lies over the bar's 关注", android.graphics.Rect.intersects(secKill, followAgain));
            LiveJobs.control(bar, live.getString(R.string.un_follow_tip)).performClick();
            LiveJobs.await(() -> follows() == 1 && shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ke_live_added);
        } finally {
            DWLive.StandInRoom.stream("CCROOM8801", false);
            // the backend is shared by the run: the replay's room starts with its teacher unfollowed
            BackendServer.get().store().findAll("liveFollows", "teacherId", "71").forEach(row -> BackendServer.get().store().remove("liveFollows", row));
        }
    }

    /** The heartbeats of room 8801's watch records: one more once the room is entered. */
    private static int beats() {
        int beats = 0;
        for (com.google.gson.JsonObject watch : BackendServer.get().store().findAll("liveUserActions", "roomid", "8801")) {
            beats += watch.get("beats").getAsInt();
        }
        return beats;
    }

    /** The backend's follows of the room's teacher. */
    private static int follows() {
        return BackendServer.get().store().findAll("liveFollows", "teacherId", "71").size();
    }

    /** The room's pop-up now on top, laid out on a phone's width as the window lays it out. */
    private static View popUp() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a pop-up shows", pop != null && pop.isShowing());
        // laid out in its window, as the user sees it
        ShadowLooper.idleMainLooper();
        return pop.getContentView();
    }

    /**
     * The teacher's roll call and votes pop up in the live room and the student's sign-in and answers reach the
     * room; the room's earlier chat and page turns reach the screen.
     */
    @Test
    public void rollCallAndVotePopUpAndTheAnswersReachTheRoom() throws Exception {
        LiveJobs.agreedAndSignedIn();
        int watches = beats();
        LiveJobs.openLivePush("301");
        LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
        LiveJobs.await(() -> beats() > watches);

        int signedIn = DWLive.StandInRoom.rollCallAnswers();
        DWLive.StandInRoom.rollCall(30);
        ProgramStarter.find(popUp(), live.getString(R.string.live_sign_in)).performClick();
        assertEquals(signedIn + 1, DWLive.StandInRoom.rollCallAnswers());

        int votes = DWLive.StandInRoom.votes().size();
        DWLive.StandInRoom.startVote(4, 0);
        View vote = popUp();
        // The option's row takes the tap on its letter.
        ((View) ProgramStarter.find(vote, "C").getParent()).performClick();
        ProgramStarter.find(vote, live.getString(R.string.live_ques_submit)).performClick();
        assertEquals(votes + 1, DWLive.StandInRoom.votes().size());
        assertEquals(java.util.Collections.singletonList(2), DWLive.StandInRoom.votes().get(votes));

        // Two options make a true/false vote: the pop-up offers √ and ×, the viewer answers √ (index 0).
        DWLive.StandInRoom.startVote(2, 0);
        View judge = popUp();
        assertTrue(ProgramStarter.find(judge, "×") != null);
        ((View) ProgramStarter.find(judge, "√").getParent()).performClick();
        ProgramStarter.find(judge, live.getString(R.string.live_ques_submit)).performClick();
        assertEquals(java.util.Collections.singletonList(0), DWLive.StandInRoom.votes().get(votes + 1));

        // The room's earlier chat, as the viewer (in no chat group) sees it: staff lines show, a group's own do not.
        DWLive.StandInRoom.history(new String[][]{{"王老师", "teacher", "", "先看第一章"}, {"s4", "student", "g2", "other group"}});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String texts = ProgramStarter.screenTexts(live).toString();
        assertTrue(texts, texts.contains("先看第一章") && !texts.contains("other group"));

        // The document view follows the teacher's page turns.
        DWLive.StandInRoom.turnPage("lesson1.pptx", 3);
        DLDocView doc = find(live.getWindow().getDecorView(), DLDocView.class);
        assertEquals("lesson1.pptx", ((DocView) doc.getDLDocView()).getDocName());
        assertEquals(3, ((DocView) doc.getDLDocView()).getPage());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
