package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.newliving.activity.living.LiveLoadingActivity;
import com.pritaren.postgraduate.shopping.activities.OrderCommonWebActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: opened pushes reach their screens through the app's JpushActionHandler: a cart push opens the cart and an
 * unpaid order's push its order page (both by way of the main screen, which comes to the front), a paid live
 * course's push its live room.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActionsJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void cartOrderAndLivePushesOpenTheirScreens() throws Exception {
        Activity main = SignIn.student01();

        toFront(main, open("command_action_shopcart", ""));
        assertEquals(ShoppingCartActivity.class.getName(), next().getComponent().getClassName());

        toFront(main, open("command_action_confirmorder", "{\"typeAction\":\"payOrder\",\"orderId\":\"80004\"}"));
        Intent order = next();
        assertEquals(OrderCommonWebActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("80004", order.getStringExtra("orderID"));

        Intent live = open("command_action_live_pay", "{\"zbId\":\"zb_8801\"}");
        assertEquals(LiveLoadingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("8801", live.getStringExtra("roomID"));
    }

    /** Opens a push of the action with its msg, and returns the screen it starts. */
    public static Intent open(String action, String msg) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        String data = new JSONObject().put("pushID", "p-" + action).put("msg", msg).toString();
        JPushInterface.deliver(app, JPushInterface.KIND_OPENED, "m1", "订单提醒", "",
                new JSONObject().put("action", action).put("data", data).toString());
        return next();
    }

    private static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        NetTestApp.awaitMain(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The running main screen (singleTask) gets the intent as a device hands it on: paused, the intent, resumed. */
    public static void toFront(Activity main, Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnNewIntent(main, intent);
        instrumentation.callActivityOnResume(main);
    }
}
