package cdel.com.imcommonuilib.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job: the punch-in list - below the month calendar, the day's log shows today's punch-in note from the backend (a tall screen shows both). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class PunchInListActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todaysPunchInIsListed() throws Exception {
        server = ImHost.start("100001");
        JsonObject row = new JsonObject();
        row.addProperty("userID", "100001");
        row.addProperty("classID", "c1001");
        row.addProperty("detail", "Read two chapters");
        row.addProperty("imgUrl", "");
        row.addProperty("clockDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        row.addProperty("clockTime", "08:30");
        server.store().insert("clockIns", row);

        // As ActivityLauncher.openPunchInList opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchInListActivity.class)
                .putExtra("userID", "100001").putExtra("classID", "c1001");
        PunchInListActivity activity = Robolectric.buildActivity(PunchInListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ImHost.await("today's punch-in", () -> ImHost.findText(root, "Read two chapters") != null);
    }
}
