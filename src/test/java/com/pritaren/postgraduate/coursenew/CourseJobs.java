package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.ClickThrottle;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The course jobs' start: the program agreed, signed in as the backend's user 100001, its study tab open. */
final class CourseJobs {

    private CourseJobs() {
    }

    /** Signs in as user 100001 through the login screen (SignIn) and opens the study tab (学习) of the main screen. */
    static Activity studyTab() throws Exception {
        Activity main = SignIn.student01();
        click(main, "学习");
        return main;
    }

    /**
     * The screens drop a tap that comes soon after the last one by the device clock, which each test starts anew:
     * an earlier test's tap is forgotten, as a device's clock never runs back.
     */
    /** The class's course ware, tapped on the study tab's class detail: the player screen that it opens. */
    static Intent courseWare(Activity main) throws Exception {
        awaitText(main, "Math Foundation Class");
        click(main, "Math Foundation Class");
        Activity detail = open(nextScreen(main));
        awaitText(detail, "Limits and Continuity");
        click(detail, "Limits and Continuity");
        return nextScreen(detail);
    }

    /** Taps the playing course ware's 讲义 tab (below the video) and lets its frames run until the text shows. */
    static void handoutTab(Activity player, String text) throws Exception {
        View tab = ProgramStarter.find(player.findViewById(R.id.chapter_tab), "讲义");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent(); // the tab that takes the tap
        }
        tab.performClick();
        View window = player.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        NetTestApp.awaitMain(() -> {
            // the screen's frames run and are drawn, as a device does (the pager turns its page as it draws)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(frame));
            return ProgramStarter.find(window, text) != null;
        });
    }

    static void forgetTaps() throws Exception {
        Field lastClick = ClickThrottle.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** The first view of the type in the tree, or null. */
    static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findView(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the visible text, or the nearest of its parents that takes taps. */
    static void click(Activity screen, String text) {
        View view = ProgramStarter.find(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + ProgramStarter.screenTexts(screen), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until a visible text contains the given one (the backend answers on other threads). */
    static List<String> awaitText(Activity screen, String text) throws Exception {
        try {
            NetTestApp.awaitMain(() -> ProgramStarter.screenTexts(screen).toString().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + ProgramStarter.screenTexts(screen));
        }
        return ProgramStarter.screenTexts(screen);
    }

    /** The next screen the program starts from this one (waiting for the backend's answer). */
    static Intent nextScreen(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen of the intent as the system would, and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
