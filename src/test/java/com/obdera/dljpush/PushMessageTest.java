package com.obdera.dljpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dljpush.dispatch.PushActionDispatcher;
import com.obdera.dljpush.dispatch.PushActionHandler;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.dljpush.preferences.PushPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a push message reaches the app's receiver (JPushCoreReceiver, from the manifest), is saved in
 * jpush_message, and opening it runs its action, or launches the app when no handler takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageTest {
    private static final String EXTRAS = "{\"action\":\"command_action_live\",\"data\":"
            + "\"{\\\"pushID\\\":\\\"p9\\\",\\\"pushTitle\\\":\\\"直播提醒\\\",\\\"msg\\\":\\\"{\\\\\\\"zbId\\\\\\\":\\\\\\\"501\\\\\\\"}\\\"}\"}";

    private Application app;
    private final List<String> handled = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = app;
        PushPreferences.getInstance().init(app);
        PushPreferences.getInstance().setJpushUid("100001");
        PushActionDispatcher.setHandler(null);
    }

    @After
    public void tearDown() {
        PushActionDispatcher.setHandler(null);
    }

    private void deliver(String kind) {
        deliver(kind, EXTRAS);
    }

    private void deliver(String kind, String extras) {
        JPushInterface.deliver(app, kind, "m1", "title", "content", extras);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivedMessageIsSavedAndOpeningItRunsItsAction() {
        PushActionDispatcher.setHandler((PushActionHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PushActionHandler.class}, (proxy, method, args) -> {
                    handled.add(method.getName() + ":" + ((PushMessage) args[args.length - 1]).getPushID());
                    return null;
                }));

        int before = PushManager.getInstance().queryMessages("0", "30").size();
        deliver(JPushInterface.KIND_ARRIVED);
        List<PushMessage> saved = PushManager.getInstance().queryMessages("0", "30");
        assertEquals(before + 1, saved.size());
        PushMessage p9 = null;
        for (PushMessage m : saved) {
            p9 = "p9".equals(m.getPushID()) ? m : p9;
        }
        assertEquals("直播提醒", p9.getPushTitle());
        assertEquals(0, p9.getIsRead());

        deliver(JPushInterface.KIND_OPENED);
        assertEquals("[onActionStart:p9, openLive:p9]", handled.toString());
        assertEquals(before + 1, PushManager.getInstance().queryMessages("0", "30").size());
    }

    @Test
    public void openedMessageWithoutHandlerLaunchesTheAppOnlyWhenItIsNotRunning() {
        deliver(JPushInterface.KIND_OPENED, EXTRAS.replace("p9", "p7"));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app is launched", launched);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launched.getComponent());

        ActivityController<Activity> running = Robolectric.buildActivity(Activity.class).create();
        deliver(JPushInterface.KIND_OPENED, EXTRAS.replace("p9", "p7"));
        assertNull("a running app is not launched again", shadowOf(app).getNextStartedActivity());
        running.destroy();
    }
}
