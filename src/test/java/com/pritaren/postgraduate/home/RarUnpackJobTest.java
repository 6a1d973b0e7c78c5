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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job: RAR unpack (as the handout download unpacks a RAR handout) - RarArchiver unpacks each entry of the archive into
 * the handout's folder, its path separators turned into folders, and reports progress per entry, then the end; an entry
 * whose path leaves the folder stops the unpack with an error and writes nothing outside.
 */
@RunWith(RobolectricTestRunner.class)
public class RarUnpackJobTest {

    private List<String> unpack(String archive, File dir) throws Exception {
        File rar = new File(dir.getParentFile(), archive);
        dir.mkdirs();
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
        NetTestApp.awaitMain(() -> events.contains("finish") || events.toString().contains("error"));
        return events;
    }

    @Test
    public void aRarHandoutIsUnpackedEntryByEntry() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "handouts");
        assertEquals("[start, 1/2, 2/2, finish]", unpack("handout.rar", dir).toString());
        assertEquals("<p>第一讲 导论</p>", new String(Files.readAllBytes(new File(dir, "handout/ch1.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("<p>第二讲 方法</p>", new String(Files.readAllBytes(new File(dir, "handout/ch2.html").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anEntryLeavingTheHandoutFolderStopsTheUnpack() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "handouts/h2");
        List<String> events = unpack("escaping.rar", dir);
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("error"));
        assertFalse(new File(dir.getParentFile(), "outside.txt").exists());
    }
}
