package com.pritaren.postgraduate.app.download;

import android.app.Application;

import com.obdera.downloader.base.DownloadIndex;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.pritaren.postgraduate.app.download.DownloadSteps.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Job 2 of the download part: once a handout download completes (DownloadManager2.notifyCompleted, as
 * the download centre calls it), its handler extracts the archive (zip, 7z or rar) into its chapter folder.
 * (A video package unsealed with its course ware's key from the backend: VideoDownloadJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHandlersTest {

    /** The download screens' subscription: handouts post under tag "4" (by file name). */
    public static class StateListener {
        final Map<String, Integer> last = new ConcurrentHashMap<>();

        @Subscriber(tag = "4")
        public void onHandout(DownloadRequest request) {
            last.put(request.file.getFileName(), request.type);
        }
    }

    private final byte[] notes = "chapter notes".getBytes(StandardCharsets.UTF_8);
    private File root;

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Before
    public void agreedApp() {
        Application app = RuntimeEnvironment.getApplication();
        // what the privacy dialog's Agree runs (HTTP settings, download folder), in this process
        org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
        ((ModelApplication) app).initProcessComponents();
        root = new File(app.getFilesDir(), "download");
    }

    @Test
    public void handoutArchivesAreExtracted() throws Exception {
        File handouts = new File(root, "handouts");
        handouts.mkdirs();
        zip(new File(handouts, "ch1.zip"), "notes.txt", notes);
        try (SevenZOutputFile out = new SevenZOutputFile(new File(handouts, "ch2.7z"))) {
            out.setContentCompression(SevenZMethod.COPY);
            SevenZArchiveEntry entry = out.createArchiveEntry(new File(handouts, "notes.txt"), "notes.txt");
            out.putArchiveEntry(entry);
            out.write(notes);
            out.closeArchiveEntry();
        }
        Files.write(new File(handouts, "ch3.rar").toPath(), rar("notes.txt", notes));
        HandoutChapterBean[] chapters = {chapter(handouts, "ch1.zip"), chapter(handouts, "ch2.7z"), chapter(handouts, "ch3.rar")};

        StateListener listener = new StateListener();
        EventBus.getDefault().register(listener);
        try {
            for (HandoutChapterBean chapter : chapters) {
                DownloadManager2.DownloadRecordDao.markCompleted(chapter);
            }
            await(() -> listener.last.size() == 3 && !listener.last.containsValue(6));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        for (HandoutChapterBean chapter : chapters) {
            assertEquals(chapter.getFileName(), 8, (int) listener.last.get(chapter.getFileName()));
            assertArrayEquals(chapter.getFileName(), notes, Files.readAllBytes(
                    new File(handouts, "Chapter " + chapter.getFileName() + "/notes.txt").toPath()));
        }
    }

    private static HandoutChapterBean chapter(File dir, String fileName) {
        HandoutChapterBean chapter = new HandoutChapterBean();
        chapter.setDownloadPath(dir.getPath());
        chapter.setFileName(fileName);
        // the folder the chapter is extracted to is the save name less its extension
        chapter.setSaveFileName(new File(dir, "Chapter " + fileName + ".zip").getPath());
        chapter.setDownloadIndex(new DownloadIndex("cw701", fileName, "4"));
        return chapter;
    }

    private static void zip(File file, String name, byte[] content) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content);
            out.closeEntry();
        }
    }

    /** A RAR 4 archive holding one stored (uncompressed) file: marker, main header, file header, data, end. */
    private static byte[] rar(String name, byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00});
        block(out, 0x73, 0, new byte[6]);
        CRC32 crc = new CRC32();
        crc.update(data);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer file = ByteBuffer.allocate(25 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        file.putInt(data.length).putInt(data.length).put((byte) 0).putInt((int) crc.getValue())
                .putInt((33 << 25) | (1 << 21) | (1 << 16)).put((byte) 20).put((byte) 0x30)
                .putShort((short) nameBytes.length).putInt(0x20).put(nameBytes);
        block(out, 0x74, 0x8000, file.array());
        out.write(data);
        block(out, 0x7B, 0x4000, new byte[0]);
        return out.toByteArray();
    }

    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] body) throws Exception {
        ByteBuffer head = ByteBuffer.allocate(7 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        head.putShort((short) 0).put((byte) type).putShort((short) flags).putShort((short) (7 + body.length)).put(body);
        CRC32 crc = new CRC32();
        crc.update(head.array(), 2, head.capacity() - 2);
        head.putShort(0, (short) crc.getValue());
        out.write(head.array());
    }
}
