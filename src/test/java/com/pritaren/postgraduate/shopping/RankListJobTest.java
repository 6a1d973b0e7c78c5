package com.pritaren.postgraduate.shopping;

import android.app.Activity;

import com.obdera.seckillprize.util.RankListUtil;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7 (rank list): the live room's answer-rank list, built as the room builds it (RankListUtil for the room), shows
 * the room's prizes and winners from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void rankListShowsTheRoomsPrizesAndWinners() throws Exception {
        Activity room = ShopJobs.signedIn();
        RankListUtil rankList = new RankListUtil(room, "room1", "src1");
        rankList.show();
        rankList.getListNetData();
        ShopJobs.awaitText(room, "考研英语词汇书");
        ShopJobs.awaitText(room, "39");
    }
}
