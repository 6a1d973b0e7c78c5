package com.pritaren.postgraduate.coursenew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.dldownload.download.util.DownloadPathHelper;
import com.obdera.dlnet.NetTestApp;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.domain.PlayerItem;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.DownloadCenterService;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.course.ui.ReDownloadVideoActivity;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.activity.PlayerBottomTabActivity;
import com.pritaren.postgraduate.newplayer.video.PlayerDataHolder;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 of course: the course player's download button (storage allowed) opens the video picker
 * (PlayerBottomTabActivity); the picked video is downloaded from the media host (the course ware's sealed package),
 * its progress reported to the download screens, and unsealed with the course ware's key; the download centre lists
 * it, it plays there with no network from its file, and is deleted there with its files. A download paused with a tap on
 * its row of the downloading screen (the download centre's 下载中) stays paused at its progress while another one
 * finishes, and resumes with the next tap and completes, also when paused and tapped again before its run has ended;
 * paused with 全部暂停 before its run has started, it reads paused and the next tap resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadJobTest {

    /** What the download screens hear of a video download: its progress (5) and its end (8). */
    public static class VideoDownloads {
        final List<Integer> events = new CopyOnWriteArrayList<>();

        @Subscriber(tag = "1")
        public void onEventMainThread(DownloadRequest request) {
            events.add(request.type);
        }
    }

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPickedVideoIsDownloadedPlaysOfflineAndIsDeleted() throws Exception {
        Activity main = CourseJobs.studyTab();
        Activity player = CourseJobs.open(CourseJobs.courseWare(main));
        CourseJobs.awaitText(player, "Sequences");
        // with no network, the course ware's re-download screen lists its videos from the parts the player has loaded
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity redownload = CourseJobs.open(new Intent(player, ReDownloadVideoActivity.class)
                .putExtra("cware", CoursePlayerController.getInstance().getCware()));
        CourseJobs.awaitText(redownload, "Limit of a sequence");
        redownload.finish();
        onWifiWithStorage();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        CourseJobs.forgetTaps();
        player.findViewById(com.obdera.dlbizplayer.R.id.dlplayer_video_top_download).performClick();
        Intent pick = CourseJobs.nextScreen(player);
        assertEquals(PlayerBottomTabActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = CourseJobs.open(pick);
        CourseJobs.awaitText(picker, "Limit of a sequence");
        // one title bar: the list's own (返回, 批量下载, 更多) at the top of the screen
        View back = ProgramStarter.find(picker.getWindow().getDecorView(), "返回");
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertTrue("the list's bar is the first at the top", at[1] < back.getHeight());
        picker.findViewById(R.id.allImageView).performClick();
        assertEquals(picker.getString(R.string.download_select_count, 1),
                ((TextView) picker.findViewById(R.id.downloadTextView)).getText().toString());
        // the download centre's service runs as the system makes it, at once: before the download's first report
        ServiceController<DownloadCenterService> centreService = Robolectric.buildService(DownloadCenterService.class).create();
        VideoDownloads downloads = new VideoDownloads();
        EventBus.getDefault().register(downloads);
        try {
            picker.findViewById(R.id.downloadTextView).performClick();
            ShadowLooper.idleMainLooper();
            // the picked video is queued: the picker counts it as downloading and starts the download centre's service
            assertEquals("1", ((TextView) picker.findViewById(R.id.tv_point)).getText().toString());
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                    && !DownloadCenterService.class.getName().equals(started.getComponent().getClassName())) {
            }
            assertNotNull(started);
            centreService.withIntent(started).startCommand(0, 1);
            // its progress reaches the screens, and the package is unsealed into the video's folder
            NetTestApp.awaitMain(() -> downloads.events.contains(8));
            assertTrue(downloads.events.toString(), downloads.events.indexOf(5) >= 0
                    && downloads.events.indexOf(5) < downloads.events.indexOf(8));
            File folder = new File(DownloadPathHelper.getDefaultDownloadPath(), "cw701/v10");
            assertTrue(new File(folder, "videofile.mp4").isFile());
            assertFalse(new File(folder, "videofile.zip").exists());
            // the player's chapter list plays it from its file now, still under its subject and course ware's address
            Cware cware = CoursePlayerController.getInstance().getCware();
            PlayerItem item = PlayerDataHolder.getInstance().getVideoParts().get(0).getVideoList().get(0).getPlayerItem();
            assertTrue(item.isDownloaded());
            assertEquals(cware.getEduSubjectID() + " " + cware.getCwareUrl(), item.getEduSubjectId() + " " + item.getCwareUrl());

            // the download centre (the study tab's 下载) lists the course ware; its video plays with no network, from its file
            CourseJobs.click(main, "下载");
            Activity centre = CourseJobs.open(CourseJobs.nextScreen(main));
            tapRow(centre, "Limits and Continuity");
            Activity downloaded = CourseJobs.open(CourseJobs.nextScreen(centre));
            shadowOf(network).setActiveNetworkInfo(null);
            CourseJobs.forgetTaps();
            tapRow(downloaded, "Limit of a sequence");
            Activity offline = CourseJobs.open(CourseJobs.nextScreen(downloaded));
            BasePlayerController video = offline.findViewById(R.id.player_view);
            NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
            assertEquals(new File(folder, "videofile.mp4").getPath(), video.getPlayerItem().getPlayUrl());
            // the other local playback mode (6 proxy, 7 direct) is its backup
            assertEquals(video.getPlayerItem().getSourceType() == 6 ? 7 : 6, video.getPlayerItem().getBackupPlayType());
            assertEquals(20000, video.getDuration());
            offline.finish();

            // deleted there: 删除, the video checked, 删除 ( 1 ): its files and its row go, and the list is empty
            downloaded.findViewById(com.obdera.baselib.R.id.bar_right_btn).performClick();
            tapRow(downloaded, "Limit of a sequence");
            assertEquals("删除 ( 1 )", ((TextView) downloaded.findViewById(R.id.delete_button)).getText().toString());
            downloaded.findViewById(R.id.delete_button).performClick();
            NetTestApp.awaitMain(() -> "没有已下载课程".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(folder.exists());
        } finally {
            EventBus.getDefault().unregister(downloads);
            // its receiver goes with it, so later tests' centres hear alone
            centreService.destroy();
        }
    }

    @Test
    public void aDownloadPausedOnTheDownloadingScreenResumesAndCompletes() throws Exception {
        // the media host answers slowly: of the package, the first of its three blocks (one a download thread) comes at
        // once, the others only once the user has paused its download; a second video of the chapter comes after that
        BackendServer server = BackendServer.get();
        byte[] pack;
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/media/cw701/v1.zip").openStream()) {
            pack = in.readAllBytes();
        }
        CountDownLatch paused = new CountDownLatch(1);
        CountDownLatch pauseDone = new CountDownLatch(1);
        // the resumed run's two blocks are asked for (heldAsked) and answered only once the user has paused it and tapped it again (held)
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch heldAsked = new CountDownLatch(2);
        server.url("/media/cw701/v1.zip", call -> {
            try {
                if (call.headers.containsKey("range") && !call.headers.get("range").startsWith("bytes=0-")) {
                    if (asked.incrementAndGet() <= 2) {
                        paused.await(30, TimeUnit.SECONDS);
                    } else {
                        heldAsked.countDown();
                        held.await(30, TimeUnit.SECONDS);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return pack;
        });
        server.url("/media/cw701/v2.zip", call -> {
            try {
                if (call.headers.containsKey("range")) {
                    pauseDone.await(30, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return pack;
        });
        JsonArray videos = server.store().find("cwareChapters", "cwID", "cw701").getAsJsonArray("videoChapterList");
        JsonObject second = JsonParser.parseString(videos.get(0).toString().replace("v1", "v2")
                .replace("Limit of a sequence", "Continuity at a point")).getAsJsonObject();
        second.addProperty("videoOrder", "2");
        videos.add(second);
        Activity main = CourseJobs.studyTab();
        Activity player = CourseJobs.open(CourseJobs.courseWare(main));
        CourseJobs.awaitText(player, "Sequences");
        onWifiWithStorage();
        CourseJobs.forgetTaps();
        player.findViewById(com.obdera.dlbizplayer.R.id.dlplayer_video_top_download).performClick();
        Activity picker = CourseJobs.open(CourseJobs.nextScreen(player));
        CourseJobs.awaitText(picker, "Limit of a sequence");
        picker.findViewById(R.id.allImageView).performClick();
        ServiceController<DownloadCenterService> centreService = Robolectric.buildService(DownloadCenterService.class).create();
        VideoDownloads downloads = new VideoDownloads();
        EventBus.getDefault().register(downloads);
        try {
            picker.findViewById(R.id.downloadTextView).performClick();
            ShadowLooper.idleMainLooper();
            centreService.startCommand(0, 1);
            NetTestApp.awaitMain(() -> downloads.events.contains(5));

            // the download centre's 下载中 opens the downloading screen; a tap on the video's row, a third down, pauses it
            CourseJobs.click(main, "下载");
            Activity centre = CourseJobs.open(CourseJobs.nextScreen(main));
            CourseJobs.click(centre, "下载中");
            Activity downloading = CourseJobs.open(CourseJobs.nextScreen(centre));
            CourseJobs.awaitText(downloading, "Limit of a sequence");
            NetTestApp.awaitMain(() -> ProgramStarter.find(row(downloading, "Limit of a sequence"), "33%") != null);
            tapRow(downloading, "Limit of a sequence");
            // tapped again it waits behind the two runs still on the host; 全部暂停 pauses both, its run not yet started
            CourseJobs.forgetTaps();
            tapRow(downloading, "Limit of a sequence");
            downloading.findViewById(R.id.toosButton).performClick();
            paused.countDown();
            pauseDone.countDown();
            NetTestApp.awaitMain(() -> downloads.events.stream().filter(type -> type == 4).count() == 2);
            // the next tap resumes it (全部暂停 again), and the one after pauses it
            CourseJobs.forgetTaps();
            tapRow(downloading, "Limit of a sequence");
            assertEquals(downloading.getString(R.string.all_pause), ((TextView) downloading.findViewById(R.id.toosButton)).getText().toString());
            CourseJobs.forgetTaps();
            tapRow(downloading, "Limit of a sequence");

            // the other video, resumed, then downloads to its end and leaves the list: the paused one still reads paused, a third down
            CourseJobs.forgetTaps();
            tapRow(downloading, "Continuity at a point");
            NetTestApp.awaitMain(() -> downloads.events.contains(8)
                    && ProgramStarter.find(downloading.getWindow().getDecorView(), "Continuity at a point") == null);
            View pausedRow = row(downloading, "Limit of a sequence");
            assertNotNull(ProgramStarter.screenTexts(downloading).toString(), ProgramStarter.find(pausedRow, "已暂停"));
            assertNotNull(ProgramStarter.screenTexts(downloading).toString(), ProgramStarter.find(pausedRow, "33%"));
            assertEquals(downloading.getString(R.string.all_start), ((TextView) downloading.findViewById(R.id.toosButton)).getText().toString());

            // the next tap resumes it; paused again and at once tapped again, before its run has ended (the host has not
            // answered), it resumes all the same: it downloads to its end, and the package is unsealed into the video's folder
            CourseJobs.forgetTaps();
            tapRow(downloading, "Limit of a sequence");
            NetTestApp.awaitMain(() -> heldAsked.getCount() == 0);
            CourseJobs.forgetTaps();
            tapRow(downloading, "Limit of a sequence");
            CourseJobs.forgetTaps();
            tapRow(downloading, "Limit of a sequence");
            held.countDown();
            NetTestApp.awaitMain(() -> downloads.events.stream().filter(type -> type == 8).count() == 2);
            File folder = new File(DownloadPathHelper.getDefaultDownloadPath(), "cw701/v10");
            NetTestApp.awaitMain(() -> new File(folder, "videofile.mp4").isFile());
            assertFalse(new File(folder, "videofile.zip").exists());
        } finally {
            paused.countDown();
            pauseDone.countDown();
            held.countDown();
            videos.remove(second);
            EventBus.getDefault().unregister(downloads);
            centreService.destroy();
        }
    }

    /** The device is on Wi-Fi (downloads run on Wi-Fi only), its storage allowed and mounted, with 4 GB free. */
    private static void onWifiWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        View row = ProgramStarter.find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity screen, String text) throws Exception {
        CourseJobs.awaitText(screen, text);
        View row = row(screen, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }
}
