package com.pritaren.postgraduate.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdera.dlconfig.util.ConfigHolder;
import com.pritaren.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program in its host the way the start command does: the Application comes from the manifest (Robolectric
 * creates it), then the launcher activity, an activity class or a route is opened with the given extras, and each
 * screen the program moves on to is followed.
 */
public final class ProgramStarter {

    private ProgramStarter() {
    }

    /**
     * Starts the backend stand-in, on the port the shipped settings name when it is free (call it before the
     * Application is created, from @BeforeClass), else on any free port.
     */
    public static BackendServer startBackend() {
        try {
            if (BackendServer.get() != null) {
                return BackendServer.get();
            }
            try {
                return BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (java.io.IOException busy) {
                return BackendServer.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }

    private static Application providersInstalled;

    /**
     * The content providers of the manifest, created once for this application as a device creates them at
     * launch (Robolectric's tests leave that out): utilcodex's provider starts utilcodex on the main thread there.
     * Call it first in a test that starts the program by hand.
     */
    public static void installProviders(Application app) {
        if (providersInstalled == app) {
            return;
        }
        providersInstalled = app;
        // A router set up by an earlier test of this JVM keeps that test's application: it gets this one, as a
        // new process would.
        try {
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
            // and the course database (the download records), which an earlier test's application opened in its folder
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    com.pritaren.postgraduate.coursenew.database.DatabaseHelper.class, "instance", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    com.pritaren.postgraduate.coursenew.database.CourseDbManager.class, "instance", null);
            // and the course player's manager (process-wide), which kept the recorder and ticks of a player that an
            // earlier test's screen left open: that player went with its application, the manager is released
            org.robolectric.util.ReflectionHelpers.setField(
                    com.obdera.dlbizplayer.video.BizVideoPlayerManager.getInstance(), "playerController", null);
            com.obdera.dlbizplayer.video.BizVideoPlayerManager.getInstance().destroyPlayer();
            // and the settings over the app's preference file (AppPreferences, those made on it and those that keep
            // its file), which an earlier test's application opened: made anew over this application's file (the
            // handout's PaperSettings, in a final field, keep the earlier one's, apart from the session)
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    Class.forName("com.obdera.businesscommon.helper.AppPreferences$AppPreferencesHolder"), "instance",
                    org.robolectric.util.ReflectionHelpers.callConstructor(com.obdera.businesscommon.helper.AppPreferences.class));
            for (String[] field : new String[][]{{"com.obdera.player.config.PlayerSettings", "mParam"},
                    {"com.obdera.dllogin.config.LoginConfig", "instance"}, {"com.obdera.dlupdate.config.UpdatePrefs", "instance"},
                    {"com.obdera.framework.common.SessionPrefs", "instance"}, {"com.obdera.framework.FramePreferences", "instance"}}) {
                org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName(field[0]), field[1], null);
            }
            // and the file provider's folders of each authority, which an earlier test's application named
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                    androidx.core.content.FileProvider.class, "sCache")).clear();
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo provider : info.providers == null
                    ? new android.content.pm.ProviderInfo[0] : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends android.content.ContentProvider> cls =
                        (Class<? extends android.content.ContentProvider>) Class.forName(provider.name);
                Robolectric.buildContentProvider(cls).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException("a provider of the manifest did not start", e);
        }
    }

    /**
     * The program started again as a new process starts it, over this application's files, which a device keeps
     * across restarts: the process-wide state is given anew as before each test (FreshProcess), and the launcher opens.
     */
    public static Activity restart() {
        new FreshProcess().onSetupApplicationState();
        org.simple.eventbus.EventBus.getDefault().register(RuntimeEnvironment.getApplication()); // as its onCreate does
        providersInstalled = null;
        return start("", new Bundle());
    }

    /** target: empty for the launcher, an Activity class name, or a route ("/login/LoginEntryActivity"). */
    public static Activity start(String target, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        BackendServer server = startBackend();
        if (ConfigHolder.getInstance().getProperties() != null) {
            server.pointAt(ConfigHolder.getInstance().getProperties());
        }
        Intent intent;
        if (target == null || target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (target.startsWith("/")) {
            ARouter.getInstance().build(target).with(extras).navigation(app);
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                throw new IllegalArgumentException("route " + target + " opened no screen");
            }
        } else {
            intent = new Intent().setClassName(app, target);
        }
        if (extras != null && !target.startsWith("/")) {
            intent.putExtras(extras);
        }
        return follow(launch(intent));
    }

    /** The backend's user 100001 signed in through the login screen (SignIn.student01), as ../shared/look asks for it. */
    public static void signInSavedUser() throws Exception {
        SignIn.student01();
    }

    /**
     * First launch as a user makes it: the launcher opens, its privacy dialog is agreed with the dialog's own
     * "Agree" button (which starts the process components: router, HTTP settings, web handlers), and the screen that the
     * launcher moves on to is returned (MainActivity).
     */
    public static Activity agreePrivacy() {
        // The host's process id, so that /proc/<pid>/cmdline, which the application reads, exists.
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        Activity splash = start("", new Bundle());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View agree = dialog == null ? null : find(dialog.getWindow().getDecorView(), "同意");
        if (agree == null) {
            return splash;
        }
        agree.performClick();
        return follow(splash);
    }

    /** Agrees the privacy dialog as on a first launch, then opens target (see start) as the program does. */
    public static Activity startAgreed(String target, Bundle extras) {
        Activity main = agreePrivacy();
        return target == null || target.isEmpty() ? main : start(target, extras);
    }

    /**
     * The view whose text is the given one, or an icon that says it (its content description), and that a user sees
     * (shown, of real size, within its window), or null.
     */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                || text.equals(String.valueOf(view.getContentDescription())))
                && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + intent.getComponent().getClassName(), e);
        }
    }

    /** Lets the screen's timers run, and moves on to the screen it opens when it finishes itself. */
    private static Activity follow(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 6; step++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null || !activity.isFinishing()) {
                return activity;
            }
            activity = launch(next);
        }
        return activity;
    }

    /** Each visible text on the screen, with the class and id of its view; then those of a dialog on top. */
    public static List<String> screenTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                String id = view.getId() == View.NO_ID ? "" : "#" + idName(view);
                out.add(view.getClass().getSimpleName() + id + ": " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }

    /** Parses "key=value" pairs; a value "int:5", "long:5" or "bool:true" is put with that type. */
    public static Bundle extras(String spec) {
        Bundle b = new Bundle();
        if (spec == null) {
            return b;
        }
        for (String pair : spec.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                b.putInt(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                b.putLong(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                b.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                b.putString(key, value);
            }
        }
        return b;
    }
}
