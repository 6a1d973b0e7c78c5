package com.obdera.dlupdate;

import com.google.gson.Gson;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlupdate.config.UpdateUtils;
import com.obdera.dlupdate.net.UpdateHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: the update check (About, or the start) - the app's upgrade client sends the check with the
 * app's params to the backend stand-in, which offers the newer published version; after the upgrade
 * the app reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class UpdateCheckJobTest {

    private static String post(String op, Map<String, String> params) throws Exception {
        final String[] answer = new String[2];
        new UpdateHttpClient().requestPost(op, params, new UpdateApi.UpdateApiCallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String error) {
                answer[1] = error == null ? "error" : error;
            }
        });
        NetTestApp.awaitMain(() -> answer[0] != null || answer[1] != null);
        assertEquals(null, answer[1]);
        return answer[0];
    }

    @Test
    public void aNewerVersionIsOfferedAndTheUpgradeReported() throws Exception {
        Map<String, String> params = UpdateUtils.getUpdateParams();
        assertFalse("the settings name the app key", params.isEmpty());

        JSONObject reply = new JSONObject(post("+/upgrade/checkUpgradeGateway", params));
        UpdateInfo info = new Gson().fromJson(reply.getJSONObject("result").toString(), UpdateInfo.class);
        assertNotNull(info);
        assertTrue("9.1.0 is newer than the app's " + params.get("versionName"), info.isHasUpdate());
        assertEquals("9.1.0", info.getVername());

        int reports = NetTestApp.server.store().table("upgradeReports").size();
        post("+/upgrade/upgradeSuccessGateway", UpdateUtils.getUpdateParams());
        assertEquals(reports + 1, NetTestApp.server.store().table("upgradeReports").size());
    }
}
