package com.obdera.dlnet;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.datamanager.CdelDataService;
import com.obdera.datamanager.db.UploadDataDao;
import com.obdera.datamanager.db.UploadDbOpenHelper;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/**
 * Job 4 of the net part, from the program's start: the records kept offline are uploaded by the data service
 * that the launcher starts, once the start's token work says the app is signed in (LOGIN_ACTION).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** More records than one batch of 20: each is sent once, and each sent one leaves the device. */
    @Test
    public void everyOfflineRecordIsUploadedOnceInBatches() throws Exception {
        ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setUusid("learner");
        SQLiteDatabase db = UploadDbOpenHelper.getInstance(app).getWritableDatabase();
        for (int i = 0; i < 45; i++) {
            ContentValues row = new ContentValues();
            row.put("guid", String.format("g%02d", i));
            row.put("type", "cware");
            row.put("data", "{\"seconds\":" + i + "}");
            row.put("userID", "learner");
            db.insert("data_manager", null, row);
        }
        // the service as the launcher starts it, and the broadcast of SplashService
        Robolectric.buildService(CdelDataService.class, new Intent(app, CdelDataService.class)).create();
        app.sendBroadcast(new Intent(CdelDataService.LOGIN_ACTION));
        NetTestApp.awaitMain(() -> UploadDataDao.queryAll().isEmpty());

        List<JsonObject> sent = BackendServer.get().store().findAll("uploadedRecords", "uid", "learner");
        Set<String> guids = new HashSet<>();
        for (JsonObject record : sent) {
            guids.add(record.get("guid").getAsString());
        }
        assertEquals(45, sent.size());
        assertEquals(45, guids.size());
    }

    /** The network is up before the sign-in (its broadcast came first): the sign-in's broadcast still uploads. */
    @Test
    public void signingInWhileConnectedUploadsTheRecords() throws Exception {
        ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setUusid("");
        SQLiteDatabase db = UploadDbOpenHelper.getInstance(app).getWritableDatabase();
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            row.put("guid", "late" + i);
            row.put("type", "cware");
            row.put("data", "{\"seconds\":" + i + "}");
            row.put("userID", "late");
            db.insert("data_manager", null, row);
        }
        Robolectric.buildService(CdelDataService.class, new Intent(app, CdelDataService.class)).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        AppPreferences.getInstance().setUusid("late");
        app.sendBroadcast(new Intent(CdelDataService.LOGIN_ACTION));
        NetTestApp.awaitMain(() -> UploadDataDao.queryAll().isEmpty());

        assertEquals(3, BackendServer.get().store().findAll("uploadedRecords", "uid", "late").size());
    }
}
