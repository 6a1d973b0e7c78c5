package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.view.View;

import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.activities.AddressListActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job 3: the postal addresses, opened from the "my" tab (signed in): the backend's list shows, the default flag is
 * changed and the address deleted through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void listChangeAndDeleteAnAddress() throws Exception {
        Activity main = ShopJobs.signedIn();
        AddressListActivity.launchForType(main, 4);
        Activity list = ShopJobs.open(ShopJobs.nextScreen());
        ShopJobs.awaitText(list, "李四");

        ShopJobs.rowOf(list, "李四").findViewById(R.id.tv_set_default_address).performClick();
        com.obdera.dlnet.NetTestApp.awaitMain(() -> "1".equals(
                BackendServer.get().store().find("addresses", "postHisID", "70002").get("isDefault").getAsString()));
        assertEquals("0", BackendServer.get().store().find("addresses", "postHisID", "70001").get("isDefault").getAsString());

        ShopJobs.awaitText(list, "李四");
        ShopJobs.rowOf(list, "李四").findViewById(R.id.tv_delete_address).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View confirm = ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                list.getString(R.string.delete_address));
        confirm.performClick();
        com.obdera.dlnet.NetTestApp.awaitMain(() -> BackendServer.get().store().find("addresses", "postHisID", "70002") == null);
        assertNull(BackendServer.get().store().find("addresses", "postHisID", "70002"));
        assertEquals(1, BackendServer.get().store().findAll("addresses", "uid", "100001").size());
    }
}
