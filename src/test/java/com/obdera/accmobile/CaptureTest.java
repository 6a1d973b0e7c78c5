package com.obdera.accmobile;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.utils.CaptureSettings;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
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
        int before = server.store().table("analyticsEvents").size();

        Response<String> reply = RetrofitServices.getService(server.baseUrl() + "/")
                .post(server.baseUrl() + "/v2/collect", new HashMap<>(), RequestBody.create(MediaType.parse("application/json"), "{\"event\":\"open\"}"))
                .execute();
        assertTrue(reply.body(), reply.body().contains("\"count\":1"));
        assertEquals(before + 1, server.store().table("analyticsEvents").size());

        HttpCaptureListActivity screen = Robolectric.buildActivity(HttpCaptureListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(com.obdera.accmobile.httpcapture.R.id.debugRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String row = ((TextView) list.getChildAt(0)).getText().toString();
        assertTrue(row, row.startsWith("POST 200"));
    }
}
