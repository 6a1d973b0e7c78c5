package com.obdera.dllivesdk;

import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.liveplus.network.auth.AuthTokenUtil;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.pritaren.backend.BackendServer;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.UrlConstants;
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
 * as a gift, one they do not is refused with the server's code - and leaving the room.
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

    @Test
    public void classroomLoginAndGifts() throws Exception {
        // The classroom host is a setting: it points at this machine's stand-in.
        UrlConstants.HTTPS_HOST = server.baseUrl();
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        DLLiveLoginInfo room = new DLLiveLoginInfo();
        room.setPlatformCode("liveplus");
        room.setSDKRoomId("9901");
        room.setSDKUserId("LPUSER01");
        room.setLiveRoomId("9901");
        room.setUserName("student03");
        room.setUserNick("student03");
        room.setAccessId("ak9901");
        room.setAccessKey("sk9901");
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
        assertEquals("[in]", outcome.toString());
        assertEquals("考研数学直播：导数", DLLiveManager.getInstance().getRoomInfo().getRoomTitle());
        // The login also fetches the room's gift list (kept for the gift pop-up).
        await(() -> PreferenceUtil.getString(LivePlusConstants.MMKV_KEY_GIFT_LIST) != null);
        assertTrue(PreferenceUtil.getString(LivePlusConstants.MMKV_KEY_GIFT_LIST).contains("火箭"));
        assertTrue(DLLiveManager.getInstance().hasGift());
        assertFalse(AuthTokenUtil.getAuthorization().isEmpty());
        // The room's IM group, as the classroom server keeps it; the viewer joins it.
        StandInServer.get().addGroup("@TGS#9901", "考研数学直播：导数");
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
        assertEquals("[joined 0]", joined.toString());

        final List<String> chat = new ArrayList<>();
        DLLiveManager.getInstance().setLiveStreamListener((DLLiveStreamListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DLLiveStreamListener.class}, (proxy, method, args) -> {
                    if ("onDLChatMessage".equals(method.getName())) {
                        DLChatMessage m = (DLChatMessage) args[0];
                        chat.add(m.getChatItemType() + " " + m.getGiftName() + " x" + m.getGiftCount());
                    }
                    return null;
                }));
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

        // Leaving: the group is quit and the classroom logged out, which clears the token.
        DLLiveManager.getInstance().release();
        await(() -> AuthTokenUtil.getAuthorization().isEmpty());
        assertEquals("", AuthTokenUtil.getAuthorization());
    }
}
