package com.pritaren.postgraduate.coursenew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.DownloadCenterService;
import com.pritaren.postgraduate.hlsplayer.activity.PlayerBottomTabActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 of course: the course player's download button (storage allowed) opens the video picker
 * (PlayerBottomTabActivity), which lists the course ware's videos; the picked ones are queued for download.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void thePickerQueuesThePickedVideos() throws Exception {
        Activity main = CourseJobs.studyTab();
        CourseJobs.awaitText(main, "Math Foundation Class");
        CourseJobs.click(main, "Math Foundation Class");
        Activity detail = CourseJobs.open(CourseJobs.nextScreen(main));
        CourseJobs.awaitText(detail, "Limits and Continuity");
        CourseJobs.click(detail, "Limits and Continuity");
        Activity player = CourseJobs.open(CourseJobs.nextScreen(detail));
        CourseJobs.awaitText(player, "Sequences");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device is on Wi-Fi (downloads run on Wi-Fi only), with its storage mounted and 4 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CourseJobs.forgetTaps();
        player.findViewById(com.obdera.dlbizplayer.R.id.dlplayer_video_top_download).performClick();
        Intent pick = CourseJobs.nextScreen(player);
        assertEquals(PlayerBottomTabActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = CourseJobs.open(pick);
        CourseJobs.awaitText(picker, "Limit of a sequence");
        picker.findViewById(R.id.allImageView).performClick();
        assertEquals(picker.getString(R.string.download_select_count, 1),
                ((TextView) picker.findViewById(R.id.downloadTextView)).getText().toString());
        picker.findViewById(R.id.downloadTextView).performClick();
        ShadowLooper.idleMainLooper();
        // the picked video is queued: the picker counts it as downloading and the download centre's service starts
        assertEquals("1", ((TextView) picker.findViewById(R.id.tv_point)).getText().toString());
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !DownloadCenterService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertNotNull(started);
    }
}
