package com.obdera.dldownload;

import com.obdera.dlconfig.dlutil.base.BaseUtil;
import com.obdera.dldownload.download.zip.ZipUnpacker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2 of the download part: a downloaded video package is unpacked with its course ware's key. */
@RunWith(RobolectricTestRunner.class)
public class ZipUnpackerTest {

    @Test
    public void aVideoPackageIsUnpackedWithItsKeyAndNotWithout() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cw1/v10");
        dir.mkdirs();
        byte[] video = "frames of the lesson".getBytes(StandardCharsets.UTF_8);
        // as the server packs it: each entry encrypted with the cware key
        File sealed = new File(dir, "sealed.tmp");
        BaseUtil.encryptStream(new ByteArrayInputStream(video), sealed, "cware-key");
        File zip = new File(dir, "videofile.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("videofile.mp4"));
            out.write(Files.readAllBytes(sealed.toPath()));
            out.closeEntry();
        }
        sealed.delete();

        assertEquals(0, ZipUnpacker.unpack(null, zip.getPath(), "cw1", "device", ""));
        assertTrue(zip.exists());
        assertFalse(new File(dir, "videofile.mp4").exists());

        assertEquals(1, ZipUnpacker.unpack(null, zip.getPath(), "cw1", "device", "cware-key"));
        assertArrayEquals(video, Files.readAllBytes(new File(dir, "videofile.mp4").toPath()));
        assertFalse(zip.exists());
    }
}
