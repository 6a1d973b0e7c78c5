/*
 * Robolectric tests that drive the settings screens reached from the "my" tab by tapping views,
 * then check the shared config objects, the URLs the web views load and the texts the screens
 * show. The backend starts once per class, and process-wide flags are reset before each test.
 * settings() opens the settings activity for account "100001". holdAndVerify() gets from a screen
 * to its debug screen through a held title-bar press and the password dialog. Tests that change
 * static state (debug mode, download options) set or restore it themselves.
 */
package com.pritaren.postgraduate.personal;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.dldownload.download.DownloadConfig;
import com.obdera.dlnet.GatewayConfig;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.Before;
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
 * Jobs of the settings reached from the "my" tab: the download settings (mobile data, threads), the network test, the
 * device info, and the debug screens behind the held title button and the password the server's switches give.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any activity is built, so the screens' requests and
        // the server's switches have a backend to reach.
        ProgramStarter.startBackend();
    }

    @Before
    public void freshProcess() throws Exception {
        // A static flag outlives a test in the same JVM, so it is cleared and each test starts as
        // if no update dialog were up.
        com.obdera.dlupdate.UpdateDialogFragment.showing = false;
        // the init thread, which reads the server's switches (the debug password), runs once a process
        java.lang.reflect.Field started = com.pritaren.postgraduate.app.service.AppInitThread.class.getDeclaredField("started");
        started.setAccessible(true);
        // The field is static, hence the null receiver. Clearing it lets this test's startup run
        // the thread again, so the wait for a non-empty password in holdAndVerify can be met.
        started.setBoolean(null, false);
    }

    private static Activity settings() throws Exception {
        // Opens the "my" tab signed in as 100001, taps the settings row and returns the activity
        // that tap starts.
        return PersonalCentreJobTest.open(MyTabJobsTest.myTab("100001").findViewById(R.id.rl_personal_set));
    }

    /** Holds the screen's title-bar right button until the password dialog shows, types the server's password, and builds the screen it opens. */
    private static Activity holdAndVerify(Activity screen) throws Exception {
        // The title bar is held in a private field of the base activity, so it is read by
        // reflection.
        java.lang.reflect.Field title = com.obdera.businesscommon.activity.BaseFragmentActivity.class.getDeclaredField("titleWidget");
        title.setAccessible(true);
        View right = ((com.obdera.businesscommon.widget.base.BaseTitleBarView) title.get(screen)).getRightView();
        // The password is the text typed into the dialog below, so the press waits until the
        // switches have filled it in.
        NetTestApp.awaitMain(() -> !AppConfig.getInstance().getVerifyPwd().isEmpty());
        // Only ACTION_DOWN is sent, with no UP, so the press stays held rather than becoming a
        // click.
        right.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        androidx.fragment.app.FragmentManager dialogs = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager();
        // The dialog is added later on the main thread, so its tag is polled until the fragment
        // exists.
        NetTestApp.awaitMain(() -> dialogs.findFragmentByTag("PwdVerDialog") != null);
        View dialog = ((androidx.fragment.app.DialogFragment) dialogs.findFragmentByTag("PwdVerDialog")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(AppConfig.getInstance().getVerifyPwd());
        // The dialog's single button confirms the typed password, and open returns the screen it
        // starts.
        return PersonalCentreJobTest.open(dialog.findViewById(R.id.tv_dialog_only_one));
    }

    @Test
    public void downloadSettingsAllowMobileDataAndThreads() throws Exception {
        DownloadConfig.getInstance().setWifiOnly(true);
        // Starting with wifi-only on and multi-threading off makes each tap below change a known
        // state.
        com.pritaren.postgraduate.app.download.DownloadManager2.getInstance().setMultiThreadEnabled(false);
        Activity settings = settings();
        settings.findViewById(R.id.download_check).performClick();
        ShadowLooper.idleMainLooper();
        // The tap raises a confirmation dialog; idling the looper shows it, and its 开启 button
        // turns wifi-only off.
        ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启").performClick();
        assertFalse(DownloadConfig.getInstance().isWifiOnly());
        Activity more = PersonalCentreJobTest.open(settings.findViewById(R.id.more_setting_download));
        // One tap on the thread row leaves a saved count of 3.
        more.findViewById(R.id.download_thread).performClick();
        // the download engine starts its tasks with the saved thread count
        assertEquals(3, DownloadConfig.getInstance().getThreadCount());
        DownloadConfig.getInstance().setWifiOnly(true);
        more.findViewById(R.id.download_thread).performClick();
    }

    @Test
    public void theNetworkTestLoadsTheSignedSpeedTestPage() throws Exception {
        Activity more = PersonalCentreJobTest.open(settings().findViewById(R.id.more_setting));
        Activity net = PersonalCentreJobTest.open(more.findViewById(R.id.net_setting));
        android.webkit.WebView web = net.findViewById(R.id.network_web);
        // The page loads asynchronously, so the shadow is polled until it has recorded a URL.
        NetTestApp.awaitMain(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message; it must name the speed-test page and carry both the pkey
        // and data parameters.
        assertTrue(page, page.contains("speedTest.shtm") && page.contains("pkey=") && page.contains("data="));
    }

    @Test
    public void deviceInfoShowsTheAppVersionAndTheDevice() throws Exception {
        Activity more = PersonalCentreJobTest.open(settings().findViewById(R.id.more_setting));
        Activity info = PersonalCentreJobTest.open(more.findViewById(R.id.device_info));
        View row = (View) ProgramStarter.find(info.getWindow().getDecorView(), "APP版本").getParent();
        String version = info.getPackageManager().getPackageInfo(info.getPackageName(), 0).versionName;
        // The content text starts with the package's versionName and a colon, e.g. "2.1.0:".
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().startsWith(version + ":"));
        // each row shows what its label names: the device's model, the internal storage's size
        row = (View) ProgramStarter.find(info.getWindow().getDecorView(), "设备名称").getParent();
        assertEquals(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row = (View) ProgramStarter.find(info.getWindow().getDecorView(), "内置存储大小").getParent();
        String size = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
        // A whole number followed by MB, e.g. "2048MB"; the URL of the size is the assertion
        // message.
        assertTrue(size, size.matches("\\d+MB"));
    }

    @Test
    public void aboutsHiddenDebugPageOpensAnH5Address() throws Exception {
        // the device has an address on its network (About wires its hidden gesture only then)
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.LinkProperties link = new android.net.LinkProperties();
        link.addLinkAddress(new android.net.LinkAddress("192.0.2.10/24"));
        // Gives the active network a single address so the About screen finds one.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        Activity debug = holdAndVerify(PersonalCentreJobTest.open(settings().findViewById(R.id.aboutus_setting)));
        // Served by the local backend started for this class.
        String url = BackendServer.get().baseUrl() + "/h5/debug.html";
        ((EditText) debug.findViewById(R.id.open_h5_edit)).setText(url);
        Activity page = PersonalCentreJobTest.open(debug.findViewById(R.id.open_h5_go));
        assertEquals(PubH5DetailAcitivty.class, page.getClass());
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.basex5_web);
        // The X5 view wraps a platform WebView, reached through getView, whose shadow records the
        // last URL.
        assertEquals(url, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void theDebugSwitchesOfADebugBuildTurnTheGatewayOff() throws Exception {
        // Static flag: it is set before the screen opens so the debug switches appear, and the
        // finally block clears it for later tests.
        AppConfigBase.debugMode = true;
        try {
            Activity debug = holdAndVerify(PersonalCentreJobTest.open(settings().findViewById(R.id.more_setting)));
            assertTrue(GatewayConfig.isOpen());
            // Each click toggles the gateway: open, then closed, then open again.
            debug.findViewById(R.id.cb_setting_more_debug_gateway_open).performClick();
            // the requests read the switch: no gateway
            assertFalse(GatewayConfig.isOpen());
            debug.findViewById(R.id.cb_setting_more_debug_gateway_open).performClick();
            assertTrue(GatewayConfig.isOpen());
        } finally {
            AppConfigBase.debugMode = false;
        }
    }
}
