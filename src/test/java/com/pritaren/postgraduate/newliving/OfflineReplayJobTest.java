/*
 * Builds a zip in a temporary folder holding a replay JSON and a short video entry, both under
 * record/, marks a Video whose path and file name point at it as completed through
 * DownloadManager2.DownloadRecordDao.markCompleted, and waits until replay.json sits directly in
 * the folder and the zip is gone. It then sets the cware and video on RePlayStudyRecordInfo's
 * shared instance and calls VideoPlayLauncher.playLocalVideo. It checks that MyStudyReplayActivity
 * opens with DLReplayManager in local mode at that folder and playing. The second test points at a
 * folder that was never created and expects the login-fail toast and no started screen.
 */
package com.pritaren.postgraduate.newliving;

import android.app.Activity;
import android.content.Intent;

import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.downloader.base.DownloadIndex;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.liveclass.LiveJobs;
import com.pritaren.postgraduate.livemodule.MyStudyReplayActivity;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 of liveui, the offline replay: a liveplus record of the course being studied finishes downloading, the
 * download's post-processing (DownloadCompleteHandler) unzips it into its folder, and the downloaded replay plays
 * from that folder in MyStudyReplayActivity, with no network room; one whose folder is gone is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineReplayJobTest {

    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aDownloadedRecordIsUnzippedAndPlaysFromItsFolder() throws Exception {
        Activity main = LiveJobs.agreedAndSignedIn();
        // The record package as the download left it in the video's folder: the room's record and its video.
        File record = downloads.newFolder("cw880", "v0661");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(record, "0661.zip")))) {
            // Entries sit under record/, yet the wait below expects replay.json at the folder's
            // top level and not under record/.
            out.putNextEntry(new ZipEntry("record/replay.json"));
            out.write("{\"layoutType\":\"1\",\"roomId\":\"9901\",\"title\":\"长难句回放\",\"playDuration\":3600}"
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("record/0.mp4"));
            // Only the first bytes of an MP4 header (a box length of 24, then "ftyp"), not a
            // playable video.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            out.closeEntry();
        }
        Cware cware = new Cware();
        cware.setCwareID("8880");
        cware.setCwID("cw880");
        Video video = new Video();
        video.setCwID("cw880");
        video.setVideoID("0661");
        video.setVideoName("长难句回放");
        video.setPlatformCode("liveplus");
        video.setBackType("1");
        // The download path and file name together locate the zip written above, so they must
        // match it.
        video.setDownloadPath(record.getAbsolutePath());
        video.setFileName("0661.zip");
        video.setDownloadIndex(new DownloadIndex("cw880", "0661", "1"));
        // Marking the download complete starts the post-processing. The result is polled below
        // instead of checked at once.
        DownloadManager2.DownloadRecordDao.markCompleted(video);
        // Both conditions are needed: the record is unpacked into the folder, and the package zip
        // has been removed.
        LiveJobs.await(() -> new File(record, "replay.json").exists() && !new File(record, "0661.zip").exists());

        // The catalogue's tap on a downloaded video of the new replay format.
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        RePlayStudyRecordInfo.getInstence().setVideo(video);
        VideoPlayLauncher.playLocalVideo(main, video, null);
        Intent replay = LiveJobs.nextScreen();
        assertEquals(MyStudyReplayActivity.class.getName(), replay.getComponent().getClassName());
        MyStudyReplayActivity screen = LiveJobs.open(replay);
        // Local mode at the folder's path shows the replay reads the unpacked files instead of
        // joining a network room.
        assertTrue(DLReplayManager.getInstance().isLocal());
        assertEquals(record.getAbsolutePath(), DLReplayManager.getInstance().localPath());
        assertTrue(ProgramStarter.screenTexts(screen).toString(), ProgramStarter.screenTexts(screen).toString().contains("长难句回放"));
        LiveJobs.await(() -> DLReplayManager.getInstance().isPlaying());
        // No buy control shows for this downloaded replay.
        assertNull(ProgramStarter.find(screen.getWindow().getDecorView(), screen.getString(R.string.personal_replay_buy)));
    }

    /** A downloaded replay whose folder is gone (deleted outside the app) is refused: no screen opens. */
    @Test
    public void aDownloadedRecordWhoseFolderIsGoneIsRefused() throws Exception {
        Activity main = LiveJobs.agreedAndSignedIn();
        // This video has no cware, no download index and no file name, and its path names a folder
        // that was never created.
        Video video = new Video();
        video.setVideoID("0661");
        video.setVideoName("长难句回放");
        video.setPlatformCode("liveplus");
        video.setDownloadPath(new File(downloads.getRoot(), "gone").getAbsolutePath());
        VideoPlayLauncher.playLocalVideo(main, video, null);
        // The main looper is run so that a toast posted there is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.replay_login_fail), ShadowToast.getTextOfLatestToast());
        // No started screen is recorded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
