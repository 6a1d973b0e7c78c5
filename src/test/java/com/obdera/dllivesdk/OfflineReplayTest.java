package com.obdera.dllivesdk;

import com.obdera.dllivesdk.listener.DLLoginListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 4 of the live SDK, offline: a downloaded liveplus record is unzipped as the download's post-processing
 * does it, then the replay logs in locally on the unzipped folder; a folder that is not there is refused
 * with the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineReplayTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Exception[] error = new Exception[1];
    private final boolean[] success = new boolean[1];

    private final DLLoginListener listener = new DLLoginListener() {
        @Override
        public void loginSuccess() {
            success[0] = true;
        }

        @Override
        public void loginError(Exception e) {
            error[0] = e;
        }
    };

    @Test
    public void downloadedRecordUnzipsAndPlaysLocally() throws Exception {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        File zip = tmp.newFile("6602.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("record/index.json"));
            out.write("{\"replayId\":\"6602\"}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File folder = new File(tmp.getRoot(), "6602");
        assertTrue(DLReplayManager.getInstance().unZipVideo("liveplus", zip.getPath(), folder.getPath()));
        assertEquals("{\"replayId\":\"6602\"}", new String(Files.readAllBytes(
                new File(folder, "index.json").toPath()), StandardCharsets.UTF_8));

        DLReplayManager.getInstance().startLocalLogin("liveplus", folder.getPath(), listener);
        assertTrue(success[0]);
        assertTrue(DLReplayManager.getInstance().isLocal());
    }

    @Test
    public void aMissingRecordFolderIsRefused() {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        DLReplayManager.getInstance().startLocalLogin("liveplus", new File(tmp.getRoot(), "none").getPath(), listener);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.local_login_no_exits), error[0].getMessage());
    }
}
