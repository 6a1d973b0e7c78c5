package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 of the course player: the definition button of a playing course ware offers the definitions its videos come
 * in (+/dispatch/videoEffectData, +/dispatch/new/cware/getCwareVideoPathApp), and a pick plays that definition's
 * address from where the video was; a course ware in one definition offers that one.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDefinitionJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPickedDefinitionPlaysItsAddressFromThePosition() throws Exception {
        // the course ware's minute-long video comes in HD and, at an address of its own, in standard definition
        BackendServer server = BackendServer.get();
        JsonObject video = server.store().find("cwareChapters", "cwID", "cw701")
                .getAsJsonArray("videoChapterList").get(0).getAsJsonObject();
        JsonObject media = server.store().find("mediaFiles", "path", "/media/cw701/v1.m3u8");
        String plain = video.get("videourl").getAsString();
        String body = media.get("body").getAsString();
        String minute = "#EXTM3U\n#EXT-X-TARGETDURATION:30\n#EXTINF:30.0,\ns1.ts\n#EXTINF:30.0,\ns2.ts\n#EXT-X-ENDLIST\n";
        media.addProperty("body", minute);
        server.url("/media/cw701/v1-sd.m3u8", call -> minute);
        video.addProperty("videourl", BackendServer.SETTINGS_BASE + "/media/cw701/v1-sd.m3u8");
        BizPlayerSettings.getInstance().clearSupportDefinition();
        try {
            BizVideoPlayerView view = playingCourseWare();
            NetTestApp.awaitMain(() -> view.getPlayStatus() == 2);
            // it is watched on from where it began, and the study record keeps the position as it plays (the
            // player's one-second ticks run by the wall clock, the video by the device's)
            PlayerItem item = view.getPlayerItem();
            int began = view.getPosition();
            for (int i = 0; i < 12 && watchedTo(item) <= began; i++) {
                Thread.sleep(1000);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            int watched = watchedTo(item);
            assertTrue(watched + " saved, began at " + began, watched > began);
            assertEquals(server.baseUrl() + "/media/cw701/v1.m3u8", view.getPlayerItem().getPlayUrl());

            view.findViewById(R.id.dlplayer_video_definition).performClick();
            NetTestApp.awaitMain(() -> view.definitionPopup.isShowing());
            View choices = view.definitionPopup.getContentView();
            assertEquals(View.VISIBLE, choices.findViewById(R.id.dlplayer_dialog_video_hd).getVisibility());
            assertEquals(View.VISIBLE, choices.findViewById(R.id.dlplayer_dialog_video_sd).getVisibility());
            assertEquals(View.GONE, choices.findViewById(R.id.dlplayer_dialog_video_fhd).getVisibility());
            choices.findViewById(R.id.dlplayer_dialog_video_sd).performClick();

            NetTestApp.awaitMain(() -> view.getPlayStatus() == 2
                    && (server.baseUrl() + "/media/cw701/v1-sd.m3u8").equals(view.getPlayerItem().getPlayUrl()));
            assertEquals("flash_k", view.getPlayerItem().getDefinition());
            assertTrue(view.getPosition() + " after " + watched, view.getPosition() >= watched);
        } finally {
            video.addProperty("videourl", plain);
            media.addProperty("body", body);
            BizPlayerSettings.getInstance().setDefinition("flash_g");
        }
    }

    @Test
    public void aCourseWareInOneDefinitionOffersThatOne() throws Exception {
        // the course ware's video comes in HD alone
        JsonObject video = BackendServer.get().store().find("cwareChapters", "cwID", "cw701")
                .getAsJsonArray("videoChapterList").get(0).getAsJsonObject();
        String plain = video.get("videourl").getAsString();
        video.addProperty("videourl", "");
        BizPlayerSettings.getInstance().clearSupportDefinition();
        try {
            BizVideoPlayerView view = playingCourseWare();
            NetTestApp.awaitMain(() -> view.getPlayStatus() == 2);
            view.findViewById(R.id.dlplayer_video_definition).performClick();
            NetTestApp.awaitMain(() -> view.definitionPopup.isShowing());
            View choices = view.definitionPopup.getContentView();
            assertEquals(View.VISIBLE, choices.findViewById(R.id.dlplayer_dialog_video_hd).getVisibility());
            assertEquals(View.GONE, choices.findViewById(R.id.dlplayer_dialog_video_sd).getVisibility());
        } finally {
            video.addProperty("videourl", plain);
        }
    }

    /** The course player of the study tab's class's course ware, on Wi-Fi. */
    private static BizVideoPlayerView playingCourseWare() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = CourseJobs.studyTab();
        Activity player = CourseJobs.open(CourseJobs.courseWare(main));
        return player.findViewById(com.pritaren.postgraduate.R.id.player_view);
    }

    /** The position the study record holds for the item. */
    private static int watchedTo(PlayerItem item) {
        return StudyRecordDbManager.getInstance().getLastPlayPosition(item.getUid(), item.getCwareId(), item.getVideoId());
    }
}
