package com.obdera.dlnet;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.WeakHashMap;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 2 of the net part: a stale public key (-6) is fetched anew, an expired token (401) renewed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class RefreshTest {

    private static WeakHashMap<String, Object> params(String token) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("pkey", "p");
        params.put("time", DateFormats.format(new Date()));
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }

    private static boolean succeeds(RequestClient client, String token) throws Throwable {
        String reply = (String) NetTestApp.await(client.postRaw(new RequestParams("+/activity/getUploadParamGateway", params(token))));
        return new JSONObject(reply).getBoolean("success");
    }

    @Test
    public void staleKeyIsFetchedAgainAndTheCallRetried() throws Throwable {
        RequestClient client = new RequestClient() {
        };
        assertTrue(succeeds(client, null));
        String oldKey = AppPreferences.getInstance().getString("public_key_sp", "");
        // a new server: a new public key, so the key the app holds is stale
        int port = Integer.parseInt(NetTestApp.server.baseUrl().replaceAll(".*:", ""));
        NetTestApp.server = BackendServer.start(port);

        assertTrue(succeeds(client, null));
        assertNotEquals(oldKey, AppPreferences.getInstance().getString("public_key_sp", ""));
    }

    @Test
    public void expiredTokenIsRenewed() throws Throwable {
        RequestClient client = new RequestClient() {
        };
        try {
            succeeds(client, "expired-token");
        } catch (Throwable expected) {
            // the call itself fails with the 401
        }
        NetTestApp.awaitMain(() -> NetTestApp.server.store().tokenValid(AppPreferences.getInstance().getToken()));
    }
}
