/*
 * Signs in as student01, opens the "my" tab, then takes the active network away through the
 * connectivity shadow before opening my orders, so the screen's first load fails and its retry
 * text shows. The saved network info is restored before retry is tapped, and the test waits until
 * an order number label is on screen and the retry text is gone.
 */
package com.obdera.baselib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a base screen of the app (BaseModelFragmentActivity: my orders, from the "my" tab) that cannot load shows its
 * error page, and the error page's retry loads the screen's content once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void myOrdersOpenedOfflineShowTheErrorAndItsRetryListsThemOnceOnline() throws Exception {
        Activity main = SignIn.student01();
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "我的"));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be put back later.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network reads as offline to code that asks the connectivity manager.
        shadowOf(network).setActiveNetworkInfo(null);

        Activity orders = PersonalCentreJobTest.open(main.findViewById(R.id.rl_personal_order));
        // The retry text comes from resources, so the lookup follows whatever the resource holds.
        String retry = orders.getString(R.string.home_load_retry);
        View button = ProgramStarter.find(orders.getWindow().getDecorView(), retry);
        // The screen's texts are the failure message, showing what was on screen when no retry was
        // found.
        assertNotNull(ProgramStarter.screenTexts(orders).toString(), button);

        // Online again before the tap, so the reload the tap starts can reach the backend.
        shadowOf(network).setActiveNetworkInfo(online);
        button.performClick();
        // Both conditions must hold: content shown and retry gone, so an error page left beside
        // the orders still fails.
        NetTestApp.awaitMain(() -> ProgramStarter.screenTexts(orders).toString().contains("订单号：")
                && ProgramStarter.find(orders.getWindow().getDecorView(), retry) == null);
    }
}
