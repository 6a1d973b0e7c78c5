package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.obdera.dlconfig.app.context.ContextHolder;
import com.pritaren.postgraduate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: with notifications off, the app reminds the user to turn them on, at most once per interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationReminderTest {
    private static final long DAY = NotificationReminder.MILLIS_PER_DAY;
    private Activity activity;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // the Application sets the context holder when it loads its settings
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        PushPreferences.getInstance().clearRemindState();
    }

    private void lastReminded(long daysAgo, int interval) {
        PushPreferences.getInstance().getPrefs().edit()
                .putLong("push_remind_last_time", System.currentTimeMillis() - daysAgo * DAY)
                .putInt("push_remind_interval", interval).commit();
    }

    @Test
    public void launchRemindsOnlyAfterTheIntervalAndThenWaitsLonger() {
        assertFalse("the first launch only starts the clock", NotificationReminder.remindNotificationOnLaunch(activity));
        assertEquals(7, PushPreferences.getInstance().getRemindInterval());
        assertFalse("within 9 days: no reminder", NotificationReminder.remindNotificationOnLaunch(activity));
        assertNull(ShadowDialog.getLatestDialog());

        lastReminded(9, 7);
        assertTrue(NotificationReminder.remindNotificationOnLaunch(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushRemindDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.push_convention_title),
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(5, PushPreferences.getInstance().getRemindInterval());
        assertFalse("the next one waits 5 days", NotificationReminder.remindNotificationOnLaunch(activity));
    }

    @Test
    public void enabledNotificationsResetTheReminder() {
        lastReminded(30, 30);
        shadowOf(notifications).setNotificationsEnabled(true);
        assertFalse(NotificationReminder.remindNotificationOnLaunch(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PushPreferences.getInstance().getRemindInterval());
    }
}
