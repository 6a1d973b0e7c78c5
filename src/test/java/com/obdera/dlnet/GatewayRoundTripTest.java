package com.obdera.dlnet;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlnet.request.ApiException;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.WeakHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 1 of the net part: a gateway operation goes out signed and encrypted, and its reply comes back parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class GatewayRoundTripTest {

    private static WeakHashMap<String, Object> params() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("pkey", "p");
        params.put("time", DateFormats.format(new Date()));
        return params;
    }

    @Test
    public void operationRepliesAreParsedAndErrorsBecomeApiExceptions() throws Throwable {
        RequestClient client = new RequestClient() {
        };
        String reply = (String) NetTestApp.await(client.postRaw(new RequestParams("+/activity/getUploadParamGateway", params())));
        JSONObject json = new JSONObject(reply);
        assertTrue(json.getBoolean("success"));
        assertTrue(json.getJSONObject("result").getString("fileServerUrl").startsWith(NetTestApp.server.baseUrl()));

        try {
            NetTestApp.await(client.postRaw(new RequestParams("+/no/such/operation", params())));
            fail("an error reply must fail the call");
        } catch (ApiException e) {
            assertEquals(-404, e.getCode());
        }
    }
}
