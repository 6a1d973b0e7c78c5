package cdel.com.imcommonuilib.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import java.util.Calendar;
import java.util.Locale;

import cdel.com.imcommonuilib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job: the class's month ranking, counted from the punch-ins the backend keeps; the previous month has its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonthRankingActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private void punchIn(String uid, Calendar day) {
        JsonObject row = new JsonObject();
        row.addProperty("userID", uid);
        row.addProperty("classID", "c1001");
        row.addProperty("clockDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()));
        server.store().insert("clockIns", row);
    }

    @Test
    public void rankingShowsThisMonthAndThePrevious() throws Exception {
        server = ImHost.start("100001");
        Calendar now = Calendar.getInstance();
        punchIn("100002", now);
        punchIn("100002", now);
        punchIn("100001", now);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        punchIn("100001", before);
        punchIn("100001", before);
        punchIn("100001", before);

        // As ActivityLauncher.openMonthRanking opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthRankingActivity.class)
                .putExtra("userID", "100001").putExtra("classID", "c1001");
        MonthRankingActivity activity = Robolectric.buildActivity(MonthRankingActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ImHost.await("this month's ranking", () -> ImHost.findText(root, "student02") != null);
        TextView myScore = activity.findViewById(R.id.tv_score);
        assertNotNull(myScore);
        assertEquals("1", myScore.getText().toString().replaceAll("\\D", ""));

        activity.findViewById(R.id.iv_last_month).performClick();
        ImHost.await("last month's ranking", () -> myScore.getText().toString().replaceAll("\\D", "").equals("3"));
    }
}
