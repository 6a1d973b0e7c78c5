/*
 * Covers the CC room login through DLLiveManager. Login records which callback ran and with what
 * error, and ccRoom builds the login info around an SDK room id. One test logs in, checks the room
 * id and leaves. The other gives an empty room id and expects loginError.
 */
package com.obdera.dllivesdk;

import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.listener.DLLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2 of the live SDK on the CC path: a room login through DLLiveManager, and leaving the room; a login
 * without a room is refused. (The room's events: LiveRoomEventsTest; the liveplus path: LivePlusRoomTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Keeps the callback's outcome in fields, so the test can assert once startLogin has returned.
     */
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
    public void ccRoomLoginAndLeave() {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        Login login = new Login();
        DLLiveManager.getInstance().startLogin(ccRoom("CCROOM8801"), login);
        // This passes only if startLogin calls back before it returns.
        assertTrue(login.success);
        assertEquals("8801", DLLiveManager.getInstance().getRoomInfo().getLiveRoomId());

        DLLiveManager.getInstance().stop();
        DLLiveManager.getInstance().release();
        // After stop and release, the CC SDK has no viewer left.
        assertEquals("the room is left", null, com.bokecc.sdk.mobile.live.DWLive.getInstance().getViewer());
    }

    @Test
    public void aLoginWithoutARoomIsRefused() {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        Login login = new Login();
        // An empty SDK room id ends in loginError and never sets success.
        DLLiveManager.getInstance().startLogin(ccRoom(""), login);
        assertNotNull(login.error);
        assertEquals(false, login.success);
    }
}
