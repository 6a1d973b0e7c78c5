package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.jpush.PushActionsJobTest;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: my orders, opened from the "my" tab (signed in): the backend's orders are listed, newest first; a shipped and
 * invoiced order's 查看物流 and 查看发票 and another's 申请开票 open that order's pages, and an
 * unpaid order's pay button opens that order's page at the address the backend names; deleting an order (confirmed)
 * deletes that order, on the screen and at the backend; an unpaid-order push for a paid order tells so (an unpaid
 * one's push opens its page: PushActionsJobTest).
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
        // Two paid orders: one shipped and invoiced, one whose invoice may be asked for.
        for (String flags : new String[]{"\"orderId\":\"80101\",\"isLogistics\":\"1\",\"isInvoice\":\"1\"",
                "\"orderId\":\"80102\",\"invoiceApplyStatus\":\"1\""}) {
            com.google.gson.JsonObject order = com.google.gson.JsonParser.parseString("{\"kind\":\"order\"," + flags + ",\"uid\":\"100001\","
                    + "\"productIds\":\"503:1\",\"money\":\"68.00\",\"payState\":\"1\",\"orderTime\":\"2026-12-04 09:00:00\","
                    + "\"payTime\":\"2026-12-04 09:01:00\"}").getAsJsonObject();
            if (BackendServer.get().store().find("orders", "orderId", order.get("orderId").getAsString()) == null) {
                BackendServer.get().store().insert("orders", order);
            }
        }
        Activity orders = ShopJobs.myOrders(main);
        ShopJobs.awaitText(orders, "订单号：80102");
        // The shipped and invoiced order shows 查看物流 and 查看发票, the other 申请开票; each opens that order's page.
        assertNull(button(orders, "订单号：80101", "申请开票"));
        button(orders, "订单号：80101", "查看物流").performClick();
        String logistics = ShopJobs.nextScreen().getStringExtra("url");
        assertTrue(logistics, logistics.contains("orderID=80101"));
        button(orders, "订单号：80101", "查看发票").performClick();
        orderPage(ShopJobs.nextScreen(), "/h5/shop/invoice.html", "80101");
        assertNull(button(orders, "订单号：80102", "查看物流"));
        assertNull(button(orders, "订单号：80102", "查看发票"));
        button(orders, "订单号：80102", "申请开票").performClick();
        orderPage(ShopJobs.nextScreen(), "/h5/shop/invoice-apply.html", "80102");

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

        ShopJobs.scrollTo(orders, R.id.lrv_my_order_list, "订单号：80003");
        ShopJobs.rowOf(orders, "订单号：80003").findViewById(R.id.tv_delete_order).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        NetTestApp.awaitMain(() -> BackendServer.get().store().find("orders", "orderId", "80003") == null);
        assertNotNull(BackendServer.get().store().find("orders", "orderId", "80002"));
        NetTestApp.awaitMain(() -> !ProgramStarter.screenTexts(orders).toString().contains("订单号：80003"));
        String shown = ShopJobs.scrollTo(orders, R.id.lrv_my_order_list, "订单号：80002");
        assertTrue(shown, shown.contains("订单号：80002"));

        // An unpaid-order push for an order paid since: the main screen comes to the front and tells so.
        PushActionsJobTest.toFront(main, PushActionsJobTest.open("command_action_confirmorder", "{\"typeAction\":\"payOrder\",\"orderId\":\"80000\"}"));
        NetTestApp.awaitMain(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The button of the order's row, the list swiped from its top a quarter screen at a time until a user sees it; or null. */
    private static android.view.View button(Activity orders, String order, String word) {
        androidx.recyclerview.widget.RecyclerView list = orders.findViewById(R.id.lrv_my_order_list);
        list.scrollToPosition(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View button = null;
        while (ProgramStarter.find(list, order) == null || (button = ProgramStarter.find(ShopJobs.rowOf(orders, order), word)) == null) {
            if (!list.canScrollVertically(1)) {
                return null;
            }
            list.scrollBy(0, list.getHeight() / 4);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return button;
    }

    /** The order's web page (OrderCommonWebActivity) that the intent opens loads the page's address for that order. */
    private static void orderPage(Intent intent, String path, String orderId) throws Exception {
        Activity page = ShopJobs.open(intent);
        WebView view = (WebView) ((X5WebView) page.findViewById(R.id.basex5_web)).getView();
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains(path));
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("orderID=" + orderId));
        page.finish();
    }
}
