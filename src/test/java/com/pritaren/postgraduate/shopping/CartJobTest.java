/*
 * Drives a signed-in user through the cart with Robolectric and checks each step against the
 * backend's cartItems rows for user 100001. A call through the mall page's JavaScript bridge adds
 * product 506. The cart screen, taken from the next intent, raises its count to 2. Edit mode, a
 * row selection and the confirmation dialog then delete it, while product 502 stays. Each wait
 * polls the backend store, not the screen.
 */
package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the cart from the mall tab (signed in) - the mall page's call adds a product (a book) and opens the cart, which
 * lists it; its plus button changes the number and a delete in edit mode removes it, each kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {

    /**
     * Runs once before the class, so the test reads and changes the rows of a single backend.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /**
     * Scans every cartItems row of user 100001 and returns the first one whose productId matches,
     * or null when there is none. After the delete, for example, item("506") is null while
     * item("502") still returns its row.
     */
    private static JsonObject item(String productId) {
        for (JsonObject row : BackendServer.get().store().findAll("cartItems", "uid", "100001")) {
            if (productId.equals(row.get("productId").getAsString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void addChangeAndDeleteACartItem() throws Exception {
        Activity main = ShopJobs.signedIn();
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "选课"));
        // The mall detail view appears only after the tab's screen loads, so the test waits for it
        // before reading it.
        NetTestApp.awaitMain(() -> main.findViewById(R.id.mall_home_first_detail) != null);
        WebView page = (WebView) ((X5WebView) main.findViewById(R.id.mall_home_first_detail)).getView();
        // The bridge is registered on the web view after the view itself exists, so this waits a
        // second time.
        NetTestApp.awaitMain(() -> shadowOf(page).getJavascriptInterface("JavaScriptInterface") != null);
        // Adds one unit of product 506, the book, through the page's add-to-cart call, as the mall
        // page would.
        ShopJobs.fromPage(shadowOf(page).getJavascriptInterface("JavaScriptInterface"), "appAddShopCartAllFunction",
                "{\"actonType\":\"1\",\"productList\":[{\"productID\":\"506\",\"num\":\"1\",\"isDepositPay\":\"0\"}]}");
        Intent cartIntent = ShopJobs.nextScreen();
        assertEquals(ShoppingCartActivity.class.getName(), cartIntent.getComponent().getClassName());
        // Read without waiting, so the add must already be stored by the time the cart intent has
        // been fired.
        assertEquals("1", item("506").get("productNum").getAsString());

        Activity cart = ShopJobs.open(cartIntent);
        ShopJobs.awaitText(cart, "数学公式手册（纸质）");
        ShopJobs.rowOf(cart, "数学公式手册（纸质）").findViewById(R.id.add_num).performClick();
        // The plus click goes through the backend, so the test polls until the stored count
        // changes from 1 to 2.
        NetTestApp.awaitMain(() -> "2".equals(item("506").get("productNum").getAsString()));

        // Switches the cart into edit mode, where the check-out button deletes the selected rows.
        PersonalCentreJobTest.click(ProgramStarter.find(cart.getWindow().getDecorView(), cart.getString(R.string.edit_text)));
        // The list is drawn again after the mode switch, so the row is looked up afresh.
        ShopJobs.awaitText(cart, "数学公式手册（纸质）");
        ShopJobs.rowOf(cart, "数学公式手册（纸质）").findViewById(R.id.iv_select_ll).performClick();
        cart.findViewById(R.id.ll_go_pay).performClick();
        // Runs the queued main-thread work so the confirmation dialog exists before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NetTestApp.awaitMain(() -> item("506") == null);
        assertNull(item("506"));
        // Shows the delete removed only the selected row.
        assertNotNull("the other item stays", item("502"));
    }
}
