package com.obdera.dlnet;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.backend.BackendServer;

import io.reactivex.observers.TestObserver;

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
import java.nio.charset.StandardCharsets;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a password login goes through the app's gateway client (RequestClient, DoormanInterceptor: key and
 * time exchange, encrypted params) to the backend stand-in and brings the session back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = app;
        // The settings the app ships (ModelApplication loads this asset through ConfigHolder).
        try (Reader in = new InputStreamReader(new FileInputStream("src/main/assets/@cnedu.cn.properties"),
                StandardCharsets.UTF_8)) {
            ConfigHolder.getInstance().getProperties().load(in);
        }
        server.pointAt(ConfigHolder.getInstance().getProperties());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject login(String username, String password) throws InterruptedException {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("username", username);
        params.put("passwd", password);
        TestObserver<Object> observer = new TestObserver<>();
        new RequestClient() {
        }.postRaw(new RequestParams("+/appLogin/userLogin", params)).subscribe(observer);
        for (long end = System.currentTimeMillis() + 15000; observer.valueCount() == 0 && observer.errorCount() == 0
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return JsonParser.parseString((String) observer.values().get(0)).getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void passwordLoginBringsTheSessionBack() throws Exception {
        JsonObject user = login("student01", "pass1234");
        assertEquals("0", user.get("code").getAsString());
        assertEquals("100001", user.get("ssouid").getAsString());
        String sid = user.get("sid").getAsString();
        assertFalse(sid.isEmpty());
        assertNotNull("the server keeps the session", server.store().find("sessions", "sid", sid));
    }

    @Test
    public void wrongPasswordGetsTheServersError() throws Exception {
        JsonObject answer = login("student01", "wrong");
        assertEquals("-1", answer.get("code").getAsString());
        assertEquals("用户名或密码错误", answer.get("msg").getAsString());
        assertFalse(answer.has("sid"));
    }
}
