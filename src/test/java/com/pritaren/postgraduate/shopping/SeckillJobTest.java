package com.pritaren.postgraduate.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.obdera.seckillprize.dialog.LivePrizeDialog;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.livemodule.LiveClassLiveActivity;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 (seckill): in a live room (signed in), the room's seckill message for a product shows the rush-buy list
 * from the backend, and its buy button, checked again with the backend, opens the order confirmation for it
 * (paying is the pay page's, whose billing stand-ins answer unpaid); the room's seckill button lists the activity; the
 * room's lucky-draw result shows its winners, and the lucky-draw button the room's prizes and winners.
 */
@RunWith(RobolectricTestRunner.class)
public class SeckillJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aSeckillAnnouncedInTheRoomShowsAndIsBought() throws Exception {
        LiveJobs.agreedAndSignedIn();
        ShopJobs.signedIn();
        int watches = BackendServer.get().store().findAll("liveUserActions", "roomid", "8801").size();
        LiveJobs.openLivePush("301");
        LiveClassLiveActivity live = LiveJobs.open(LiveJobs.nextScreen());
        LiveJobs.await(() -> BackendServer.get().store().findAll("liveUserActions", "roomid", "8801").size() > watches);

        // The room's server pushes the seckill of product 601 of activity act1.
        Field listener = DWLive.class.getDeclaredField("listener");
        listener.setAccessible(true);
        DWLiveListener room = (DWLiveListener) listener.get(DWLive.getInstance());
        room.onCustomMessage("[{\"c\":1,\"d\":{\"actId\":\"act1\",\"products\":\"601\"}}]");
        LiveJobs.await(() -> ShadowDialog.getLatestDialog() != null
                && ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去抢购") != null);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShopJobs.awaitText(live, "考研数学秒杀班");

        ProgramStarter.find(list, "去抢购").performClick();
        Intent confirm = ShopJobs.nextScreen();
        assertEquals(ConfirmOrderH5Act.class.getName(), confirm.getComponent().getClassName());
        assertEquals("601:1", confirm.getStringExtra("productIds"));

        // The list closed, the room's seckill button lists the whole activity by subject.
        list.findViewById(R.id.img_rush_close).performClick();
        live.findViewById(R.id.ke_iv_live_secKill).performClick();
        View all = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LiveJobs.await(() -> ProgramStarter.screenTexts(live).toString().contains("考研数学秒杀班"));
        assertNotNull(ProgramStarter.find(all, "英语"));
        // its close shows inside the pop, and closes it
        View close = all.findViewById(R.id.img_seckill_close);
        Rect shown = new Rect();
        assertTrue(close.getGlobalVisibleRect(shown) && shown.height() == close.getHeight() && shown.bottom <= all.getHeight());
        close.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The room's lucky-draw result shows the backend's prize and its winner.
        room.onCustomMessage("[{\"c\":4,\"d\":{\"actId\":\"act1\",\"awardId\":\"aw1\",\"user\":[{\"name\":\"student02\"}]}}]");
        LiveJobs.await(() -> ShadowDialog.getLatestDialog() instanceof LivePrizeDialog
                && ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "stu***t02") != null);

        // Closed, the room's lucky-draw button lists the room's prizes and the activity's winners.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();
        live.findViewById(R.id.ke_iv_live_luck).performClick();
        // the prizes and the winners load apart
        LiveJobs.await(() -> ProgramStarter.screenTexts(live).toString().contains("2026-12-15 20:30")
                && ProgramStarter.screenTexts(live).toString().contains("39.00"));

        // Opened again offline, the prizes say so; back online, their retry shows them.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_lucky_draw_dialog_close).performClick();
        ShadowLooper.idleMainLooper();
        ConnectivityManager net = (ConnectivityManager) live.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        live.findViewById(R.id.ke_iv_live_luck).performClick();
        shadowOf(net).setActiveNetworkInfo(online);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String retry = live.getString(R.string.home_load_retry);
        LiveJobs.await(() -> ProgramStarter.find(pop, retry) != null);
        ProgramStarter.find(pop, retry).performClick();
        LiveJobs.await(() -> ProgramStarter.screenTexts(live).toString().contains("39.00"));
    }
}
