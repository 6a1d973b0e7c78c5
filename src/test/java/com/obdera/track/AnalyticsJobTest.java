/*
 * Runs analytics from the program's start. The test waits until TrackApi's URL is the backend's
 * "/v2/collect", then signs in on LoginPasswordAct by filling both fields, selecting the agreement
 * and tapping login. It then opens PubH5DetailAcitivty on a page served by the backend and takes
 * the JsBridge registered under "JavaScriptInterface". It sends exactly one batch of events
 * through codeTrackWebProperties and polls the "analyticsEvents" table until that many have
 * arrived.
 */
package com.obdera.track;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdera.analytics.TrackApi;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dlnet.NetTestApp;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: analytics from the program's start, for a user who signs in on the login screen - the events a page records through the bridge (codeTrackWebProperties)
 * are kept and, a batch full, sent to the collector the settings name (the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void pageEventsAreSentToTheCollectorInBatches() throws Exception {
        ProgramStarter.agreePrivacy();
        TrackApi api = TrackApi.getInstance(RuntimeEnvironment.getApplication());
        // The collector URL is set while the program starts, so events sent before this point
        // would not be aimed at the backend.
        NetTestApp.awaitMain(() -> (BackendServer.get().baseUrl() + "/v2/collect").equals(api.getUrl()));
        Activity login = ProgramStarter.start(LoginPasswordAct.class.getName(), new Bundle());
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_username)).setText("student01");
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_psw)).setText("pass1234");
        // The agreement must be selected before the login tap; it is clicked only when not already
        // selected.
        View agree = login.findViewById(com.obdera.dllogin.R.id.iv_service_select);
        if (!agree.isSelected()) {
            agree.performClick();
        }
        LoginTestApp.clearClickThrottle(); // the agree tap came just before
        login.findViewById(com.obdera.dllogin.R.id.btn_login).performClick();
        // Sign-in completes asynchronously, so the page is opened only once the app reports a
        // logged-in state.
        NetTestApp.awaitMain(() -> AppPreferences.getInstance().isLogin());
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=活动;url=" + BackendServer.get().baseUrl() + "/h5/activity.html"));
        // The page's X5WebView is unwrapped to its WebView so the Robolectric shadow can return
        // the JavaScript object registered under that name.
        JsBridge bridge = (JsBridge) shadowOf((WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView())
                .getJavascriptInterface("JavaScriptInterface");

        // Sends exactly getBatchSize events, so the arrival checked below depends on a full batch.
        // The properties value is a JSON string nested in JSON; for i = 0 it reads {"n":"0"}.
        for (int i = 0; i < api.getBatchSize(); i++) {
            bridge.codeTrackWebProperties("{\"event\":\"h5_click\",\"properties\":\"{\\\"n\\\":\\\"" + i + "\\\"}\"}");
        }
        List<JsonObject> sent = new ArrayList<>();
        // Each poll clears and refills the list so it holds the latest rows only; the list
        // reference itself stays fixed so the lambda can capture it.
        NetTestApp.awaitMain(() -> {
            sent.clear();
            sent.addAll(BackendServer.get().store().findAll("analyticsEvents", "event", "h5_click"));
            return sent.size() >= api.getBatchSize();
        });
        // The first stored event must be the one with n = 0, and its properties arrive as an
        // object even though they were sent as a string.
        assertEquals("codeTrack", sent.get(0).get("type").getAsString());
        assertEquals("0", sent.get(0).getAsJsonObject("properties").get("n").getAsString());
    }
}
