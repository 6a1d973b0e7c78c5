package com.pritaren.postgraduate.newliving;

import android.app.Activity;
import android.content.Intent;

import com.obdera.dllivesdk.DLReplayManager;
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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 7 of liveui, the offline replay: a downloaded CC record of the course being studied plays from its local
 * folder in MyStudyReplayActivity, with no network room.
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
    public void aDownloadedRecordPlaysFromItsFolder() throws Exception {
        Activity main = LiveJobs.agreedAndSignedIn();
        File record = downloads.newFolder("7001", "v6602");
        Cware cware = new Cware();
        cware.setCwareID("7001");
        cware.setCwID("70");
        Video video = new Video();
        video.setVideoID("v6602");
        video.setVideoName("长难句回放");
        video.setPlatformCode("cc");
        video.setDownloadPath(record.getAbsolutePath());
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        RePlayStudyRecordInfo.getInstence().setVideo(video);

        VideoPlayLauncher.playLocalVideo(main, video, null);
        Intent replay = LiveJobs.nextScreen();
        assertEquals(MyStudyReplayActivity.class.getName(), replay.getComponent().getClassName());
        MyStudyReplayActivity screen = LiveJobs.open(replay);
        assertTrue(DLReplayManager.getInstance().isLocal());
        assertEquals(record.getAbsolutePath(), DLReplayManager.getInstance().localPath());
        assertTrue(ProgramStarter.screenTexts(screen).toString(), ProgramStarter.screenTexts(screen).toString().contains("长难句回放"));
    }
}
