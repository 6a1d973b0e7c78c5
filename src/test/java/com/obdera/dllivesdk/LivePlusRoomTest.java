package com.obdera.dllivesdk;

import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.liveplus.network.auth.AuthTokenUtil;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.pritaren.backend.BackendServer;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2 and 3 of the live SDK on the liveplus path: the classroom login against the backend stand-in's
 * classroom server and the room's IM group, then gifts - one the viewer's coins cover reaches the room's chat
 * as a gift, one they do not is refused with the server's code - and leaving the room. (The classroom's login,
 * chat, board and questions from the program's start: MyStudyLiveJobTest; the gifts' pop-up is not tapped yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlusRoomTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = ProgramStarter.startBackend();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Logs in to the classroom as the room's page does, and waits for the outcome. */
    private static List<String> login(String roomId, String userId, String nick) throws InterruptedException {
        // The classroom host is a setting (liveplushost): it points at this run's stand-in.
        server.pointAt(ConfigHolder.getInstance().getProperties());
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        DLLiveLoginInfo room = new DLLiveLoginInfo();
        room.setPlatformCode("liveplus");
        room.setSDKRoomId(roomId);
        room.setSDKUserId(userId);
        room.setLiveRoomId(roomId);
        room.setUserName(nick);
        room.setUserNick(nick);
        room.setAccessId("ak" + roomId);
        room.setAccessKey("sk" + roomId);
        final List<String> outcome = new ArrayList<>();
        DLLiveManager.getInstance().startLogin(room, new DLLoginListener() {
            public void loginSuccess() {
                outcome.add("in");
            }

            public void loginError(Exception e) {
                outcome.add(e.getMessage());
            }
        });
        await(() -> !outcome.isEmpty());
        return outcome;
    }

    /** Joins the room's IM group (kept by the classroom server) and waits for the answer. */
    private static List<String> joinGroup(String groupId, String name) throws InterruptedException {
        StandInServer.get().addGroup(groupId, name);
        final List<String> joined = new ArrayList<>();
        DLLiveManager.getInstance().joinGroup(new DLLiveResultCallBack() {
            public void onResult(int code, String desc) {
                joined.add("joined " + code);
            }

            public void onError(int code, String desc) {
                joined.add("refused " + code + " " + desc);
            }
        });
        await(() -> !joined.isEmpty());
        return joined;
    }

    /** The room's chat as the room's listener hears it ("item type, nick: text, gift name xcount"), and its votes. */
    private List<String> listenToTheChat() {
        final List<String> chat = new ArrayList<>();
        DLLiveManager.getInstance().setLiveStreamListener((DLLiveStreamListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DLLiveStreamListener.class}, (proxy, method, args) -> {
                    if ("onDLChatMessage".equals(method.getName())) {
                        DLChatMessage m = (DLChatMessage) args[0];
                        chat.add(m.getChatItemType() == 1 ? m.getChatItemType() + " " + m.getGiftName() + " x" + m.getGiftCount()
                                : m.getChatItemType() + " " + m.getUserNick() + ": " + m.getMessage());
                    } else if ("onDLVoteStart".equals(method.getName())) {
                        chat.add("vote " + ((DLVoteInfo) args[0]).getStem());
                    }
                    return null;
                }));
        return chat;
    }

    /** Leaving: the group is quit and the classroom logged out, which clears the token. */
    private static void leave() throws InterruptedException {
        DLLiveManager.getInstance().release();
        await(() -> AuthTokenUtil.getAuthorization().isEmpty());
        assertEquals("", AuthTokenUtil.getAuthorization());
    }

    @Test
    public void classroomLoginAndGifts() throws Exception {
        assertEquals("[in]", login("9901", "LPUSER01", "student03").toString());
        assertEquals("考研数学直播：导数", DLLiveManager.getInstance().getRoomInfo().getRoomTitle());
        // The login also fetches the room's gift list (kept for the gift pop-up).
        await(() -> PreferenceUtil.getString(LivePlusConstants.MMKV_KEY_GIFT_LIST) != null);
        assertTrue(PreferenceUtil.getString(LivePlusConstants.MMKV_KEY_GIFT_LIST).contains("火箭"));
        assertTrue(DLLiveManager.getInstance().hasGift());
        assertFalse(AuthTokenUtil.getAuthorization().isEmpty());
        // The room's IM group, as the classroom server keeps it; the viewer joins it.
        assertEquals("[joined 0]", joinGroup("@TGS#9901", "考研数学直播：导数").toString());
        List<String> chat = listenToTheChat();
        final List<String> results = new ArrayList<>();
        DLLiveResultCallBack result = new DLLiveResultCallBack() {
            public void onResult(int code, String desc) {
                results.add("ok " + code);
            }

            public void onError(int code, String desc) {
                results.add("refused " + code);
            }
        };
        // As the gift pop-up sends it: id, name, count, price.
        DLLiveManager.getInstance().sendGift("1", "鲜花", "2", "1", result);
        await(() -> !results.isEmpty());
        DLLiveManager.getInstance().sendGift("2", "火箭", "1", "100", result);
        await(() -> results.size() > 1);
        assertEquals("[ok 0, refused 40102]", results.toString());
        assertEquals("[1 鲜花 x2]", chat.toString());
        assertEquals(8, server.store().find("liveplusCoins", "userid", "LPUSER01").get("coins").getAsInt());
        leave();
    }
}
