package com.obdera.dluploadfile;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The upload part, as the log uploads use it, against the backend stand-in's file server. */
@RunWith(RobolectricTestRunner.class)
public class DLUploadTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** A file of 5000 bytes, which goes in reads of 2048. */
    private static File file() throws Exception {
        ProgramStarter.agreePrivacy();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "upload.txt");
        Files.write(file.toPath(), new String(new char[5000]).replace('\0', 'x').getBytes());
        return file;
    }

    /** The main thread takes the upload's items only after the server has kept the file and answered, as a busy one does. */
    private static void sentBeforeTheMainThreadLooks(int filesBefore) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && BackendServer.get().store().table("uploadedFiles").size() == filesBefore; ) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    @Test
    public void eachProgressItemKeepsItsOwnProgress() throws Exception {
        File file = file();
        int files = BackendServer.get().store().table("uploadedFiles").size();
        TestObserver<UploadResult> upload = new DLUpload().uploadFile(file).test();
        sentBeforeTheMainThreadLooks(files);
        NetTestApp.awaitMain(upload::isTerminated);
        List<Double> progress = new ArrayList<>();
        for (UploadResult item : upload.values()) {
            progress.add(item.getProgress());
        }
        assertEquals(Arrays.asList(40.96, 81.92, 100.0, 100.0), progress);
        assertNull(upload.values().get(0).getFileUrl());
    }

    /** The log upload's way (uploadFileResultForUrl): the file's url comes once, after the last piece. */
    @Test
    public void theUrlComesOnce() throws Exception {
        File file = file();
        int files = BackendServer.get().store().table("uploadedFiles").size();
        TestObserver<String> upload = new DLUpload().uploadFileResultForUrl(".txt", file).test();
        sentBeforeTheMainThreadLooks(files);
        NetTestApp.awaitMain(upload::isTerminated);
        upload.assertValueCount(1);
    }
}
