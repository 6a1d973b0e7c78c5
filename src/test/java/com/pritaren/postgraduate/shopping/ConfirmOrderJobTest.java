/*
 * Follows the buy-now path to paying. ShopCartUtils.buyCartItems is asked for products 502 and
 * 503, and the confirm-order intent carries only "502:1", since the backend's check drops the
 * already-bought 503. The test then calls the order page's bridge. addPostType chooses pick-up
 * (自取) and the backend stores it. addAddress saves a collector, which goes back to the page. An
 * edit call picks a listed address, which is also returned, and pay opens PayWebActivity. Every
 * step uses order 80001, and post history 70001 in the address calls.
 */
package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.obdera.dlnet.NetTestApp;
import com.obdera.web.util.JsBridge;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.activities.AddressListActivity;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.shopping.activities.CustomerPickUpActivity;
import com.pritaren.postgraduate.shopping.activities.MailTypeActivity;
import com.pritaren.postgraduate.shopping.activities.PayWebActivity;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: buy now (signed in): an already-bought product is dropped by the backend's check and the order page
 * opens with the rest; the page's calls pick the delivery way and the address (the chosen address goes back to
 * the page), the pick-up's collector is saved with the order (and goes back to the page), and go on to pay the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderJobTest {

    /**
     * Starts the backend once, so the orders, pickUps and address rows it keeps are the ones
     * checked here.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }


    @Test
    public void buyNowConfirmsWithAddressDeliveryAndPay() throws Exception {
        Activity main = ShopJobs.signedIn();
        ShopCartUtils.buyCartItems(main, "502:1,503:1", true, null);
        Intent confirmIntent = ShopJobs.nextScreen();
        assertEquals(ConfirmOrderH5Act.class.getName(), confirmIntent.getComponent().getClassName());
        // The backend's check has removed 503:1 from the requested "502:1,503:1".
        assertEquals("502:1", confirmIntent.getStringExtra("productIds"));

        Activity confirm = ShopJobs.open(confirmIntent);
        // X5WebView wraps a WebView; getView returns the inner one, whose shadow records loads and
        // bridges.
        WebView view = (WebView) ((X5WebView) confirm.findViewById(R.id.basex5_web)).getView();
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("/h5/shop/confirm.html"));
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");

        // flag 0 with order 80001 opens the delivery-way screen.
        ShopJobs.fromPage(bridge, "addPostType", "{\"flag\":0,\"sendTypeID\":\"1\",\"isInvoice\":\"0\",\"postHisID\":\"70001\",\"payOrderID\":\"80001\"}");
        Intent mailIntent = ShopJobs.nextScreen();
        assertEquals(MailTypeActivity.class.getName(), mailIntent.getComponent().getClassName());
        Activity mail = ShopJobs.open(mailIntent);
        ShopJobs.awaitText(mail, "自取");
        // Clicks the name area of the 自取 row to choose it, then confirms.
        ShopJobs.rowOf(mail, "自取").findViewById(R.id.rl_name).performClick();
        mail.findViewById(R.id.tv_mailtype_confirm).performClick();
        NetTestApp.awaitMain(mail::isFinishing);
        // The backend now holds "2" for the order's delivery way after 自取 is chosen, although the
        // page's call passed "1".
        assertEquals("2", com.pritaren.backend.BackendServer.get().store().find("orders", "orderId", "80001").get("sendTypeID").getAsString());

        // addressType "2" makes addAddress open the pick-up collector screen rather than the
        // address list.
        ShopJobs.fromPage(bridge, "addAddress", "{\"flag\":1,\"addressType\":\"2\",\"payOrderID\":\"80001\",\"payedOrderApplyInvoice\":\"0\"}");
        Intent pickIntent = ShopJobs.nextScreen();
        assertEquals(CustomerPickUpActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = ShopJobs.open(pickIntent);
        EditText name = pick.findViewById(R.id.et_add_name);
        // The user types into the name field (Robolectric keeps the activity's focus apart from the view's).
        name.requestFocus();
        // Robolectric does not take the activity's focus from the view, so it is set on the shadow
        // too.
        shadowOf(pick).setCurrentFocus(name);
        name.setText("王五");
        ((EditText) pick.findViewById(R.id.et_add_phone)).setText("13800000003");
        pick.findViewById(R.id.tv_add_save).performClick();
        NetTestApp.awaitMain(pick::isFinishing);
        // The saved collector is found by the phone typed above and must belong to order 80001.
        com.google.gson.JsonObject saved = com.pritaren.backend.BackendServer.get().store().find("pickUps", "mobile", "13800000003");
        assertEquals("80001", saved.get("orderId").getAsString());
        // The page receives a retPostHis call with the collector's name and the backend's new
        // postHisId.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith("javascript:retPostHis(")
                && shadowOf(view).getLastLoadedUrl().contains("王五") && shadowOf(view).getLastLoadedUrl().contains(saved.get("postHisId").getAsString()));

        // operationType "edit" with post history 70001 opens the address list instead.
        ShopJobs.fromPage(bridge, "addAddress", "{\"flag\":1,\"operationType\":\"edit\",\"postHisID\":\"70001\",\"payOrderID\":\"80001\",\"returnData\":\"r1\"}");
        Intent listIntent = ShopJobs.nextScreen();
        assertEquals(AddressListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = ShopJobs.open(listIntent);
        ShopJobs.awaitText(list, "张三");
        ShopJobs.rowOf(list, "张三").performClick();
        // Runs the queued main-thread work so the chosen address is sent to the page before the
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The returned address carries its history id 70001 and the full address text.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith("javascript:retPostHis(")
                && shadowOf(view).getLastLoadedUrl().contains("70001") && shadowOf(view).getLastLoadedUrl().contains("北京市北京市海淀区学院路1号"));

        // The pay call for 980.00 on order 80001 opens the pay screen with that order's id.
        ShopJobs.fromPage(bridge, "pay", "{\"payMoney\":\"980.00\",\"cousesMoney\":\"980.00\",\"payOrderID\":\"80001\"}");
        Intent pay = ShopJobs.nextScreen();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("80001", pay.getStringExtra("orderID"));
    }
}
