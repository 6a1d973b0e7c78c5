package com.pritaren.postgraduate.liveclass;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.livemodule.LiveClassLiveActivity;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 of liveui: an upcoming class (status 2) opened from its push is booked and cancelled with the
 * screen's button, the booking puts the class in the calendar; a priced class not bought sends the
 * button to the order page (ConfirmOrderH5Act) instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBookingJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The device's calendar: keeps the rows written to it, each with its table, and finds none. */
    public static class Calendar extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("table", uri.getPathSegments().get(0));
            rows.add(row);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static int booked(String courseId) {
        return BackendServer.get().store().findAll("liveApplies", "courseId", courseId).size();
    }

    @Test
    public void bookCancelAndBuyFromTheClassScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class is entered from the screen on top when the push is opened: it shows the reminder.
        LiveJobs.agreedAndSignedIn();
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        LiveJobs.openLivePush("303");
        LiveClassLiveActivity free = LiveJobs.open(LiveJobs.nextScreen());
        // The class has not begun: its video area shows its title and how many booked it, and nothing to buy.
        View area = free.findViewById(R.id.ke_top_layout);
        // (it shows them once the room's answers have come)
        LiveJobs.await(() -> ProgramStarter.find(area, "考研政治直播：马原导学") != null);
        Rect video = new Rect();
        area.getGlobalVisibleRect(video);
        for (String word : new String[]{"考研政治直播：马原导学", free.getString(R.string.ke_live_preview_number, "5")}) {
            Rect seen = new Rect();
            View shown = ProgramStarter.find(area, word);
            assertTrue(word + " is seen in the video area", shown != null && shown.getGlobalVisibleRect(seen) && video.contains(seen));
        }
        assertNull(ProgramStarter.find(free.getWindow().getDecorView(), free.getString(R.string.live_layout_buy)));
        // 立即预约, the room's one action: a button of a finger's height below the list, its word centred on it
        TextView button = free.findViewById(R.id.tv_apply_course);
        Rect seen = new Rect();
        Rect list = new Rect();
        free.findViewById(R.id.ke_fragment_container).getGlobalVisibleRect(list);
        assertEquals(free.getString(R.string.my_live_subscribe_tip), button.getText().toString());
        assertTrue(button.getGlobalVisibleRect(seen) && seen.height() == button.getHeight() && !Rect.intersects(list, seen)
                && button.getHeight() >= Math.round(48 * free.getResources().getDisplayMetrics().density)
                && button.getGravity() == android.view.Gravity.CENTER && button.getBackground() != null);
        button.performClick();
        LiveJobs.await(() -> booked("303") == 1 && free.getString(R.string.my_live_subscribe_success).equals(button.getText().toString()));
        assertTrue("the booked class goes into the calendar, with a reminder: " + Calendar.rows, Calendar.rows.stream().anyMatch(
                row -> "events".equals(row.getAsString("table")) && "考研政治直播：马原导学".equals(row.getAsString(CalendarContract.Events.TITLE))));
        assertTrue(Calendar.rows.stream().anyMatch(row -> "reminders".equals(row.getAsString("table"))));

        button.performClick();
        LiveJobs.await(() -> booked("303") == 0 && free.getString(R.string.my_live_subscribe_tip).equals(button.getText().toString()));

        LiveJobs.openLivePush("304");
        LiveClassLiveActivity priced = LiveJobs.open(LiveJobs.nextScreen());
        assertNull(ProgramStarter.find(priced.findViewById(R.id.ke_top_layout), priced.getString(R.string.live_layout_buy)));
        priced.findViewById(R.id.tv_apply_course).performClick();
        Intent order = LiveJobs.nextScreen();
        assertEquals(ConfirmOrderH5Act.class.getName(), order.getComponent().getClassName());
        assertEquals(0, booked("304"));
    }
}
