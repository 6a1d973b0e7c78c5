package com.obdera.dllivesdk;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.pritaren.liveplus.util.LiveMMKV;
import com.pritaren.postgraduate.app.service.AppInitThread;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** Job 1 of the live SDK: the program's start (ModelApplication, privacy agreed, the app's init thread) starts the live SDK. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkStartTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void theProgramsStartStartsTheLiveSdk() throws Exception {
        // A fresh process: earlier tests in this JVM may have run the init thread or the engine.
        set(AppInitThread.class, "started", false);
        set(DLLiveEngine.class, "dlLiveEngine", null);
        // utilcodex's provider (manifest) starts it on the main thread at launch; Robolectric installs no providers.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // First launch: the privacy dialog's "Agree" starts the process components and the app's init thread.
        ProgramStarter.agreePrivacy();
        for (long end = System.currentTimeMillis() + 20000;
             DLLiveEngine.getInstance().getContext() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertSame(RuntimeEnvironment.getApplication(), DLLiveEngine.getInstance().getContext());
        assertNotNull("the CC engine is set up", DWLiveEngine.getInstance());
        // The room's key-value store is open: what a login writes, the room's other parts read.
        LiveMMKV.setStringKV("sid", "S100");
        assertEquals("S100", LiveMMKV.getStringKV("sid"));
    }
}
