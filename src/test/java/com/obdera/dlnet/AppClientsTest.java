package com.obdera.dlnet;

import com.google.gson.JsonObject;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.provider.NetworkProvider;
import com.obdera.framework.task.BaseTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;

/** Job 3 of the net part: a Retrofit request and a Volley request through the app's own clients. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class AppClientsTest {

    private static String bindUrl() {
        return ConfigHolder.getInstance().getProperty("jpushapi") + ConfigHolder.getInstance().getProperty("PUSH_BIND_USER");
    }

    private static String boundUid(String mid) {
        JsonObject row = NetTestApp.server.store().find("pushBindings", "mid", mid);
        return row == null ? null : row.get("uid").getAsString();
    }

    @Test
    public void retrofitRequestReachesTheServerAndItsReplyIsParsed() throws Throwable {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("mid", "device-r");
        params.put("uid", "u1");
        String reply = (String) NetTestApp.await(GatewayRequest.newBuilder()
                .url(bindUrl()).params(params).build().post());
        assertEquals("1", new JSONObject(reply).getString("code"));
        assertEquals("u1", boundUid("device-r"));
    }

    @Test
    public void volleyPostSendsTheProvidersParams() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mid", "device-v");
        params.put("uid", "u2");
        final String[] reply = new String[1];
        new NetworkProvider(1, bindUrl(), params) {
            @Override
            public void parseResult(String json) {
                reply[0] = json;
            }

            @Override
            public void handleError(String errorMsg) {
                reply[0] = "error " + errorMsg;
            }
        }.load();
        NetTestApp.awaitMain(() -> reply[0] != null);
        assertEquals("1", new JSONObject(reply[0]).getString("code"));
        assertEquals("u2", boundUid("device-v"));
    }

    /** A request queued with an observer (addToRequestQueueRx) hands it the reply, as the pay and live screens expect. */
    @Test
    public void volleyRequestQueuedWithAnObserverHandsItTheReply() throws Exception {
        final String[] reply = new String[1];
        BaseVolleyApplication.initProcessInfo().addToRequestQueueRx(
                new JsonGetRequest(bindUrl() + "?mid=device-o&uid=u3"), new BaseTask() {
                    @Override
                    public void handleResponse(String response) {
                        reply[0] = response;
                    }
                });
        NetTestApp.awaitMain(() -> reply[0] != null);
        assertEquals("1", new JSONObject(reply[0]).getString("code"));
        assertEquals("u3", boundUid("device-o"));
    }
}
