/*
 * Checks that an analytics event raised through TrackManager reaches the collect endpoint of a
 * backend started locally for the test. The TrackApi singleton is first set up with an app key and
 * a device id, then pointed at the backend's collect path with a batch size of 1. Only then is the
 * event fired. The test polls the backend's analyticsEvents table for up to ten seconds and checks
 * the event's type, uid and properties.
 */
package com.obdera.track;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.obdera.analytics.TrackApi;
import com.obdera.analytics.a.DeviceId;
import com.obdera.analytics.b.SdkConfig;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: an analytics event is recorded and sent to the collector (the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackManagerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ProgramStarter.startBackend();
    }

    @Test
    public void eventIsRecordedAndSentToTheCollector() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TrackApi api = TrackApi.getInstance(context);
        DeviceId deviceId = new DeviceId();
        deviceId.setId("device-1");
        api.init("app-key", deviceId);
        // The URL is the backend's base URL plus /collect/v2/collect, and the "100001" passed here
        // is the value later expected as the sent event's uid.
        api.updateConfig(new SdkConfig.ConfigBuilder("", "app", "1.0", "", server.baseUrl() + "/collect/v2/collect",
                "channel", "100001", "", "", "", ""));
        // This is set before the event is fired, so the single course_click event is the whole
        // batch.
        api.setBatchSize(1);

        Map<String, String> values = new HashMap<>();
        values.put("course_Id", "42");
        TrackManager.getInstance().onEvent(context, "course_click", values);

        List<JsonObject> events = server.store().table("analyticsEvents");
        JsonObject sent = null;
        // The loop ends as soon as a match is found or the 10000 ms deadline passes, sleeping 50
        // ms between scans, which gives about 200 scans at most.
        for (long end = System.currentTimeMillis() + 10000; sent == null && System.currentTimeMillis() < end; ) {
            // The scan holds the list's lock because events arrive from another thread while the
            // test iterates.
            synchronized (events) {
                for (JsonObject e : events) {
                    // If several course_click events are stored, the last one in the list is the
                    // one checked.
                    if ("course_click".equals(e.get("event").getAsString())) {
                        sent = e;
                    }
                }
            }
            Thread.sleep(50);
        }
        assertTrue("the collector got no course_click event", sent != null);
        assertEquals("codeTrack", sent.get("type").getAsString());
        assertEquals("100001", sent.get("uid").getAsString());
        JsonObject properties = sent.getAsJsonObject("properties");
        assertEquals("42", properties.get("course_Id").getAsString());
        // The id set on the DeviceId before init comes back inside properties under $device_id,
        // next to the caller's own course_Id value.
        assertEquals("device-1", properties.get("$device_id").getAsString());
    }
}
