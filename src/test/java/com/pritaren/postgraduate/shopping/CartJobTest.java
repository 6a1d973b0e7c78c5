package com.pritaren.postgraduate.shopping;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.shopping.bean.ShopCartNumBean;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: the cart - add a product, change its number, delete it - through the app's HomeClient against the
 * backend stand-in, which keeps the cart; the badge count follows every change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class CartJobTest {

    @Before
    public void logIn() {
        AppPreferences.getInstance().setUid("100001");
    }

    private static ShopCartNumBean await(TestObserver<ShopCartNumBean> observer) throws Exception {
        NetTestApp.awaitMain(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static int count() throws Exception {
        TestObserver<ShopCartNumBean> count = new TestObserver<>();
        HomeClient.getInstance().getShopCartNum(count);
        return Integer.parseInt(await(count).getCartNum());
    }

    @Test
    public void addChangeAndDeleteFollowTheCartCount() throws Exception {
        TestObserver<ShopCartNumBean> cleared = new TestObserver<>();
        HomeClient.getInstance().deleteCart("501", cleared);
        await(cleared);
        int before = count();

        TestObserver<ShopCartNumBean> added = new TestObserver<>();
        HomeClient.getInstance().addCart("501", false, added);
        assertEquals(String.valueOf(before + 1), await(added).getCartNum());

        TestObserver<ShopCartNumBean> changed = new TestObserver<>();
        HomeClient.getInstance().updateCart("501:3", changed);
        assertEquals(String.valueOf(before + 1), await(changed).getCartNum());
        assertEquals("3", NetTestApp.server.store().find("cartItems", "productId", "501").get("productNum").getAsString());

        TestObserver<ShopCartNumBean> deleted = new TestObserver<>();
        HomeClient.getInstance().deleteCart("501", deleted);
        assertEquals(String.valueOf(before), await(deleted).getCartNum());
        assertEquals(before, count());
    }

    @Test
    public void anUnknownProductIsRefusedAndTheCartStays() throws Exception {
        int before = NetTestApp.server.store().findAll("cartItems", "uid", "100001").size();
        TestObserver<ShopCartNumBean> added = new TestObserver<>();
        HomeClient.getInstance().addCart("999", false, added);
        NetTestApp.awaitMain(() -> added.valueCount() > 0 || added.errorCount() > 0);
        assertTrue("the server's refusal reaches the caller", added.errorCount() > 0 || added.values().get(0).getCartNum() == null);
        assertEquals(before, NetTestApp.server.store().findAll("cartItems", "uid", "100001").size());
    }
}
