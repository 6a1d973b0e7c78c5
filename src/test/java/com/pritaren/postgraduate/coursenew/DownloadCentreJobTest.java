package com.pritaren.postgraduate.coursenew;

import android.app.Activity;
import android.content.Intent;

import com.pritaren.postgraduate.hlsplayer.activity.DownloadVideoAndAudioActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 5 of course: the study tab's download entry opens the download centre (DownloadVideoAndAudioActivity), which
 * shows the space the downloads take and, before any download, that there is none in progress and none done.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCentreJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void downloadCentreShowsNoDownloadsYet() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.click(main, "下载");
        Intent open = CourseJobs.nextScreen(main);
        assertEquals(DownloadVideoAndAudioActivity.class.getName(), open.getComponent().getClassName());
        Activity centre = CourseJobs.open(open);
        CourseJobs.awaitText(centre, "已缓存");
        CourseJobs.awaitText(centre, "暂无下载");
    }
}
