package com.pritaren.postgraduate.app.download;

import android.app.Application;
import android.content.Intent;

import com.obdera.downloader.base.DownloadIndex;
import com.obdera.e.download.DownloadTempDao;
import com.pritaren.postgraduate.app.download.postprocess.VideoDownloadUtils;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.hlsplayer.activity.DownloadVideoAndAudioActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.pritaren.postgraduate.app.download.DownloadSteps.await;
import static com.pritaren.postgraduate.app.download.DownloadSteps.startedCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 3 of the download part: a video being downloaded is deleted the way the download screens
 * delete it (VideoDownloadUtils.deleteVideo) - the engine stops, its files and saved progress go,
 * the task leaves the manager and the screens are told.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteDownloadTest {

    /** The download screens' refresh on a deletion. */
    public static class DeletionListener {
        final List<Integer> keys = new CopyOnWriteArrayList<>();

        @Subscriber
        public void onEventMainThread(DownloadKey key) {
            keys.add(1);
        }
    }

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aRunningVideoDownloadIsDeletedWithItsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what the privacy dialog's Agree runs (HTTP settings, download folder), in this process
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ((ModelApplication) app).initProcessComponents();
        // the manager, its engine and its task map are process-wide: released as the main screen releases them
        DownloadManager2.getInstance().releaseAll();
        FileServer files = new FileServer();
        files.delayMs = 50;
        File dir = new File(app.getFilesDir(), "download/cw702/v7021");
        Video video = new Video();
        video.setCwID("cw702");
        video.setVideoID("v702");
        video.setPlatformCode("cdel");
        video.setDownloadUrl(files.serve("/media/v702/lesson.mp4", new byte[600000]));
        video.setDownloadPath(dir.getPath());
        video.setFileName("lesson.mp4");
        VideoDownloadUtils.updateDownloadIndex(video, 1);
        DeletionListener listener = new DeletionListener();
        EventBus.getDefault().register(listener);
        ServiceController<DownloadCenterService> centre = null;
        try {
            DownloadManager2.DownloadRecordDao.launchDownload(video, new Intent(app, DownloadVideoAndAudioActivity.class));
            centre = startedCentre(app);
            await(() -> video.getDownloadStatus() == 2 && video.getDownloadSize() > 0);
            String progressKey = new File(dir, "lesson.mp4").getPath();
            await(() -> savedBlocks(progressKey) > 0);

            VideoDownloadUtils.deleteVideo(video);
            assertEquals(0, video.getDownloadStatus());
            assertFalse(DownloadManager2.DownloadRecordDao.exists(new DownloadIndex("cw702", "v702", "1")));
            // the engine stops and forgets the saved progress, so a new download starts over
            await(() -> savedBlocks(progressKey) == 0);
            await(() -> !listener.keys.isEmpty());
            assertFalse(dir.exists());
            assertTrue(DownloadManager2.getInstance().hasNoTasks());
        } finally {
            EventBus.getDefault().unregister(listener);
            files.stop();
            // its broadcast receiver goes with it, so later tests' centres hear alone
            if (centre != null) {
                centre.destroy();
            }
        }
    }

    private static int savedBlocks(String path) {
        java.util.Map<Integer, Long> saved = DownloadTempDao.getInstance().queryProgress(path);
        return saved == null ? 0 : saved.size();
    }
}
