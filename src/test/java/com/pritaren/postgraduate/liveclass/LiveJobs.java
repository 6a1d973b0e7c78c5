package com.pritaren.postgraduate.liveclass;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dllivesdk.DLLiveEngine;
import com.obdera.dlnet.NetTestApp;
import com.obdera.live.api.LiveHeartBeat;
import com.pritaren.postgraduate.app.service.AppInitThread;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The liveui jobs' start: the program agreed and signed in as user 100001, a live push opened, the next screen awaited. */
public final class LiveJobs {

    private LiveJobs() {
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Agrees the privacy dialog (the router, HTTP settings and, on the init thread, the live SDK start), waits
     * for the live SDK, and signs in as the backend's user 100001 through the login screen (SignIn).
     */
    public static Activity agreedAndSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: an earlier test of this JVM ran the init thread for another Application.
        reset(AppInitThread.class, "started", false);
        reset(DLLiveEngine.class, "dlLiveEngine", null);
        // nor watches a room: the heartbeat is process-wide, and a screen an earlier test left open kept its record id.
        LiveHeartBeat.getInstance().stop();
        // utilcodex's provider (manifest) starts it on the main thread at launch; Robolectric installs no providers.
        com.blankj.utilcode.util.Utils.init(app);
        Activity main = SignIn.student01();
        await(() -> DLLiveEngine.getInstance().getContext() == app);
        return main;
    }

    /** Opens a "live" push message for the course, as the notification's tap delivers it. */
    public static void openLivePush(String courseId) {
        String extras = "{\"action\":\"command_action_live\",\"data\":\"{\\\"pushID\\\":\\\"pl" + courseId
                + "\\\",\\\"msg\\\":\\\"{\\\\\\\"zbId\\\\\\\":\\\\\\\"" + courseId + "\\\\\\\"}\\\"}\"}";
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.KIND_OPENED, "m" + courseId, "直播", "", extras);
    }

    /** The next screen the program starts (waiting for the backend's answer), or a failure after 10 s. */
    public static Intent nextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    public static void await(NetTestApp.Condition condition) throws Exception {
        NetTestApp.awaitMain(condition);
    }

    /** Taps the text on the screen, or the nearest of its parents that takes taps. */
    public static void tap(Activity screen, String text) {
        View view = ProgramStarter.find(screen.getWindow().getDecorView(), text);
        assertTrue(text + " in " + ProgramStarter.screenTexts(screen), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the text on the screen and taps it: the screen that the tap opens. */
    public static Intent tapOpens(Activity screen, String text) throws Exception {
        await(() -> ProgramStarter.find(screen.getWindow().getDecorView(), text) != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before
        }
        tap(screen, text);
        return nextScreen();
    }

    /** Opens the screen of the intent and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The control that shows the word, as the user sees it: the topmost shown picture that the word is written on. */
    public static ImageView control(Activity screen, String word) {
        return control(screen.getWindow().getDecorView(), word);
    }

    /** The same, within one part of a screen. */
    public static ImageView control(View within, String word) {
        View shown = ProgramStarter.find(within, word);
        assertTrue(word + " is seen", shown instanceof TextView);
        Rect at = new Rect();
        shown.getGlobalVisibleRect(at);
        ViewGroup row = (ViewGroup) shown.getParent();
        for (int i = row.getChildCount() - 1; i >= 0; i--) {
            Rect place = new Rect();
            if (row.getChildAt(i) instanceof ImageView && row.getChildAt(i).isShown() && row.getChildAt(i).getGlobalVisibleRect(place) && place.contains(at)) {
                return (ImageView) row.getChildAt(i);
            }
        }
        throw new AssertionError(word + " is written on no control");
    }
}
