/*
 * Feeds an archive from the test resources to RarArchiver and records each listener callback as a
 * string, in call order. The test then requires that the last event is an error and that nothing
 * landed in the target's parent folder.
 */
package com.pritaren.postgraduate.home;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.home.activities.archive.unpack.RarArchiveListener;
import com.pritaren.postgraduate.home.activities.archive.unpack.RarArchiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * RAR unpack's error path (the unpack itself, from the program's start: HandoutJobTest): an entry whose path leaves the
 * handout's folder stops the unpack with an error and writes nothing outside.
 */
@RunWith(RobolectricTestRunner.class)
public class RarUnpackJobTest {

    /**
     * Copies the named resource beside the target folder, unpacks it with an empty third argument
     * and blocks until the listener reports finish or error.
     */
    private List<String> unpack(String archive, File dir) throws Exception {
        // The archive sits in dir's parent, not inside the folder being unpacked into.
        File rar = new File(dir.getParentFile(), archive);
        dir.mkdirs();
        // The resource is looked up relative to this class's package; if it is missing, in is null
        // and Files.copy throws.
        try (InputStream in = getClass().getResourceAsStream(archive)) {
            Files.copy(in, rar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        List<String> events = new ArrayList<>();
        RarArchiver.getInstance().unpack(rar.getPath(), dir.getPath(), "", new RarArchiveListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int current, int total) {
                // Stored as "current/total", e.g. "2/5" for the second of five entries.
                events.add(current + "/" + total);
            }

            @Override
            public void onError(Exception e) {
                events.add("error " + e);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        // Error entries read "error " plus the exception's text, so the whole list's string is
        // searched rather than matching one exact entry.
        NetTestApp.awaitMain(() -> events.contains("finish") || events.toString().contains("error"));
        return events;
    }

    @Test
    public void anEntryLeavingTheHandoutFolderStopsTheUnpack() throws Exception {
        // dir is files/handouts/h2, so its parent, handouts, is where an escaping entry would
        // write.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "handouts/h2");
        List<String> events = unpack("escaping.rar", dir);
        // Only the last event counts: a finish reported after the error fails the test.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("error"));
        assertFalse(new File(dir.getParentFile(), "outside.txt").exists());
    }
}
