package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.obdera.web.util.JsBridge;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: paying an unpaid order on the pay page (signed in), reached as a user does (我的 → 我的订单 → the order's
 * 去付款 → the order page's pay): the page's Alipay call gets the order signed by the
 * backend and starts the Alipay SDK, whose stand-in answers unpaid, so the order stays unpaid and the screen says
 * so; the page's account pay is settled by the backend from the user's balance, my orders show its pay time, and the study tab, seen before,
 * shows the bought course's class when opened again. CMB pay gets its pay order from the backend and goes on to the
 * bank's page (the bank answers unpaid); UnionPay gets its trade number from the backend and starts the UnionPay SDK,
 * whose stand-in answers unpaid; and a study card of the backend's store pays an order.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }


    private static String payState() {
        return BackendServer.get().store().find("orders", "orderId", "80001").get("payState").getAsString();
    }

    private static void tab(Activity main, String title) {
        View view = ProgramStarter.find(main.getWindow().getDecorView(), title);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alipayStaysUnpaidAndAccountPaySettles() throws Exception {
        Activity main = ShopJobs.signedIn();
        tab(main, "学习");
        ShopJobs.awaitText(main, "Math Foundation Class");
        tab(main, "首页");
        Activity pay = ShopJobs.payPage(main, "80001", "1980.00");
        WebView view = (WebView) ((com.obdera.web.widget.X5WebView) pay.findViewById(R.id.wv_pay)).getView();
        NetTestApp.awaitMain(() -> shadowOf(view).getJavascriptInterface("JavaScriptInterface") != null);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("/h5/shop/pay.html"));
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");

        ShopJobs.fromPage(bridge, "startAliPay", "1980.00");
        String unpaid = com.obdera.pay.message.PayMessages.getPayMessage(pay, "6001");
        NetTestApp.awaitMain(() -> ShadowToast.showedToast(unpaid));
        assertEquals("0", payState());

        // The class the backend gives the user for the bought course; the order and the balance are put back after.
        JsonObject order = BackendServer.get().store().find("orders", "orderId", "80001");
        JsonObject account = BackendServer.get().store().find("accounts", "uid", "100001");
        JsonObject orderBefore = order.deepCopy();
        JsonObject accountBefore = account.deepCopy();
        JsonObject bought = BackendServer.get().store().find("courseClasses", "viewClassId", "3001").deepCopy();
        bought.addProperty("viewClassId", 3002);
        bought.addProperty("className", "Math Sprint Class");
        BackendServer.get().store().insert("courseClasses", bought);
        try {
            ShopJobs.fromPage(bridge, "startAccountPay");
            NetTestApp.awaitMain(() -> "1".equals(payState()) && pay.isFinishing());
            // the loading dialog that the page's call shows goes with the pay's answer
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertEquals("20.00", BackendServer.get().store().find("accounts", "uid", "100001").get("balance").getAsString());
            // my orders show the paid order with its pay time
            String payTime = BackendServer.get().store().find("orders", "orderId", "80001").get("payTime").getAsString();
            Activity orders = ShopJobs.myOrders(main);
            // the list loads its next page when scrolled to its end: scroll again until the order shows
            NetTestApp.awaitMain(() -> ShopJobs.scrollTo(orders, R.id.lrv_my_order_list, "支付时间：" + payTime).contains("支付时间：" + payTime));
            tab(main, "学习");
            ShopJobs.awaitText(main, "Math Sprint Class");
        } finally {
            BackendServer.get().store().remove("courseClasses", bought);
            putBack(order, orderBefore);
            putBack(account, accountBefore);
        }
    }

    private static void putBack(JsonObject row, JsonObject before) {
        for (String key : new java.util.ArrayList<>(row.keySet())) {
            row.remove(key);
        }
        before.entrySet().forEach(entry -> row.add(entry.getKey(), entry.getValue()));
    }
    /** The pay page of an order of the user's own, added to the backend (unpaid). */
    private static JsBridge payPage(Activity main, String orderId, String money) throws Exception {
        if (BackendServer.get().store().find("orders", "orderId", orderId) == null) {
            BackendServer.get().store().insert("orders", com.google.gson.JsonParser.parseString("{\"kind\":\"order\",\"orderId\":\"" + orderId
                    + "\",\"uid\":\"100001\",\"productIds\":\"503:1\",\"money\":\"" + money + "\",\"payState\":\"0\",\"orderTime\":\"2026-12-04 09:00:00\"}").getAsJsonObject());
        }
        Activity pay = ShopJobs.payPage(main, orderId, money);
        WebView view = (WebView) ((com.obdera.web.widget.X5WebView) pay.findViewById(R.id.wv_pay)).getView();
        NetTestApp.awaitMain(() -> shadowOf(view).getJavascriptInterface("JavaScriptInterface") != null);
        return (JsBridge) shadowOf(view).getJavascriptInterface("JavaScriptInterface");
    }

    @Test
    public void cmbPayOpensTheBanksPageAndTheOrderStaysUnpaid() throws Exception {
        Activity main = ShopJobs.signedIn();
        ShopJobs.fromPage(payPage(main, "80011", "68.00"), "startCMBPay", "68.00");
        Activity cmb = ShopJobs.open(ShopJobs.nextScreen());
        WebView bank = cmb.findViewById(R.id.base_web_wenView);
        // the pay order's answer clears the page before the form goes to the bank
        NetTestApp.awaitMain(() -> shadowOf(bank).getLastLoadedUrl() != null);
        assertEquals(ShadowToast.getTextOfLatestToast(), View.GONE, cmb.findViewById(R.id.web_error_layout).getVisibility());
        cmb.onBackPressed();
        assertEquals("0", BackendServer.get().store().find("orders", "orderId", "80011").get("payState").getAsString());
    }

    @Test
    public void unionPayGetsItsTradeNumberAndTheSdkLeavesTheOrderUnpaid() throws Exception {
        Activity main = ShopJobs.signedIn();
        ShopJobs.fromPage(payPage(main, "80013", "68.00"), "startUnoinPay", "68.00");
        // the backend's trade number reaches the UnionPay SDK, whose stand-in answers unpaid
        String unpaid = main.getString(com.obdera.pay.PayStringIds.Strings.pay_cancel);
        NetTestApp.awaitMain(() -> ShadowToast.showedToast(unpaid));
        assertEquals("0", BackendServer.get().store().find("orders", "orderId", "80013").get("payState").getAsString());
    }

    /** A link on the pay page opens its H5 pay page, whose account pay the backend settles; its loading dialog goes with the answer. */
    @Test
    public void theLinkedPayPagesAccountPaySettles() throws Exception {
        Activity main = ShopJobs.signedIn();
        BackendServer.get().store().insert("orders", com.google.gson.JsonParser.parseString("{\"kind\":\"order\",\"orderId\":\"80015\",\"uid\":\"100001\","
                + "\"productIds\":\"503:1\",\"money\":\"68.00\",\"payState\":\"0\",\"orderTime\":\"2026-12-04 09:00:00\"}").getAsJsonObject());
        JsonObject account = BackendServer.get().store().find("accounts", "uid", "100001");
        JsonObject accountBefore = account.deepCopy();
        try {
            Activity pay = ShopJobs.payPage(main, "80015", "68.00");
            WebView view = (WebView) ((com.obdera.web.widget.X5WebView) pay.findViewById(R.id.wv_pay)).getView();
            NetTestApp.awaitMain(() -> shadowOf(view).getJavascriptInterface("JavaScriptInterface") != null);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, shadowOf(view).getLastLoadedUrl());
            Activity h5 = ShopJobs.open(ShopJobs.nextScreen());
            WebView h5View = (WebView) ((com.obdera.web.widget.X5WebView) h5.findViewById(R.id.basex5_web)).getView();
            NetTestApp.awaitMain(() -> shadowOf(h5View).getJavascriptInterface("JavaScriptInterface") != null);
            ShopJobs.fromPage(shadowOf(h5View).getJavascriptInterface("JavaScriptInterface"), "startAccountPay");
            NetTestApp.awaitMain(() -> "1".equals(BackendServer.get().store().find("orders", "orderId", "80015").get("payState").getAsString())
                    && h5.isFinishing());
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            putBack(account, accountBefore);
        }
    }

    /** The dialog's card number field. */
    private static android.widget.EditText cardInput(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = cardInput(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aStudyCardPaysTheOrder() throws Exception {
        Activity main = ShopJobs.signedIn();
        // the page's call, on the main thread: the card dialog it makes runs on the caller's looper (the web view's
        // bridge thread keeps its looper running; the test's bridge thread ends after the call)
        JsBridge bridge = payPage(main, "80012", "68.00");
        Method startStudyCardPay = bridge.getClass().getMethod("startStudyCardPay");
        startStudyCardPay.setAccessible(true);
        startStudyCardPay.invoke(bridge);
        android.app.AlertDialog input = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        cardInput(input.getWindow().getDecorView()).setText("SC20261001");
        input.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        String paid = main.getString(com.obdera.pay.PayStringIds.Strings.pay_recharge_success);
        NetTestApp.awaitMain(() -> ProgramStarter.find(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), paid) != null);
        assertEquals("1", BackendServer.get().store().find("orders", "orderId", "80012").get("payState").getAsString());
        assertEquals("1", BackendServer.get().store().find("studyCards", "cardNo", "SC20261001").get("used").getAsString());
    }

    /** Confirming with no card number keeps the card dialog open; the card then entered pays and closes it. */
    @Test
    public void aCardAfterAnEmptyNumberClosesTheCardDialog() throws Exception {
        Activity main = ShopJobs.signedIn();
        if (BackendServer.get().store().find("studyCards", "cardNo", "SC20261002") == null) {
            BackendServer.get().store().insert("studyCards", com.google.gson.JsonParser.parseString(
                    "{\"cardNo\":\"SC20261002\",\"money\":\"100.00\",\"used\":\"0\"}").getAsJsonObject());
        }
        JsBridge bridge = payPage(main, "80014", "68.00");
        Method startStudyCardPay = bridge.getClass().getMethod("startStudyCardPay");
        startStudyCardPay.setAccessible(true);
        startStudyCardPay.invoke(bridge);
        android.app.AlertDialog input = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        input.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isShowing());

        cardInput(input.getWindow().getDecorView()).setText("SC20261002");
        input.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        NetTestApp.awaitMain(() -> "1".equals(BackendServer.get().store().find("orders", "orderId", "80014").get("payState").getAsString()));
        assertFalse(input.isShowing());
    }
}
