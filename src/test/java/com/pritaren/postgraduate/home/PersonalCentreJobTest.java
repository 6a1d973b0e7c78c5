package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the personal centre - the "my" tab of a signed-in user opens the settings, and their "about" page checks for an
 * update against the backend, which offers the newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** Taps the view, or the nearest parent that takes the tap. */
    public static void click(View button) {
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    /** Taps the button and builds the screen it opens. */
    public static Activity open(View button) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        click(button);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void freshProcess() {
        // a process starts with no update dialog showing (the flag outlives the tests' applications)
        com.obdera.dlupdate.UpdateDialogFragment.showing = false;
    }

    @Test
    public void settingsAboutChecksForAnUpdate() throws Exception {
        Activity main = SignIn.student01();
        // the update offered at the start is closed (one update dialog shows at a time)
        androidx.fragment.app.DialogFragment offered = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("update_dialog_splash");
        if (offered != null) {
            offered.getDialog().findViewById(R.id.iv_close).performClick();
        }
        click(ProgramStarter.find(main.getWindow().getDecorView(), "我的"));
        Activity settings = open(main.findViewById(R.id.rl_personal_set));
        Activity about = open(settings.findViewById(R.id.aboutus_setting));
        // the logo's tap turns the player's proxy play off (its settings) and says so
        about.findViewById(R.id.about_logo).performClick();
        assertEquals("已开启隐藏功能", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        androidx.fragment.app.FragmentManager dialogs = ((androidx.fragment.app.FragmentActivity) about).getSupportFragmentManager();
        about.findViewById(R.id.update_setting).performClick();
        NetTestApp.awaitMain(() -> dialogs.findFragmentByTag("update_dialog_setting") != null);
        androidx.fragment.app.DialogFragment update = (androidx.fragment.app.DialogFragment) dialogs.findFragmentByTag("update_dialog_setting");
        assertTrue(update.getClass().getName(), update instanceof com.obdera.dlupdate.UpdateDialogFragment);
        assertTrue(ProgramStarter.find(update.getDialog().getWindow().getDecorView(), "是否升级到9.1.0版本？") != null);
        // back on the main screen, the user is still signed in
        update.dismiss();
        SignIn.shownOnMyTab(ProgramStarter.start(com.pritaren.postgraduate.app.ui.MainActivity.class.getName(),
                new android.os.Bundle()), "student01");
    }
}
