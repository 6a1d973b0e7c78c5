package com.obdera.dlnet;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.datamanager.UploadManager;
import com.obdera.datamanager.db.UploadDataDao;
import com.obdera.datamanager.db.UploadDbOpenHelper;
import com.obdera.dluploadfile.DLUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 of the net part: a file upload, and the upload of the records kept offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class UploadTest {

    @Test
    public void fileIsUploadedAndItsUrlReturned() throws Throwable {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(file.toPath(), "hello upload".getBytes(StandardCharsets.UTF_8));
        String url = NetTestApp.await(new DLUpload().uploadResultForUrl(file));
        assertTrue(url, url.startsWith(NetTestApp.server.baseUrl()) && url.endsWith("/note.txt"));
        JsonObject kept = NetTestApp.server.store().find("uploadedFiles", "name", "note.txt");
        assertEquals("hello upload", kept.get("content").getAsString());
    }

    /** More records than one batch of 20: each is sent once, and each sent one leaves the device. */
    @Test
    public void everyOfflineRecordIsUploadedOnceInBatches() throws Exception {
        AppPreferences.getInstance().setUusid("learner");
        SQLiteDatabase db = UploadDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int i = 0; i < 45; i++) {
            ContentValues row = new ContentValues();
            row.put("guid", String.format("g%02d", i));
            row.put("type", "cware");
            row.put("data", "{\"seconds\":" + i + "}");
            row.put("userID", "learner");
            db.insert("data_manager", null, row);
        }
        UploadManager.getInstance().upload();
        NetTestApp.awaitMain(() -> UploadDataDao.queryAll().isEmpty());

        List<JsonObject> sent = NetTestApp.server.store().findAll("uploadedRecords", "uid", "learner");
        Set<String> guids = new HashSet<>();
        for (JsonObject record : sent) {
            guids.add(record.get("guid").getAsString());
        }
        assertEquals(45, sent.size());
        assertEquals(45, guids.size());
    }
}
