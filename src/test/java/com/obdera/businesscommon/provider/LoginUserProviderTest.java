/*
 * Tests the saved-login store through its provider: two saves for the same uid, then reads
 * straight from the offline database, through the provider by name, and by an id that was never
 * saved, then a clear. Before each test the base application's static context is pointed at the
 * Robolectric application and the provider manager is initialized.
 */
package com.obdera.businesscommon.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.user.RealBaseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The saved login that the automatic login replays (user.db, table user_login): one row per user,
 * found by the user id the settings keep, updated by the next login, emptied at logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUserProviderTest {

    @Before
    public void setUp() {
        // The static context is set for each test, ahead of the provider manager's init.
        DLBaseApplication.appContext = RuntimeEnvironment.getApplication();
        ProviderManager.init();
    }

    /**
     * Builds a user with only these five fields set.
     */
    private static RealBaseUser user(String uid, String name, String psw, String unionId, String loginType) {
        RealBaseUser user = new RealBaseUser();
        user.setUid(uid);
        user.setUserName(name);
        user.setUserPsw(psw);
        user.setUnionID(unionId);
        user.setLoginType(loginType);
        return user;
    }

    @Test
    public void savedLoginIsFoundUpdatedAndCleared() {
        LoginUserProvider.saveLoginUser(user("1001", "alice", "pw1", null, null));
        // Same uid again, now with union id and login type that the first save left null; the row
        // read below carries every field from this second save.
        LoginUserProvider.saveLoginUser(user("1001", "alice", "pw2", "wx-9", "2"));

        RealBaseUser saved = SQLiteOfflineDW.getUser("1001");
        assertEquals("alice", saved.getUserName());
        assertEquals("pw2", saved.getUserPsw());
        assertEquals("wx-9", saved.getUnionID());
        assertEquals("2", saved.getLoginType());
        // Looked up by user name, while the next line passes an id that is not stored and gets
        // null.
        assertEquals("1001", LoginUserProvider.getLoginUser("alice").getUid());
        assertNull(LoginUserProvider.getLoginUser("1002"));

        // After clearing, even the stored uid finds nothing.
        LoginUserProvider.clearLoginUser();
        assertNull(LoginUserProvider.getLoginUser("1001"));
    }
}
