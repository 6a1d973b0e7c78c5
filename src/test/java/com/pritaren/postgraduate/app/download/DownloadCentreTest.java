package com.pritaren.postgraduate.app.download;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obdera.downloader.base.DownloadIndex;
import com.pritaren.postgraduate.app.download.common.entity.CommonFile;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.hlsplayer.activity.DownloadVideoAndAudioActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.pritaren.postgraduate.app.download.DownloadSteps.await;
import static com.pritaren.postgraduate.app.download.DownloadSteps.startedCentre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 of the download part: a file is queued through DownloadManager2, the download centre
 * service follows its progress (with a progress notification), it is paused and resumed, and on
 * completion the file handler renames it into place and the service stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCentreTest {

    /** The download screens' subscription: DownloadNotifier posts each state with its type as tag. */
    public static class StateListener {
        final List<Integer> states = new CopyOnWriteArrayList<>();

        @Subscriber(tag = "0")
        public void onEventMainThread(DownloadRequest request) {
            states.add(request.type);
        }
    }

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aFileIsQueuedFollowedPausedResumedAndRenamedIntoPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what the privacy dialog's Agree runs (HTTP settings, download folder), in this process
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ((ModelApplication) app).initProcessComponents();
        // the manager, its engine and its task map are process-wide: an earlier test's app left them behind, so
        // they are released as the main screen releases them when it closes; the next call makes a fresh manager
        DownloadManager2.getInstance().releaseAll();
        FileServer files = new FileServer();
        byte[] content = new byte[400000];
        new Random(3).nextBytes(content);
        files.delayMs = 50;
        CommonFile file = new CommonFile();
        file.setDownloadUrl(files.serve("/handouts/notes.pdf", content));
        File dir = new File(app.getFilesDir(), "download/common");
        file.setDownloadPath(dir.getPath());
        file.setFileName("notes.tmp");
        file.setTargetName("notes.pdf");
        file.setDownloadIndex(new DownloadIndex("common", "notes", "0"));
        StateListener listener = new StateListener();
        EventBus.getDefault().register(listener);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            DownloadManager2.DownloadRecordDao.launchDownload(file, new Intent(app, DownloadVideoAndAudioActivity.class));
            assertEquals(3, file.getDownloadStatus());
            ServiceController<DownloadCenterService> centre = startedCentre(app);

            // progress reaches the task through the centre's receiver, and shows in a notification
            await(() -> file.getDownloadStatus() == 2 && file.getDownloadSize() > 0);
            assertTrue(file.getPercent() < 100);
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("notes.tmp", shown.extras.getString(Notification.EXTRA_TITLE));

            DownloadManager2.DownloadRecordDao.cancel(file);
            await(() -> listener.states.contains(4));
            assertEquals(4, file.getDownloadStatus());
            assertTrue(DownloadManager2.getInstance().hasNoTasks());
            // with no task left the centre stops itself
            await(() -> shadowOf(centre.get()).isStoppedBySelf());
            centre.destroy();

            files.delayMs = 0;
            DownloadManager2.DownloadRecordDao.launchDownload(file, new Intent(app, DownloadVideoAndAudioActivity.class));
            ServiceController<DownloadCenterService> again = startedCentre(app);
            await(() -> listener.states.contains(8));
            assertEquals(6, file.getDownloadStatus());
            assertArrayEquals(content, Files.readAllBytes(new File(dir, "notes.pdf").toPath()));
            assertFalse(new File(dir, "notes.tmp").exists());
            await(() -> shadowOf(again.get()).isStoppedBySelf());
            assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
            again.destroy();
        } finally {
            EventBus.getDefault().unregister(listener);
            files.stop();
        }
    }
}
