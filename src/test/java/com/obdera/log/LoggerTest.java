package com.obdera.log;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** Job 2 of the config part: the log calls of each level end up in the log file that LogUploader sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void logCallsOfEachLevelAreWrittenToTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Logger.init(context, new LoggerConfig.Builder().setDebug(false).build());
        Logger.setLogEnabled(true);
        Logger.debug("Job", "debug line");
        Logger.info("Job", "info line");
        Logger.warn("Job", "warn line");
        Logger.error("Job", "error line", new IllegalStateException("boom"));
        Logger.saveLog();

        assertTrue(Logger.hasLogFiles());
        StringBuilder all = new StringBuilder();
        for (File file : new File(Logger.getLogDirPath()).listFiles()) {
            all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        String text = all.toString();
        assertTrue(text, text.contains("D/Job: debug line"));
        assertTrue(text, text.contains("I/Job: info line"));
        assertTrue(text, text.contains("W/Job: warn line"));
        assertTrue(text, text.contains("E/Job: error line") && text.contains("boom"));
    }
}
