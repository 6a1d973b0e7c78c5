package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: with the app's notifications off, the home tab's launch check reminds the user to turn them on: the first launch
 * only starts the clock, a start nine days later shows the reminder, and the next start within five days does not.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReminderTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The reminder dialog shown on the screen, or null. */
    private static Dialog reminder() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof PushRemindDialog && dialog.isShowing() ? dialog : null;
    }

    /**
     * Days pass. The reminder reads the wall clock (System.currentTimeMillis), which the host cannot move: the time
     * that the app recorded is moved back by as much instead.
     */
    private static void daysPass(int days) {
        PushPreferences.getInstance().getPrefs().edit().putLong("push_remind_last_time",
                PushPreferences.getInstance().getRemindLastTime() - days * NotificationReminder.MILLIS_PER_DAY).commit();
    }

    @Test
    public void theLaunchRemindsNineDaysAfterTheFirstAndThenWaits() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        ProgramStarter.agreePrivacy();
        assertEquals(null, reminder());

        daysPass(9);
        Activity main = ProgramStarter.start(MainActivity.class.getName(), new Bundle());
        Dialog dialog = reminder();
        assertTrue(ProgramStarter.screenTexts(main).toString(), dialog != null);
        assertEquals(main.getString(R.string.push_convention_title),
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.dismiss();

        daysPass(4);
        ProgramStarter.start(MainActivity.class.getName(), new Bundle());
        assertFalse(reminder() != null);
    }
}
