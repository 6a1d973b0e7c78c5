package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.jpush.JpushActionHandler;
import com.pritaren.postgraduate.shopping.activities.MyOrderListActivity;
import com.pritaren.postgraduate.shopping.activities.OrderCommonWebActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: my orders, opened from the "my" tab (signed in): the backend's orders are listed, newest first, and an
 * unpaid order's pay button opens that order's page at the address the backend names; the unpaid-order check of a
 * push opens an unpaid order's page and tells of a paid one; deleting an order (confirmed) deletes that order, on the
 * screen and at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void listOpenAndCheckUnpaidOrders() throws Exception {
        Activity main = ShopJobs.signedIn();
        // The newest order, for the delete step.
        if (BackendServer.get().store().find("orders", "orderId", "80003") == null) {
            BackendServer.get().store().insert("orders", com.google.gson.JsonParser.parseString("{\"kind\":\"order\",\"orderId\":\"80003\","
                    + "\"uid\":\"100001\",\"productIds\":\"503:1\",\"money\":\"68.00\",\"payState\":\"0\",\"orderTime\":\"2026-12-03 09:00:00\"}").getAsJsonObject());
        }
        MyOrderListActivity.start(main);
        Activity orders = ShopJobs.open(ShopJobs.nextScreen());
        ShopJobs.awaitText(orders, "订单号：80003");
        String listed = ShopJobs.scrollTo(orders, R.id.lrv_my_order_list, "订单号：80002");
        // An unpaid order's row shows its delete and pay buttons by their words.
        assertTrue(listed, listed.contains("#tv_delete_order: 删除订单") && listed.contains("#tv_pay: 去付款"));

        ShopJobs.rowOf(orders, "订单号：80002").findViewById(R.id.tv_pay).performClick();
        Intent detail = ShopJobs.nextScreen();
        assertEquals(OrderCommonWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("80002", detail.getStringExtra("orderID"));
        Activity page = ShopJobs.open(detail);
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("/h5/shop/order.html"));
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("80002"));

        JpushActionHandler.checkUnpaidOrder(main, "80000");
        NetTestApp.awaitMain(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        JpushActionHandler.checkUnpaidOrder(main, "80002");
        assertEquals("80002", ShopJobs.nextScreen().getStringExtra("orderID"));

        ShopJobs.scrollTo(orders, R.id.lrv_my_order_list, "订单号：80003");
        ShopJobs.rowOf(orders, "订单号：80003").findViewById(R.id.tv_delete_order).performClick();
        ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        NetTestApp.awaitMain(() -> BackendServer.get().store().find("orders", "orderId", "80003") == null);
        assertNotNull(BackendServer.get().store().find("orders", "orderId", "80002"));
        NetTestApp.awaitMain(() -> !ProgramStarter.screenTexts(orders).toString().contains("订单号：80003"));
        String shown = ShopJobs.scrollTo(orders, R.id.lrv_my_order_list, "订单号：80002");
        assertTrue(shown, shown.contains("订单号：80002"));
    }
}
