package com.pritaren.postgraduate.app.webbridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdera.dlnet.NetTestApp;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.personal.helper.UserImageManager;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the commands a page sends as links of its own scheme reach the app's H5ActionHandler, registered at the
 * program's start (signed in as a user signs in): Online and open_cus open the customer chat, shopCart the cart (tagged H5), close closes
 * the page. (login goes through ARouter, which keeps the Application of the first test of the JVM: not seen here.)
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActionJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The program started and signed in, with the backend's activity page open in the H5 page screen. */
    static Activity signedInActivityPage() throws Exception {
        SignIn.student01();
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=活动;url=" + BackendServer.get().baseUrl() + "/h5/activity.html"));
        return page;
    }

    @Test
    public void pageCommandsOpenTheirScreens() throws Exception {
        Activity page = signedInActivityPage();
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }

        assertTrue(client.shouldOverrideUrlLoading(view, "dlapp://Online"));
        assertEquals(ChatWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(view, "dlapp://open_cus"));
        assertEquals(ChatWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(view, "dlapp://shopCart"));
        Intent cart = shadowOf(app).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                cart.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals("H5", ShopCartUtils.source);
        assertNull(shadowOf(app).getNextStartedActivity());

        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(view, "dlapp://close"));
        assertTrue(page.isFinishing());
    }

    /** Job: the page's image picker takes a photo, which is uploaded, and its address goes back to the page. */
    @Test
    public void aPhotoThePageAsksForIsUploadedAndHandedBack() throws Exception {
        Activity page = signedInActivityPage();
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        Object bridge = shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        // the page calls the bridge on the web view's own thread
        Thread js = new Thread(() -> {
            try {
                java.lang.reflect.Method picker = bridge.getClass().getMethod("callAppNativeImagePicker");
                picker.setAccessible(true);
                picker.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        js.start();
        js.join();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = UserImageManager.getInstance().resolveImageFile(AppState.getUid(), page);
        Files.write(photo.toPath(), "photo".getBytes());
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl())
                .startsWith("javascript:appImageData('" + BackendServer.get().baseUrl() + "/files/"));
    }
}
