package cdel.com.imcommonuilib.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import cdel.com.imcommonuilib.R;

import static org.junit.Assert.assertEquals;

/** Job: a punch-in with a note is submitted to the backend, which keeps it for the class and the day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PunchInActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void punchInWithANoteIsSaved() throws Exception {
        server = ImHost.start("100001");
        // As the punch-in list's "go punch" button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchInActivity.class)
                .putExtra("userID", "100001").putExtra("classID", "c1001");
        PunchInActivity activity = Robolectric.buildActivity(PunchInActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_punch_write)).setText("Finished chapter 3 exercises");
        activity.findViewById(R.id.submit).performClick();

        ImHost.await("the saved punch-in", () -> !server.store().findAll("clockIns", "userID", "100001").isEmpty());
        JsonObject row = server.store().findAll("clockIns", "userID", "100001").get(0);
        assertEquals("c1001", row.get("classID").getAsString());
        assertEquals("Finished chapter 3 exercises", row.get("detail").getAsString());
    }
}
