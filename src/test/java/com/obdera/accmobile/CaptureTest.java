package com.obdera.accmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.manager.CaptureStore;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 of the net part, from the program's start: capture switched on in its screen, a sign-in's gateway
 * request is sent once and listed on the capture screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void theSignInsGatewayRequestIsListed() throws Exception {
        ProgramStarter.agreePrivacy();
        ShadowSettings.setCanDrawOverlays(true);
        // the debug screen's capture entry opens the capture screen
        Activity capture = ProgramStarter.start(HttpCaptureHomeActivity.class.getName(), new Bundle());
        capture.findViewById(R.id.tv_debug_clean).performClick();
        capture.findViewById(R.id.cb_debug_enter).performClick();

        SettingsHelper.setPushOn(false);
        int sessions = BackendServer.get().store().findAll("sessions", "uid", "100001").size();
        Activity login = ProgramStarter.start(LoginPasswordAct.class.getName(), new Bundle());
        LoginTestApp.clearClickThrottle();
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_username)).setText("student01");
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_psw)).setText("pass1234");
        View agree = login.findViewById(com.obdera.dllogin.R.id.iv_service_select);
        if (!agree.isSelected()) {
            agree.performClick();
        }
        login.findViewById(com.obdera.dllogin.R.id.btn_login).performClick();
        NetTestApp.awaitMain(SettingsHelper::isPushOn);
        NetTestApp.awaitMain(() -> !CaptureStore.getInstance().items.isEmpty());

        capture.findViewById(R.id.tv_debug_requests).performClick();
        Intent list = shadowOf(capture).getNextStartedActivity();
        HttpCaptureListActivity screen = Robolectric.buildActivity(HttpCaptureListActivity.class, list).setup().get();
        RecyclerView rows = screen.findViewById(R.id.debugRecyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 19200);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            listed.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        // sent once, listed once
        assertEquals(listed.toString(), 1, listed.stream().filter(row -> row.startsWith("POST 200")
                && row.endsWith("+/appLogin/userLogin")).count());
        assertEquals(sessions + 1, BackendServer.get().store().findAll("sessions", "uid", "100001").size());
    }
}
