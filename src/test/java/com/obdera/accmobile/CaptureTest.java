/*
 * Drives the HTTP capture feature through three Robolectric tests that share one backend started
 * for the class. The first taps two controls on the capture home screen, signs in through the
 * password screen, and waits on the main looper until the capture store holds the sign-in's
 * gateway request. It then binds that item's row in the list screen and checks the backend's
 * session count. The second checks that a list screen's full lifecycle leaves the store's listener
 * count unchanged. The third sends a JSON post through a bare OkHttp client with the capture
 * interceptor and finds it by its body.
 */
package com.obdera.accmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.CaptureInterceptor;
import com.obdera.accmobile.httpcapture.R;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.manager.CaptureStore;
import com.obdera.accmobile.httpcapture.model.CaptureItem;
import com.obdera.accmobile.httpcapture.utils.CaptureSettings;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlnet.doorman.DoormanRequest;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // the gateway client is made once a process, with the HTTP settings of its time: made anew, as in a new process
        ReflectionHelpers.setStaticField(DoormanRequest.class, "client", null);
        ProgramStarter.agreePrivacy();
        ShadowSettings.setCanDrawOverlays(true);
        // the debug screen's capture entry opens the capture screen
        Activity capture = ProgramStarter.start(HttpCaptureHomeActivity.class.getName(), new Bundle());
        // Both taps act on the same capture screen, which stays open for the whole test and is
        // used again below to open the list.
        capture.findViewById(R.id.tv_debug_clean).performClick();
        capture.findViewById(R.id.cb_debug_enter).performClick();

        // Marked logged out so the wait below can only end once this sign-in sets the flag again.
        SettingsHelper.setLoggedIn(false);
        // Session rows for uid 100001 before the sign-in; the last assertion expects exactly one
        // more, e.g. 3 before and 4 after.
        int sessions = BackendServer.get().store().findAll("sessions", "uid", "100001").size();
        // Built with setup so the screen has been created, started and resumed before its fields
        // are filled.
        ActivityController<LoginPasswordAct> screen = Robolectric.buildActivity(LoginPasswordAct.class).setup();
        Activity login = screen.get();
        LoginTestApp.clearClickThrottle();
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_username)).setText("student01");
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_psw)).setText("pass1234");
        View agree = login.findViewById(com.obdera.dllogin.R.id.iv_service_select);
        // Tapped only when unselected, so the agreement ends up selected whatever its starting
        // state.
        if (!agree.isSelected()) {
            agree.performClick();
        }
        login.findViewById(com.obdera.dllogin.R.id.btn_login).performClick();
        NetTestApp.awaitMain(SettingsHelper::isLoggedIn);
        screen.pause().stop().destroy(); // off the process-wide bus, as a closed screen is
        List<CaptureItem> signIns = new ArrayList<>();
        // The list is emptied and refilled on each poll, so it holds no duplicates from earlier
        // passes, and its final size counts the matching items at the moment the wait ends.
        NetTestApp.awaitMain(() -> {
            signIns.clear();
            for (CaptureItem item : CaptureStore.getInstance().items) {
                if ("+/appLogin/userLogin".equals(item.getUrl())) {
                    signIns.add(item);
                }
            }
            return !signIns.isEmpty();
        });

        capture.findViewById(R.id.tv_debug_requests).performClick();
        // The list screen is not started for real: the intent the capture screen asked for is
        // taken from the shadow and used to build it.
        Intent next = shadowOf(capture).getNextStartedActivity();
        HttpCaptureListActivity list = Robolectric.buildActivity(HttpCaptureListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.debugRecyclerView);
        // the sign-in's row as the list binds it (the app's later requests go on being listed above it)
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // One holder of view type 0 is created and bound at the sign-in item's index in the store,
        // so the text read is what the list shows for that item.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, CaptureStore.getInstance().items.indexOf(signIns.get(0)));
        String row = ((TextView) holder.itemView).getText().toString();
        // sent once, listed once
        assertEquals(1, signIns.size());
        assertTrue(row, row.startsWith("POST 200") && row.endsWith("+/appLogin/userLogin"));
        // One more session shows that the request reached the backend, not only the capture store.
        assertEquals(sessions + 1, BackendServer.get().store().findAll("sessions", "uid", "100001").size());
    }

    @Test
    public void aClosedListIsNoLongerToldOfCaptures() {
        // The store's private listener list is read by reflection, and the same list object is
        // checked again after the screen closes.
        List<?> listeners = ReflectionHelpers.getField(CaptureStore.getInstance(), "listeners");
        int before = listeners.size();
        // A full create-to-destroy lifecycle; a screen that registered and never unregistered
        // would leave the count one higher.
        Robolectric.buildActivity(HttpCaptureListActivity.class).setup().pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void aJsonPostWithoutResourcePathIsListedUnderItsUrl() throws Exception {
        ProgramStarter.agreePrivacy();
        // Capture is enabled and the store emptied, so the item carrying this body comes from the
        // request sent here.
        CaptureSettings.setEnabled(true);
        CaptureStore.getInstance().clear();
        String url = BackendServer.get().baseUrl() + "/capture/check";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"page\":1}")).build();
        // A plain client with only the capture interceptor; the response is closed at once, since
        // only the recorded item matters.
        new OkHttpClient.Builder().addInterceptor(new CaptureInterceptor()).build().newCall(request).execute().close();
        CaptureItem item = null;
        // Found by request body; if several match, the last in store order wins, and if none
        // match, item stays null and the assertion below throws a NullPointerException.
        for (CaptureItem each : CaptureStore.getInstance().items) {
            if ("{\"page\":1}".equals(each.getRequest())) {
                item = each;
            }
        }
        assertEquals(url, item.getUrl());
    }
}
