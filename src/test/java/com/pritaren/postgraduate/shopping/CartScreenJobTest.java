/*
 * Opens the signed-in user's cart through ShoppingCartActivity.start and waits for the backend's
 * listing. The first test selects every item, waits for the backend-computed total of 980.00 and
 * checks that check-out opens ConfirmOrderH5Act. The second test cuts the network and checks that
 * neither an event-driven refresh nor a pull-to-refresh is left loading. It puts the network back
 * afterwards.
 */
package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.content.Intent;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the cart, opened from its badge (signed in): it lists the backend's cart, all items selected are computed
 * by the backend, and check-out opens the order confirmation with the selected items.
 */
@RunWith(RobolectricTestRunner.class)
public class CartScreenJobTest {

    /**
     * Starts the backend once, so both tests see the same cart.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void cartListsComputesAndChecksOut() throws Exception {
        Activity main = ShopJobs.signedIn();
        // The intent this fires is taken by nextScreen and opened as the cart screen.
        ShoppingCartActivity.start(main);
        Activity cart = ShopJobs.open(ShopJobs.nextScreen());
        ShopJobs.awaitText(cart, "考研英语强化班");

        cart.findViewById(R.id.all_selected_ll).performClick();
        // The total is computed by the backend, so the test waits for its text rather than reading
        // it at once.
        ShopJobs.awaitText(cart, "980.00");

        cart.findViewById(R.id.ll_go_pay).performClick();
        Intent confirm = ShopJobs.nextScreen();
        assertEquals(ConfirmOrderH5Act.class.getName(), confirm.getComponent().getClassName());
    }

    @Test
    public void aRefreshOfflineEndsItsLoading() throws Exception {
        Activity main = ShopJobs.signedIn();
        ShoppingCartActivity.start(main);
        Activity cart = ShopJobs.open(ShopJobs.nextScreen());
        ShopJobs.awaitText(cart, "考研英语强化班");
        // Keeps the current network info so the finally block can restore it; a null active
        // network makes the app see itself offline.
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) cart.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        try {
            // Posts an empty Bundle under the refreshShopCart tag, the event the cart listens to
            // for a reload.
            org.simple.eventbus.EventBus.getDefault().post(new android.os.Bundle(), "refreshShopCart");
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // An offline refresh must not leave its loading dialog showing.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            com.scwang.smart.refresh.layout.SmartRefreshLayout pull = cart.findViewById(R.id.smart_refresh_layout);
            pull.autoRefresh();
            // Advances the main looper by five seconds so the refresh's delayed and animated steps
            // get to run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // None means the pull-to-refresh has ended rather than hanging in its refreshing
            // state.
            assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, pull.getState());
        } finally {
            shadowOf(net).setActiveNetworkInfo(online);
        }
    }
}
