package com.obdera.accmobile;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.utils.CaptureSettings;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlnet.NetTestApp;
import com.obdera.net.http.RetrofitServices;
import com.pritaren.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5 of the net part: while capture is on, each request is sent once and listed on the capture screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class CaptureTest {

    @Test
    public void capturedRequestIsSentOnceAndListed() throws Exception {
        CaptureSettings.init(RuntimeEnvironment.getApplication());
        CaptureSettings.setEnabled(true);
        BackendServer server = BackendServer.get();
        int before = server.store().table("uploadedRecords").size();
        Map<String, String> batch = new HashMap<>();
        batch.put("uid", "capture");
        batch.put("type", "qz");
        batch.put("pkey", "p");
        batch.put("guidList", "{\"guidList\":[{\"guid\":\"c1\"}]}");

        Response<String> reply = RetrofitServices.getService(server.baseUrl() + "/")
                .postForm(ConfigHolder.getInstance().getProperty("courseapi")
                        + "/mapi/classroom/versionm/record/saveBatchMessageB", new HashMap<>(), batch)
                .execute();
        assertTrue(reply.body(), reply.body().contains("\"code\":\"1\""));
        assertEquals(before + 1, server.store().table("uploadedRecords").size());

        HttpCaptureListActivity screen = Robolectric.buildActivity(HttpCaptureListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(com.obdera.accmobile.httpcapture.R.id.debugRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String row = ((TextView) list.getChildAt(0)).getText().toString();
        assertTrue(row, row.startsWith("POST 200") && row.contains("saveBatchMessageB"));
    }
}
