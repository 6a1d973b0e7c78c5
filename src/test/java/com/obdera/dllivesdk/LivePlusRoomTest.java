package com.obdera.dllivesdk;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdera.liveplus.gift.constants.LivePlusGiftConstants;
import com.obdera.liveplus.network.auth.AuthTokenUtil;
import com.pritaren.backend.BackendServer;
import com.pritaren.backend.BackendStore;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.livemodule.LiveClassLiveActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.modular.tic.board.LivePlusTBoardImplModular;
import com.pritaren.liveplus.util.LiveMMKV;
import com.tencent.imsdk.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2 and 3 of the live SDK on the liveplus path, from the program's start: a live course of a liveplus room
 * opened from its push logs in to the classroom; the gift pop shows the viewer's coins, a gift they cover is given
 * with the pop's buttons and shows in the room's chat as a gift row, one they do not cover can't be given, and one the
 * backend refuses opens the fail pop; leaving the room logs the classroom out. A room whose login or whiteboard
 * login fails says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlusRoomTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The dialog now on top, as its window lays it out. */
    private static View dialog() throws Exception {
        LiveJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The give button of the gift list's row that shows the gift's name. */
    private static View giveButton(View list, String gift) {
        View name = ProgramStarter.find(list, gift);
        assertTrue("the gift list shows " + gift, name != null);
        return ((View) name.getParent()).findViewById(R.id.tv_giving_gift);
    }

    /**
     * A live course in the given liveplus room, from its push: the room can't be entered and says the login
     * failed.
     */
    private static void loginFails(String roomId) throws Exception {
        BackendStore store = BackendServer.get().store();
        JsonObject course = store.find("liveCourses", "id", "301").deepCopy();
        course.addProperty("id", "3903");
        course.addProperty("roomNum", 9903);
        store.insert("liveCourses", course);
        JsonObject room = store.find("liveRooms", "coursecode", "zb_9902").deepCopy();
        room.addProperty("coursecode", "zb_9903");
        room.addProperty("liveplusRoomID", roomId);
        store.insert("liveRooms", room);
        try {
            LiveJobs.agreedAndSignedIn();
            LiveJobs.openLivePush("3903");
            LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
            LiveJobs.await(() -> ShadowDialog.getLatestDialog() != null && ProgramStarter.find(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.getString(R.string.live_login_fail)) != null);
            live.finish();
        } finally {
            store.remove("liveCourses", course);
            store.remove("liveRooms", room);
        }
    }

    /** A room that the classroom server does not know. */
    @Test
    public void anUnknownRoomSaysTheLoginFailed() throws Exception {
        loginFails("9903");
    }

    /** A three-split room whose id is no number: its whiteboard can't log in. */
    @Test
    public void aWhiteboardRoomWhoseIdIsNoNumberSaysTheLoginFailed() throws Exception {
        BackendStore store = BackendServer.get().store();
        JsonObject room = store.find("liveplusRooms", "roomId", "9902").deepCopy();
        room.addProperty("roomId", "LP9902");
        store.insert("liveplusRooms", room);
        StandInServer.get().addGroup("@TGS#9902", "考研数学直播：极限");
        try {
            loginFails("LP9902");
        } finally {
            store.remove("liveplusRooms", room);
        }
    }

    /** A whiteboard whose SDK turns its init down (an empty signature): the whiteboard login hears the error. */
    @Test
    public void aWhiteboardInitErrorFailsTheWhiteboardLogin() {
        LivePlusTBoardImplModular board = new LivePlusTBoardImplModular();
        board.initBoard(RuntimeEnvironment.getApplication(), 1400000001);
        int[] error = {0};
        board.loginBoard("100001", "", "9902", new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean data) {
            }

            @Override
            public void onError(int code, String message) {
                error[0] = code;
            }
        });
        assertEquals(2, error[0]);
    }

    @Test
    public void giftsFromTheGiftPop() throws Exception {
        // A live course in liveplus room 9901 (gifts on), and a wallet of 10 coins for the signed-in user.
        BackendStore store = BackendServer.get().store();
        JsonObject course = store.find("liveCourses", "id", "301").deepCopy();
        course.addProperty("id", "3901");
        course.addProperty("roomNum", 9901);
        store.insert("liveCourses", course);
        JsonObject room = store.find("liveRooms", "coursecode", "zb_9902").deepCopy();
        room.addProperty("coursecode", "zb_9901");
        room.addProperty("liveplusRoomID", "9901");
        store.insert("liveRooms", room);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userid", "100001");
        wallet.addProperty("coins", 10);
        store.insert("liveplusCoins", wallet);
        StandInServer.get().addGroup("@TGS#9901", "考研数学直播：导数");

        try {
            LiveJobs.agreedAndSignedIn();
            LiveJobs.openLivePush("3901");
            LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
            LiveJobs.await(() -> live.findViewById(R.id.ke_iv_live_gift).getVisibility() == View.VISIBLE);
            // the gift icon as the user sees it beside the chat: its picture with its word
            View gift = LiveJobs.control(live, live.getString(R.string.live_layout_gift));
            // the classroom plays: the menu's controls show over the video, and the free class offers nothing to buy
            View window = live.getWindow().getDecorView();
            assertTrue(ProgramStarter.find(window, live.getString(R.string.live_layout_menu_full_screen)) != null);
            assertTrue(ProgramStarter.find(window, live.getString(R.string.live_layout_buy)) == null);
            assertFalse(AuthTokenUtil.getAuthorization().isEmpty());

            // The gift pop lists the room's gifts and asks for them anew with the viewer's coins (kept for the next
            // open): the viewer reads the list while the answer, with the room's new gift, comes in.
            JsonObject applause = new JsonObject();
            applause.addProperty("id", "3");
            applause.addProperty("giftName", "掌声");
            applause.addProperty("giftPrice", "2");
            applause.addProperty("freeCount", "0");
            // the pop shows the list that the room's entry kept, then its own request's answer
            LiveJobs.await(() -> String.valueOf(LiveMMKV.getStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST)).contains("鲜花"));
            store.insert("liveplusGifts", applause);
            gift.performClick();
            LiveJobs.await(() -> String.valueOf(LiveMMKV.getStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST)).contains("掌声"));
            store.remove("liveplusGifts", applause);
            View list = dialog();
            giveButton(list, "掌声");
            giveButton(list, "鲜花").performClick();
            View give = dialog();
            TextView coins = give.findViewById(R.id.tv_coin_has);
            assertEquals(live.getString(R.string.has_number_of_cdel_coin, 10), coins.getText().toString());
            // The balance's number, and it alone, is coloured.
            android.text.Spanned balance = (android.text.Spanned) coins.getText();
            android.text.style.ForegroundColorSpan[] coloured = balance.getSpans(0, balance.length(), android.text.style.ForegroundColorSpan.class);
            assertEquals("10", balance.subSequence(balance.getSpanStart(coloured[0]), balance.getSpanEnd(coloured[0])).toString());
            ProgramStarter.find(give, live.getString(R.string.live_layout_gift_num_6)).performClick();
            assertEquals(live.getString(R.string.cdel_coin_left_number, 4), ((TextView) give.findViewById(R.id.tv_coin_left_tip)).getText().toString());
            // (the room's chat takes in messages on after a garbage collection, as on a phone that has run a while)
            System.gc();
            ProgramStarter.find(give, live.getString(R.string.live_layout_ok)).performClick();
            LiveJobs.await(() -> store.find("liveplusCoins", "userid", "100001").get("coins").getAsInt() == 4);
            // The room's chat shows the gift as a gift row that names its sender (its message comes on its own; the
            // chat takes in new messages once a second).
            String row = "#live_plus_gift_num: " + live.getString(R.string.live_gift_num, "鲜花", "6");
            String sender = "#live_plus_gift_text: " + live.getString(R.string.live_gift_item, "student01");
            LiveJobs.await(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                String shown = ProgramStarter.screenTexts(live).toString();
                return shown.contains(row) && shown.contains(sender);
            });

            // A gift the coins left do not cover: the pop says so and its OK can't be tapped.
            gift.performClick();
            giveButton(dialog(), "火箭").performClick();
            View tooDear = dialog();
            assertEquals(live.getString(R.string.cdel_coin_no_enough1), ((TextView) tooDear.findViewById(R.id.tv_coin_left_tip)).getText().toString());
            assertFalse(tooDear.findViewById(R.id.btn_ok).isEnabled());
            ProgramStarter.find(tooDear, live.getString(R.string.live_layout_cancel)).performClick();

            // A gift the coins covered when the pop opened but no longer do when it is given: the backend refuses it,
            // and the fail pop says so.
            gift.performClick();
            giveButton(dialog(), "鲜花").performClick();
            View refused = dialog();
            store.find("liveplusCoins", "userid", "100001").addProperty("coins", 0);
            ProgramStarter.find(refused, live.getString(R.string.live_layout_ok)).performClick();
            LiveJobs.await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView() != refused);
            assertTrue(ProgramStarter.find(dialog(), live.getString(R.string.giving_gift_fail)) != null);

            // Leaving the room logs the classroom out, which clears the token.
            live.finish();
            LiveJobs.await(() -> AuthTokenUtil.getAuthorization().isEmpty());
        } finally {
            // The course, room and wallet leave the shared backend with this test.
            store.remove("liveCourses", course);
            store.remove("liveRooms", room);
            store.remove("liveplusCoins", wallet);
        }
    }
}
