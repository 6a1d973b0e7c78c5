/*
 * Checks that sharing reports an app that can't be reached: a page's share call through its JS
 * bridge opens a share sheet whose WeChat row toasts the WeChat install hint, and the download
 * settings' file dialog toasts the QQ hint from its QQ button and the WeChat hint from its WeChat
 * button. Each step is driven as a user or page would drive it, and the main looper is run before
 * every check of a popup, dialog or toast.
 */
package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.obdera.pay.PayStringIds;
import com.obdera.dlnet.NetTestApp;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.personal.activity.SettingDownloadMore;
import com.pritaren.postgraduate.personal.view.UploadLoggerDialog;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: sharing with neither WeChat nor QQ installed: a page's share call opens the share sheet, and WeChat says it
 * is not installed; a file (the download records' copy, from the download settings) goes to QQ and to WeChat, and each
 * says its app is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /**
     * Starts the backend once, before any test of this class runs.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void pageAndFileShareSayTheAppIsMissing() throws Exception {
        // signedIn also initialises utilcode's Utils by hand, which the share code needs and
        // Robolectric would not start from the manifest provider.
        ShopJobs.signedIn();
        Activity page = ProgramStarter.start(PubH5DetailAcitivty.class.getName(),
                ProgramStarter.extras("title=活动;url=" + BackendServer.get().baseUrl() + "/h5/activity.html"));
        // X5WebView wraps a platform WebView; getView returns it so Robolectric's shadow can hand
        // back the JS interface the screen registered on it.
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
        // The share call runs on its own thread, as a page's call arrives off the main thread;
        // join waits for it, and idling the main looper then runs what it posted there.
        Thread js = new Thread(() -> bridge.share("{\"share\":{\"url\":\"https://m.learning.example/a/1\",\"title\":\"活动\",\"content\":\"考研\",\"type\":\"0\"}}"));
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();

        // The share sheet is a PopupWindow, not a dialog, so it is read as the application's
        // latest popup window.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View weChat = ProgramStarter.find(sheet.getContentView(), "微信好友");
        ((View) weChat.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // page.getString is only a resource lookup here; the same string ids are compared for the
        // settings screen's buttons below.
        assertEquals(page.getString(PayStringIds.Strings.install_wx_hint), ShadowToast.getTextOfLatestToast());

        // a file: the download settings' copy of the download records, from its share sheet
        Activity settings = ProgramStarter.start(SettingDownloadMore.class.getName(), new Bundle());
        settings.findViewById(R.id.send_download_container).performClick();
        // The settings screen shows its file dialog after other work, so the main looper is polled
        // until the latest dialog is an UploadLoggerDialog.
        NetTestApp.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof UploadLoggerDialog);
        Dialog files = ShadowDialog.getLatestDialog();
        files.findViewById(R.id.send_qq).performClick();
        assertEquals(page.getString(PayStringIds.Strings.share_please_install_qq), ShadowToast.getTextOfLatestToast());
        files.findViewById(R.id.send_wx).performClick();
        assertEquals(page.getString(PayStringIds.Strings.install_wx_hint), ShadowToast.getTextOfLatestToast());
    }
}
