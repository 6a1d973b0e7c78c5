package com.obdera.dllivesdk;

import android.app.Application;

import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 1-3 of the live SDK, as the app runs them: the SDK starts with the app, a CC room login through
 * DLLiveManager, the viewer's chat coming back as the room's chat event, and leaving the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomTest {

    private static final class Login implements DLLoginListener {
        boolean success;
        Exception error;

        @Override
        public void loginSuccess() {
            success = true;
        }

        @Override
        public void loginError(Exception e) {
            error = e;
        }
    }

    private static DLLiveLoginInfo ccRoom(String sdkRoomId) {
        DLLiveLoginInfo info = new DLLiveLoginInfo();
        info.setPlatformCode("cc");
        info.setSDKRoomId(sdkRoomId);
        info.setSDKUserId("CCUSER01");
        info.setLiveRoomId("8801");
        info.setViewerName("student01");
        info.setUserName("student01");
        return info;
    }

    @Test
    public void ccRoomLoginChatAndLeave() {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        Login login = new Login();
        DLLiveManager.getInstance().startLogin(ccRoom("CCROOM8801"), login);
        assertTrue(login.success);
        assertEquals("8801", DLLiveManager.getInstance().getRoomInfo().getLiveRoomId());

        final List<DLChatMessage> chat = new ArrayList<>();
        DLLiveManager.getInstance().setLiveStreamListener((DLLiveStreamListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DLLiveStreamListener.class}, (proxy, method, args) -> {
                    if ("onDLChatMessage".equals(method.getName())) {
                        chat.add((DLChatMessage) args[0]);
                    }
                    return null;
                }));
        DLLiveManager.getInstance().sendChatMsg("老师好");
        ShadowLooper.idleMainLooper();
        assertEquals(1, chat.size());
        assertEquals("老师好", chat.get(0).getMessage());

        DLLiveManager.getInstance().stop();
        DLLiveManager.getInstance().release();
    }

    @Test
    public void aLoginWithoutARoomIsRefused() {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        Login login = new Login();
        DLLiveManager.getInstance().startLogin(ccRoom(""), login);
        assertNotNull(login.error);
        assertEquals(false, login.success);
    }
}
