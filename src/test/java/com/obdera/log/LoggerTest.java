/*
 * Checks Logger and LogUploader end to end against the backend, which is started once for the
 * class. One test writes lines at four levels and uploads them. It then follows each "clientLogs"
 * report (type "1") whose content is a URL, uses the URL's last path segment to find the
 * "uploadedFiles" entry, and checks the level prefixes in that file. The other test places files
 * in the log path's "merged" folder and checks that one upload carries both the old and the new
 * lines.
 */
package com.obdera.log;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.obdera.log.upload.LogUploader;
import com.obdera.log.upload.UploadCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;

/** Job 2 of the config part, from the program's start: the log calls of each level end up in the log file that LogUploader sends. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void logLinesOfEachLevelReachTheServerInTheUploadedLogFile() throws Exception {
        ProgramStarter.agreePrivacy();
        Logger.setLogEnabled(true); // as the log switch's full upload (DLLOG_UPLOAD) sets it
        Logger.debug("Job", "debug line");
        Logger.info("Job", "info line");
        Logger.warn("Job", "warn line");
        Logger.error("Job", "error line", new IllegalStateException("boom"));

        // Stays null until a callback fires. An error also sets it, so the wait ends on failure as
        // well and the assert message shows the error.
        final String[] sent = new String[1];
        new LogUploader(RuntimeEnvironment.getApplication()).uploadLogFiles(true, new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUploaded(File file, String response) {
                sent[0] = response;
            }

            @Override
            public void onError(Throwable e) {
                sent[0] = "error " + e;
            }
        });
        NetTestApp.awaitMain(() -> sent[0] != null);

        // the report of the log file (the directory may hold other days' files too)
        String text = "";
        // For each report, the file name is the text after the last '/'. For example,
        // ".../logs/a.log" gives "a.log". Without a '/', lastIndexOf gives -1 and the whole URL is
        // used.
        for (JsonObject report : BackendServer.get().store().findAll("clientLogs", "type", "1")) {
            String url = report.get("content").getAsString();
            JsonObject file = BackendServer.get().store().find("uploadedFiles", "name", url.substring(url.lastIndexOf('/') + 1));
            // Other days' files may be reported too, so only a file containing this test's debug
            // line is taken; if several match, the last one wins.
            if (file != null && file.get("content").getAsString().contains("Job: debug line")) {
                text = file.get("content").getAsString();
            }
        }
        assertTrue(sent[0] + " " + text, text.contains("D/Job: debug line"));
        assertTrue(text, text.contains("I/Job: info line"));
        assertTrue(text, text.contains("W/Job: warn line"));
        // The exception's message must appear in the file along with the error line.
        assertTrue(text, text.contains("E/Job: error line") && text.contains("boom"));
    }

    /** A merged upload that failed left its file in the folder: the next run sends the old lines with the new ones. */
    @Test
    public void aMergedFileLeftByAFailedUploadIsSentWithTheNewLogs() throws Exception {
        ProgramStarter.agreePrivacy();
        // Two files go into the merged folder: "merged", holding the earlier lines, and
        // "today.log", holding the new ones. Files.write replaces any content already there.
        File dir = new File(Logger.getLogPath(), "merged");
        dir.mkdirs();
        java.nio.file.Files.write(new File(dir, "merged").toPath(), "old merged line\n".getBytes());
        java.nio.file.Files.write(new File(dir, "today.log").toPath(), "new merged line\n".getBytes());

        final String[] sent = new String[1];
        new LogUploader(RuntimeEnvironment.getApplication()).uploadAllLogs(new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUploaded(File file, String response) {
                sent[0] = "done";
            }

            @Override
            public void onError(Throwable e) {
                sent[0] = "error " + e;
            }
        });
        NetTestApp.awaitMain(() -> sent[0] != null);
        JsonObject file = null;
        // Finds the uploaded file that holds the new line; the assert then needs the old line in
        // that same file.
        for (JsonObject f : BackendServer.get().store().table("uploadedFiles")) {
            if (f.get("content").getAsString().contains("new merged line")) {
                file = f;
            }
        }
        assertTrue(sent[0], file != null && file.get("content").getAsString().contains("old merged line"));
    }
}
