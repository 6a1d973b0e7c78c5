package com.obdera.dlnet;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.WeakHashMap;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2 of the net part, from the program's start: a stale public key (-6) is fetched anew, an expired token
 * (401) renewed. The calls are made as the app's own gateway callers make them (an anonymous RequestClient).
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Before
    public void start() {
        ProgramStarter.agreePrivacy();
    }

    /** The parameters of a call; ltime names the token by its issue time, as the app's signed calls do. */
    private static WeakHashMap<String, Object> params(String ltime) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("pkey", "p");
        params.put("time", DateFormats.format(new Date()));
        if (ltime != null) {
            params.put("ltime", ltime);
        }
        return params;
    }

    private static boolean succeeds(RequestClient client, String ltime) throws Throwable {
        String reply = (String) NetTestApp.await(client.postRaw(new RequestParams("+/activity/getUploadParamGateway", params(ltime))));
        return new JSONObject(reply).getBoolean("success");
    }

    @Test
    public void staleKeyIsFetchedAgainAndTheCallRetried() throws Throwable {
        RequestClient client = new RequestClient() {
        };
        assertTrue(succeeds(client, null));
        String oldKey = AppPreferences.getInstance().getString("public_key_sp", "");
        // a new server: a new public key, so the key the app holds is stale
        int port = Integer.parseInt(BackendServer.get().baseUrl().replaceAll(".*:", ""));
        BackendServer.start(port);

        assertTrue(succeeds(client, null));
        assertNotEquals(oldKey, AppPreferences.getInstance().getString("public_key_sp", ""));
    }

    @Test
    public void expiredTokenIsRenewed() throws Throwable {
        RequestClient client = new RequestClient() {
        };
        AppPreferences.getInstance().saveToken("", "", "");
        try {
            succeeds(client, "1000");
        } catch (Throwable expected) {
            // the call itself fails with the 401
        }
        NetTestApp.awaitMain(() -> BackendServer.get().store().tokenValid(AppPreferences.getInstance().getToken()));
    }
}
