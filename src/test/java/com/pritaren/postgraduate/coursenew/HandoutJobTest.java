package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadCenterService;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.hlsplayer.activity.CourseDownloadHandoutsActivity;
import com.pritaren.postgraduate.hlsplayer.activity.CourseLookUpHandoutActivity;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.helper.HandoutPathUtil;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 of course: the course ware player's 讲义 tab's 下载 opens the course ware's handouts
 * (CourseDownloadHandoutsActivity) as the backend lists them (+/dispatch/lecture/getLearnDataDownloadList); a tap
 * downloads the handout's archive from the backend (a zip, a RAR or a 7z), which is extracted into the handout's
 * folder, and, downloaded, a tap on the same screen previews its pages and its 删除 removes its files; 全部下载's edit
 * mode downloads the handouts marked in it, one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutJobTest {

    /** The download centre's service that a download created; it goes with the test, its receiver with it. */
    private ServiceController<DownloadCenterService> centreService;

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The download news goes to a process-wide receiver list: a centre left behind would take later tests' news too. */
    @After
    public void destroyCentre() {
        if (centreService != null) {
            centreService.destroy();
        }
    }

    @Test
    public void aCourseWaresHandoutsAreListedDownloadedExtractedPreviewedAndDeleted() throws Exception {
        Intent open = handoutsOfTheCourseWare();
        assertEquals(CourseDownloadHandoutsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7001", open.getStringExtra("cwareID"));

        Activity handouts = CourseJobs.open(open);
        CourseJobs.awaitText(handouts, "Limits notes");
        CourseJobs.forgetTaps();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services started before the tap (the wait below takes one a round, and the download's news, which
            // the centre's service receives, must not come before it is created)
        }
        CourseJobs.click(handouts, "Limits notes");
        createCentre();
        NetTestApp.awaitMain(() -> {
            HandoutChapterBean stored = HandoutDownloadDao.getChapter(AppState.getUid(), "7001", "9001", "h2", 0);
            return stored != null && "1".equals(stored.getIsDownload()) && extracted("page2.jpg") != null;
        });
        assertEquals("limits, page 1", new String(Files.readAllBytes(extracted("page1.jpg")), "UTF-8"));
        // a RAR handout is unpacked the same way, its entries' backslash paths turned into folders
        CourseJobs.forgetTaps();
        CourseJobs.click(handouts, "Continuity notes");
        NetTestApp.awaitMain(() -> extracted("ch2.html") != null);
        assertEquals("<p>第一讲 导论</p>", new String(Files.readAllBytes(extracted("ch1.html")), "UTF-8"));
        // and a 7z one
        CourseJobs.forgetTaps();
        CourseJobs.click(handouts, "Series notes");
        NetTestApp.awaitMain(() -> extracted("ch3.html") != null);
        assertEquals("<p>第三讲 级数</p>", new String(Files.readAllBytes(extracted("ch3.html")), "UTF-8"));

        // on the same screen, the downloaded one opens its pages
        Activity list = handouts;
        NetTestApp.awaitMain(() -> row(list, "Series notes").isSwipeEnable());
        CourseJobs.forgetTaps();
        CourseJobs.click(handouts, "Limits notes");
        Intent look = CourseJobs.nextScreen(handouts);
        assertEquals(CourseLookUpHandoutActivity.class.getName(), look.getComponent().getClassName());
        Activity preview = CourseJobs.open(look);
        NetTestApp.awaitMain(() -> ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // 删除 on it, its row swiped open, removes its files; opened again, the list shows it not downloaded
        SwipeMenuView limits = row(handouts, "Limits notes");
        swipeLeft(handouts, limits);
        assertTrue(limits.isOpen());
        limits.findViewById(R.id.btn_delete).performClick();
        NetTestApp.awaitMain(() -> extracted("page1.jpg") == null && !downloaded("h2"));
        handouts = CourseJobs.open(open);
        CourseJobs.awaitText(handouts, "Limits notes");
        assertEquals(View.VISIBLE, row(handouts, "Limits notes").findViewById(R.id.iv_handle_icon).getVisibility());
        assertFalse(row(handouts, "Limits notes").isSwipeEnable());
    }

    @Test
    public void markedHandoutsWithNoAddressOrNoFileFailAndTheOnesAfterThemStillDownload() throws Exception {
        // a handout that the course ware lists and the backend has no address for (its address answer is empty), one
        // whose address leads to no file, and the Series notes listed after them
        JsonObject lost = handout("h9", "Lost notes", "");
        JsonObject broken = handout("h8", "Broken notes", BackendServer.get().baseUrl() + "/media/handout-h8.zip");
        JsonObject brokenFile = com.google.gson.JsonParser.parseString("{\"smallListID\": \"h8\", \"downloadUrl\": \""
                + BackendServer.get().baseUrl() + "/media/handout-h8.zip\"}").getAsJsonObject();
        BackendServer.get().store().insert("handoutFiles", brokenFile);
        JsonObject series = BackendServer.get().store().find("learnDataDownloads", "smallListID", "h4");
        BackendServer.get().store().remove("learnDataDownloads", series);
        BackendServer.get().store().insert("learnDataDownloads", series);
        try {
            Activity handouts = CourseJobs.open(handoutsOfTheCourseWare());
            CourseJobs.awaitText(handouts, "Broken notes");
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
                // services started before the taps
            }
            // one download first, so the download centre runs before the batch's quick failure reports to it
            CourseJobs.forgetTaps();
            CourseJobs.click(handouts, "Limits notes");
            createCentre();
            NetTestApp.awaitMain(() -> downloaded("h2"));
            for (String tap : new String[]{"全部下载", "Continuity notes", "下载(3)"}) {
                CourseJobs.forgetTaps();
                CourseJobs.click(handouts, tap);
            }
            NetTestApp.awaitMain(() -> "讲义地址已失效，请刷新".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // the two fail in turn and the third downloads; the one with no file shows its download icon again
            NetTestApp.awaitMain(() -> downloaded("h4") && extracted("ch3.html") != null);
            NetTestApp.awaitMain(() -> row(handouts, "Broken notes").findViewById(R.id.iv_handle_icon).getVisibility() == View.VISIBLE);
            assertFalse(downloaded("h8") || downloaded("h9"));
        } finally {
            BackendServer.get().store().remove("learnDataDownloads", lost);
            BackendServer.get().store().remove("learnDataDownloads", broken);
            BackendServer.get().store().remove("handoutFiles", brokenFile);
        }
    }

    @Test
    public void aHandoutWhoseArchiveHoldsAFolderOfTwoArchivesKeepsBothParts() throws Exception {
        // its zip holds notes/a.zip and notes/b.zip, each with one page
        byte[] archive = java.util.Base64.getDecoder().decode("UEsDBBQAAAAAAB17kV2K6AmHhQAAAIUAAAALAAAAbm90ZXMvYS56aXBQSwMEFAAAAAAAHXuRXUD4rkMNAAAADQAAAAsAAABwYXJ0"
                + "LWEuaHRtbDxwPnBhcnQgYTwvcD5QSwECFAMUAAAAAAAde5FdQPiuQw0AAAANAAAACwAAAAAAAAAAAAAAgAEAAAAAcGFydC1hLmh0"
                + "bWxQSwUGAAAAAAEAAQA5AAAANgAAAAAAUEsDBBQAAAAAAB17kV3cFtDnhQAAAIUAAAALAAAAbm90ZXMvYi56aXBQSwMEFAAAAAAA"
                + "HXuRXZCCDgQNAAAADQAAAAsAAABwYXJ0LWIuaHRtbDxwPnBhcnQgYjwvcD5QSwECFAMUAAAAAAAde5FdkIIOBA0AAAANAAAACwAA"
                + "AAAAAAAAAAAAgAEAAAAAcGFydC1iLmh0bWxQSwUGAAAAAAEAAQA5AAAANgAAAAAAUEsBAhQDFAAAAAAAHXuRXYroCYeFAAAAhQAA"
                + "AAsAAAAAAAAAAAAAAIABAAAAAG5vdGVzL2EuemlwUEsBAhQDFAAAAAAAHXuRXdwW0OeFAAAAhQAAAAsAAAAAAAAAAAAAAIABrgAA"
                + "AG5vdGVzL2IuemlwUEsFBgAAAAACAAIAcgAAAFwBAAAAAA==");
        BackendServer.get().url("/media/handout-h7.zip", call -> archive);
        JsonObject nested = handout("h7", "Nested notes", BackendServer.get().baseUrl() + "/media/handout-h7.zip");
        JsonObject nestedFile = com.google.gson.JsonParser.parseString("{\"smallListID\": \"h7\", \"downloadUrl\": \""
                + BackendServer.get().baseUrl() + "/media/handout-h7.zip\"}").getAsJsonObject();
        BackendServer.get().store().insert("handoutFiles", nestedFile);
        try {
            Activity handouts = CourseJobs.open(handoutsOfTheCourseWare());
            CourseJobs.awaitText(handouts, "Nested notes");
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
                // services started before the tap
            }
            CourseJobs.forgetTaps();
            CourseJobs.click(handouts, "Nested notes");
            createCentre();
            NetTestApp.awaitMain(() -> downloaded("h7") && extracted("part-b.html") != null);
            assertEquals("<p>part a</p>", new String(Files.readAllBytes(extracted("part-a.html")), "UTF-8"));
        } finally {
            BackendServer.get().store().remove("learnDataDownloads", nested);
            BackendServer.get().store().remove("handoutFiles", nestedFile);
        }
    }

    /** A handout of the course ware's tab, listed by the backend from now on. */
    private static JsonObject handout(String id, String name, String address) {
        JsonObject row = com.google.gson.JsonParser.parseString("{\"cwareID\": \"7001\", \"tabTagID\": \"9001\", "
                + "\"tabTagName\": \"Handouts\", \"smallListID\": \"" + id + "\", \"smallListName\": \"" + name
                + "\", \"smallOrder\": 9, \"wordFileName\": \"" + id + ".zip\", \"vipWordDownUrl\": \"" + address
                + "\", \"wordFileSize\": 100}").getAsJsonObject();
        BackendServer.get().store().insert("learnDataDownloads", row);
        return row;
    }

    @Test
    public void handoutsMarkedInEditModeAreDownloadedOneAfterAnother() throws Exception {
        Intent open = handoutsOfTheCourseWare();
        Activity handouts = CourseJobs.open(open);
        CourseJobs.awaitText(handouts, "Limits notes");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services started before the taps
        }
        // 全部下载 enters edit mode with the handouts not downloaded marked: a tap unmarks one (and downloads nothing),
        // a second marks it again, the bar counts the marked ones, and 下载(n) downloads just those, one after another
        for (String tap : new String[]{"全部下载", "Limits notes", "Continuity notes"}) {
            CourseJobs.forgetTaps();
            CourseJobs.click(handouts, tap);
        }
        assertFalse(row(handouts, "Limits notes").findViewById(R.id.iv_select_icon).isSelected());
        assertTrue(row(handouts, "Series notes").findViewById(R.id.iv_select_icon).isSelected());
        CourseJobs.awaitText(handouts, "下载(1)");
        CourseJobs.forgetTaps();
        CourseJobs.click(handouts, "Limits notes");
        assertTrue(row(handouts, "Limits notes").findViewById(R.id.iv_select_icon).isSelected());
        CourseJobs.forgetTaps();
        CourseJobs.click(handouts, "下载(2)");
        createCentre();
        // each its own archive, unpacked (the zip's pages and the 7z's chapter), and the unmarked one not downloaded
        NetTestApp.awaitMain(() -> downloaded("h2") && downloaded("h4") && extracted("page2.jpg") != null && extracted("ch3.html") != null);
        assertEquals("limits, page 1", new String(Files.readAllBytes(extracted("page1.jpg")), "UTF-8"));
        assertEquals("<p>第三讲 级数</p>", new String(Files.readAllBytes(extracted("ch3.html")), "UTF-8"));
        assertFalse(downloaded("h3") || extracted("ch1.html") != null);
        CourseJobs.awaitText(handouts, "全部下载"); // edit mode left
        // the rows show it on the same screen: the downloaded ones swipe to 删除, the other one offers its download
        Activity list = handouts;
        NetTestApp.awaitMain(() -> row(list, "Limits notes").isSwipeEnable() && row(list, "Series notes").isSwipeEnable());
        assertEquals(View.VISIBLE, row(handouts, "Continuity notes").findViewById(R.id.iv_handle_icon).getVisibility());
    }

    /** The download centre's service, which a download starts, created as the system would. */
    private void createCentre() throws Exception {
        Intent[] centre = new Intent[1];
        NetTestApp.awaitMain(() -> (centre[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && DownloadCenterService.class.getName().equals(centre[0].getComponent().getClassName()));
        centreService = Robolectric.buildService(DownloadCenterService.class, centre[0]).create().startCommand(0, 1);
    }

    private static boolean downloaded(String handout) {
        HandoutChapterBean stored = HandoutDownloadDao.getChapter(AppState.getUid(), "7001", "9001", handout, 0);
        return stored != null && "1".equals(stored.getIsDownload());
    }

    /** The row (its swipe view) of the handout with this name. */
    private static SwipeMenuView row(Activity handouts, String name) {
        View view = ProgramStarter.find(handouts.getWindow().getDecorView(), name);
        while (!(view instanceof SwipeMenuView)) {
            view = (View) view.getParent();
        }
        return (SwipeMenuView) view;
    }

    /** A finger drawn from right to left across the view, as a user swipes a row's menu open. */
    private static void swipeLeft(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float x = at[0] + view.getWidth() - 10;
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    step < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x - step * view.getWidth() / 12f, y, 0));
        }
    }

    /** A file that the download extracted under the handout folder, or null. */
    private static Path extracted(String name) throws Exception {
        File dir = new File(HandoutPathUtil.getHandoutDir());
        if (!dir.isDirectory()) {
            return null;
        }
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            return files.filter(p -> p.getFileName().toString().equals(name)).findFirst().orElse(null);
        } catch (java.io.UncheckedIOException gone) {
            return null; // a file the download was still moving went while the folder was walked: not there yet
        }
    }

    /** Signed in, the class's course ware plays: its 讲义 tab's 下载 opens the screen that this returns. */
    private static Intent handoutsOfTheCourseWare() throws Exception {
        ActivityController<CourseWareActivity> screen =
                Robolectric.buildActivity(CourseWareActivity.class, CourseJobs.courseWare(CourseJobs.studyTab())).setup();
        BasePlayerController video = screen.get().findViewById(R.id.player_view);
        NetTestApp.awaitMain(() -> video.getPlayStatus() == 2);
        CourseJobs.handoutTab(screen.get(), "下载");
        CourseJobs.forgetTaps();
        CourseJobs.click(screen.get(), "下载");
        Intent handouts = CourseJobs.nextScreen(screen.get());
        screen.pause().stop().destroy();
        return handouts;
    }
}
