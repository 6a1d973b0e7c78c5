/*
 * Robolectric tests of the month ranking screen against the in-process backend. Each test writes
 * punch-in rows into the backend store and opens the ranking activity or page for user 100001 in
 * class c1001. It then waits for the asynchronous load and compares the shown score with the count
 * read back from the store. The backend starts once for the whole class, so rows written by one
 * test remain for the next.
 */
package cdel.com.imcommonuilib.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.qcloud.tim.lib.ImHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.fragment.MonthRankingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: the class's month ranking, after the program's sign-in (only the chat's class menu opens it, and the chat never
 * builds that menu: it opens by its Intent) - counted from the punch-ins the backend keeps; the previous month has its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthRankingActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once before all tests, and the store is not cleared between them. That is why
        // punchIn counts the stored rows rather than trusting its argument.
        ProgramStarter.startBackend();
    }

    /** The user's punch-ins in class c1001 in that day's month, once this many more are added (others may be kept already). */
    private static int punchIn(String uid, Calendar day, int more) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
        for (int i = 0; i < more; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("userID", uid);
            row.addProperty("classID", "c1001");
            row.addProperty("clockDate", date);
            BackendServer.get().store().insert("clockIns", row);
        }
        int count = 0;
        for (JsonObject row : BackendServer.get().store().findAll("clockIns", "userID", uid)) {
            // A row counts for the month when its date starts with the first seven characters of
            // yyyy-MM-dd, the year and month part.
            count += "c1001".equals(row.get("classID").getAsString())
                    && row.get("clockDate").getAsString().startsWith(date.substring(0, 7)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rankingShowsThisMonthAndThePrevious() throws Exception {
        ImHost.openIm();
        Calendar now = Calendar.getInstance();
        // A second user with two punch-ins gives the ranking another entry besides user 100001.
        punchIn("100002", now, 2);
        int mine = punchIn("100001", now, 1);
        Calendar before = Calendar.getInstance();
        // One calendar month back, so the three extra rows land in the previous month's ranking.
        before.add(Calendar.MONTH, -1);
        int earlier = punchIn("100001", before, 3);

        Activity activity = ProgramStarter.start(MonthRankingActivity.class.getName(),
                ProgramStarter.extras("userID=100001;classID=c1001"));
        View root = activity.getWindow().getDecorView();
        ImHost.await("this month's ranking", () -> ImHost.findText(root, "student02") != null);
        TextView myScore = activity.findViewById(R.id.tv_score);
        // Non-digits are stripped, so only the number is compared, whatever label surrounds it.
        assertEquals(String.valueOf(mine), myScore.getText().toString().replaceAll("\\D", ""));

        // The previous month reuses the same score view, hence the wait until it shows the earlier
        // count.
        activity.findViewById(R.id.iv_last_month).performClick();
        ImHost.await("last month's ranking", () -> myScore.getText().toString().replaceAll("\\D", "").equals(String.valueOf(earlier)));
    }

    @Test
    public void rankingPageHeaderShowsTheUsersRankAndScore() throws Exception {
        ImHost.openIm();
        Calendar now = Calendar.getInstance();
        int mine = punchIn("100001", now, 1);
        MonthRankingFragment page = new MonthRankingFragment();
        // Calendar.MONTH is zero-based, so 1 is added to pass the month as 1 to 12.
        page.setArguments(ProgramStarter.extras("userID=100001;classID=c1001;year=" + now.get(Calendar.YEAR)
                + ";month=" + (now.get(Calendar.MONTH) + 1)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup list = page.getView().findViewById(R.id.lRecyclerView);
        // The score and rank views sit inside the list, so the test waits until that header row
        // exists.
        ImHost.await("the header", () -> list.findViewById(R.id.tv_score) != null);
        // Here the score text must be exactly the count followed by the fixed suffix, and the rank
        // text must be a number between the fixed prefix and suffix.
        assertEquals(mine + "分", ((TextView) list.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(((TextView) list.findViewById(R.id.tv_ranking)).getText().toString().matches("第\\d+名"));
    }
}
