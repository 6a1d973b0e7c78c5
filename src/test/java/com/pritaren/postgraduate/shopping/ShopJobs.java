package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.NetTestApp;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The shop jobs' start: the program agreed and signed in as the backend's user 100001; screens it opens are followed. */
final class ShopJobs {

    private ShopJobs() {
    }

    /** Agrees the privacy dialog as on a first launch and signs in as user 100001 through the login screen (SignIn); returns the main screen. */
    static Activity signedIn() throws Exception {
        // utilcodex's provider (manifest) starts it on the main thread at launch; Robolectric installs no providers.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        return SignIn.student01();
    }

    /** The next screen the program starts (waiting for the backend's answer), or a failure after 10 s. */
    static Intent nextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        try {
            NetTestApp.awaitMain(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no screen opened; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return next[0];
    }

    /** Opens the screen of the intent and lets it settle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** 我的 → 我的订单, as a user opens the order list: the list once it shows its orders. */
    static Activity myOrders(Activity main) throws Exception {
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "我的"));
        ShadowLooper.idleMainLooper();
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "我的订单"));
        Activity orders = open(nextScreen());
        awaitText(orders, "订单号：");
        return orders;
    }

    /** The order list's 去付款 on the unpaid order, then the order page's pay, as its page calls it: the pay page. */
    static Activity payPage(Activity main, String orderId, String money) throws Exception {
        Activity orders = myOrders(main);
        // the list loads its next page when scrolled to its end: scroll again until the order shows
        NetTestApp.awaitMain(() -> scrollTo(orders, R.id.lrv_my_order_list, "订单号：" + orderId).contains("订单号：" + orderId));
        rowOf(orders, "订单号：" + orderId).findViewById(R.id.tv_pay).performClick();
        Activity order = open(nextScreen());
        WebView view = (WebView) ((X5WebView) order.findViewById(R.id.basex5_web)).getView();
        NetTestApp.awaitMain(() -> shadowOf(view).getJavascriptInterface("JavaScriptInterface") != null);
        fromPage(shadowOf(view).getJavascriptInterface("JavaScriptInterface"), "pay",
                "{\"payMoney\":\"" + money + "\",\"cousesMoney\":\"" + money + "\",\"orderID\":\"" + orderId + "\"}");
        return open(nextScreen());
    }

    /** The list row (the recycler's child) that shows the text. */
    static android.view.View rowOf(Activity screen, String text) {
        android.view.View item = ProgramStarter.find(screen.getWindow().getDecorView(), text);
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (android.view.View) item.getParent();
        }
        return item;
    }

    /** Swipes the list from its top, half a screen at a time as a user reads it, until the screen shows the text. */
    static String scrollTo(Activity screen, int listId, String text) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        String shown = ProgramStarter.screenTexts(screen).toString();
        while (!shown.contains(text) && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper();
            shown = ProgramStarter.screenTexts(screen).toString();
        }
        return shown;
    }

    /** Runs the main looper until the screen shows the text (the backend answers on other threads). */
    static String awaitText(Activity screen, String text) throws Exception {
        String[] seen = new String[1];
        try {
            NetTestApp.awaitMain(() -> (seen[0] = ProgramStarter.screenTexts(screen).toString()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + seen[0]);
        }
        return seen[0];
    }

    /** A page's call on the screen's JS bridge object, made as the web view makes it. */
    static void fromPage(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        // A page's calls come on the web view's bridge thread, which has a looper.
        Thread js = new Thread(() -> {
            android.os.Looper.prepare();
            try {
                m.invoke(bridge, (Object[]) args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        js.start();
        js.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
