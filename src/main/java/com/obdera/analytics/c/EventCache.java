/*
 * Events go through a single SQLite table whose row ids grow in insertion order. saveEvent inserts
 * one row, trims the table to the cache limit, then schedules flush on a single background thread
 * once enough rows are waiting and TrackApi reports that the user has not opted out and the
 * network is up. flush reads the oldest rows in batches, posts them to TrackApi's url, and deletes
 * only the rows it sent. It repeats until the table is empty or a post fails. The database helper
 * is static and shared, so every instance works on the same table.
 */
package com.obdera.analytics.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.analytics.TrackApi;
import com.obdera.analytics.e.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps recorded events in a small database and posts them, as a JSON array, to the collector url
 * (TrackApi.getAppChannel) once the batch size is reached and the network is up; a sent batch is
 * deleted. At most the cache limit of events is kept, oldest dropped first. Paused (opted out), events
 * are kept and not sent.
 */
public class EventCache {
    /**
     * One thread, so scheduled uploads run one after another and off the caller's thread.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    /**
     * Shared by all instances, and created once under the class lock in the constructor.
     */
    private static Helper helper;
    private final Context context;

    public EventCache(Context context) {
        this.context = context.getApplicationContext();
        synchronized (EventCache.class) {
            if (helper == null) {
                helper = new Helper(this.context);
            }
        }
    }

    public void saveEvent(JSONObject event) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("data", event.toString());
        v.put("created", System.currentTimeMillis());
        db.insert("events", null, v);
        TrackApi api = TrackApi.getInstance(context);
        int limit = api.getCacheLimit();
        if (limit > 0) {
            // Keeps the newest rows by _id. For example, with a limit of 3 and ids 1 to 5, rows 3,
            // 4 and 5 remain; a limit of 0 or less keeps everything.
            db.execSQL("delete from events where _id not in (select _id from events order by _id desc limit ?)",
                    new Object[]{limit});
        }
        // The batch size is clamped to at least 1, so a size of 0 triggers an upload on every
        // save; when opted out or offline, rows simply wait.
        if (count() >= Math.max(1, api.getBatchSize()) && !api.isOptedOut() && api.isNetworkAvailable()) {
            SENDER.execute(this::flush);
        }
    }

    public int count() {
        Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from events", null);
        try {
            // count(*) always returns one row; the 0 fallback covers only an empty cursor.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Sends what is cached, batch by batch; stops at the first batch the collector does not take. */
    public synchronized void flush() {
        TrackApi api = TrackApi.getInstance(context);
        int batch = Math.max(1, api.getBatchSize());
        while (true) {
            List<Long> ids = new ArrayList<>();
            JSONArray events = new JSONArray();
            // Oldest first, at most one batch per query.
            Cursor c = helper.getReadableDatabase().rawQuery("select _id, data from events order by _id limit ?",
                    new String[]{String.valueOf(batch)});
            try {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                    events.put(new JSONObject(c.getString(1)));
                }
            } catch (org.json.JSONException e) {
                Logger.error("EventCache", "bad cached event: " + e);
            } finally {
                c.close();
            }
            // An empty table ends the loop; a failed post also ends it and leaves the rows for a
            // later flush.
            if (ids.isEmpty() || !post(api.getUrl(), events.toString(), api.getTimeout())) {
                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            // Only the ids just sent are deleted; events saved during the post have higher ids and
            // stay queued.
            for (Long id : ids) {
                db.delete("events", "_id = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    /**
     * Reports success only for a 2xx status. For example, 204 / 100 is 2 and succeeds, while 302
     * gives 3 and fails; any exception also counts as failure.
     */
    private static boolean post(String url, String body, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // The same timeout in milliseconds applies to connecting and to reading.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Closing the body stream before reading the status completes the request.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            Logger.error("EventCache", "upload failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path, including after an exception once the connection has been
                // opened.
                conn.disconnect();
            }
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "analytics_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT never reuses ids, so ordering by _id gives insertion order, which the
            // trimming and batching depend on.
            db.execSQL("create table events (_id integer primary key autoincrement, data text, created integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
