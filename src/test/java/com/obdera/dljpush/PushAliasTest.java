package com.obdera.dljpush;

import android.app.Application;
import android.os.Looper;

import cn.jpush.android.api.JPushMessage;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.helper.UnionIdHelper;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dljpush.dispatch.PushActionDispatcher;
import com.obdera.dljpush.dispatch.PushActionHandler;
import com.obdera.dljpush.dispatch.PushAliasUtils;
import com.obdera.dljpush.preferences.PushPreferences;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the push alias and tags are bound for the user, and cleared at logout (device unbound on the server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushAliasTest {
    private Application app;
    private BackendServer server;
    private final List<JPushMessage> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = app;
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/@cnedu.cn.properties"),
                StandardCharsets.UTF_8)) {
            ConfigHolder.getInstance().getProperties().load(in);
        }
        server = ProgramStarter.startBackend();
        server.pointAt(ConfigHolder.getInstance().getProperties());
        PushPreferences.getInstance().init(app);
        PushActionDispatcher.setHandler((PushActionHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PushActionHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPushMessage")) {
                        results.add((JPushMessage) args[0]);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        PushActionDispatcher.setHandler(null);
    }

    @Test
    public void aliasIsBoundForTheUserAndClearedAtLogout() throws Exception {
        PushManager.getInstance().setAliasAndTags(app, "100001",
                new LinkedHashSet<>(Arrays.asList("VersionCode_12", "not a tag")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals("100001", results.get(0).getAlias());

        UnionIdHelper.getUnionIdFromSdk(app);
        String mid = DeviceInfoHelper.getMid(app);
        JsonObject binding = new JsonObject();
        binding.addProperty("mid", mid);
        binding.addProperty("uid", "100001");
        server.store().insert("pushBindings", binding);
        assertTrue(mid != null && !mid.isEmpty());
        PushPreferences.getInstance().setJpushUid("100001");

        PushAliasUtils.clearAliasAndTags(app);
        for (long end = System.currentTimeMillis() + 10000;
             !server.store().findAll("pushBindings", "mid", mid).isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the device is unbound on the server", server.store().findAll("pushBindings", "mid", mid).isEmpty());
        assertEquals("", PushPreferences.getInstance().getJpushUid());
        assertEquals(2, results.size());
        assertEquals(DeviceInfoHelper.getDeviceId2(app), results.get(1).getAlias());
    }
}
