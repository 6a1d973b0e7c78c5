/*
 * Runs the download engine against a local HTTP server the test starts on a free port, which
 * answers HEAD with the file size and GET with the requested byte range in 10,000-byte chunks,
 * optionally sleeping 50 ms after each. Served bytes are summed in one counter, and the engine's
 * broadcasts are collected as command numbers, which the tests poll for while idling the main
 * looper. The tests pause and resume, delete mid-run, fetch a whole file, and check a parsed URL
 * query. The content is 300,000 bytes from a seeded Random.
 */
package com.obdera.dldownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.config.ConfigReader;
import com.obdera.dldownload.download.down.DownloadEngine;
import com.obdera.downloader.base.DownloadIndex;
import com.obdera.downloader.base.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download engine's rules: a paused download resumes from where it stopped, a deleted one stops and forgets its
 * saved progress (a whole download from the backend stand-in, its progress and its end: VideoDownloadJobTest). The
 * test serves the file (size on HEAD, byte ranges on GET) itself, slowly, so a download can be caught running.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /**
     * Matches only a closed range such as bytes=0-99999; an open range like bytes=100- falls
     * through, and the whole file is sent with status 206.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

    /**
     * Zero-filled until startServer fills it from the seeded Random.
     */
    private final byte[] content = new byte[300000];
    /**
     * Added to from server threads, hence atomic; compared with the content length to tell how
     * much was fetched.
     */
    private final AtomicLong served = new AtomicLong();
    /**
     * Written by the broadcast receiver and read by polling code; a copy-on-write list lets
     * contains run while the receiver adds.
     */
    private final List<Integer> commands = new CopyOnWriteArrayList<>();
    /**
     * Read by server threads mid-response, so a change takes effect at the next chunk.
     */
    private volatile boolean slow;

    @Test
    public void aPausedDownloadResumesFromWhereItStopped() throws Exception {
        HttpServer server = startServer();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cw1/v11");
        DownloadInfo info = info(server, dir);
        try {
            // Slow serving keeps the download running long enough to pause it part way.
            slow = true;
            DownloadEngine.getInstance().start(info, null);
            // Waits up to about 5 s (500 × 10 ms) for at least 60,000 bytes, six chunks.
            for (int i = 0; i < 500 && served.get() < 60000; i++) {
                Thread.sleep(10);
            }
            DownloadEngine.getInstance().pause(info);
            // 4 is the command the pause must broadcast.
            awaitCommand(4);
            assertTrue(commands.toString(), commands.contains(4));
            // Bytes served by the first run; being below 300,000 shows the pause stopped it early.
            long first = served.get();
            assertTrue(first < content.length);

            slow = false;
            // Cleared so the wait for 8 below sees only the second run's commands.
            commands.clear();
            DownloadEngine.getInstance().start(info, null);
            // E.g. with 100,000 served first, the second run's share must stay under 300,000,
            // which a restart from byte zero would reach.
            awaitCommand(8);
            assertTrue(commands.toString(), commands.contains(8));
            // the second run fetched only what the first one had not written
            assertTrue(served.get() - first < content.length);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
        // Compared byte for byte, so the two runs' parts must join exactly.
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "lesson.mp4").toPath()));
    }

    @Test
    public void aDeletedDownloadStopsAndForgetsItsProgress() throws Exception {
        HttpServer server = startServer();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cw1/v12");
        DownloadInfo info = info(server, dir);
        // Progress is looked up under the file's full path.
        String progressKey = new File(dir, "lesson.mp4").getPath();
        try {
            slow = true;
            DownloadEngine.getInstance().start(info, null);
            // Waits until some progress is stored, so the delete hits a download with saved state.
            for (int i = 0; i < 500 && savedBlocks(progressKey) == 0; i++) {
                Thread.sleep(10);
            }
            assertTrue(savedBlocks(progressKey) > 0);
            DownloadEngine.getInstance().delete(info);
            // Polled, since the progress rows may be removed after delete returns.
            for (int i = 0; i < 500 && savedBlocks(progressKey) > 0; i++) {
                Thread.sleep(10);
            }
            // so a new download starts over; a deleted one reports no pause
            assertEquals(0, savedBlocks(progressKey));
            // Queued broadcasts are run first, so a pause command sent because of the delete would
            // be in the list.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(commands.toString(), commands.contains(4));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadFetchesEachByteOnce() throws Exception {
        HttpServer server = startServer();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cw1/v13");
        try {
            // Not slowed, so the file is served at full speed.
            DownloadEngine.getInstance().start(info(server, dir), null);
            awaitCommand(8);
            assertTrue(commands.toString(), commands.contains(8));
        } finally {
            server.stop(0);
        }
        // the threads' byte ranges meet without overlapping
        assertEquals(content.length, served.get());
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "lesson.mp4").toPath()));
    }

    @Test
    public void aDownloadUrlsQueryOutlivesAGarbageCollection() {
        // The map is held in a local and a collection is requested; the value must still be
        // readable after it.
        java.util.Map<String, Object> query = com.obdera.e.url.UrlParser.getQueryParams("http://127.0.0.1/files/lesson.mp4?token=t1");
        System.gc();
        assertEquals("t1", query.get("token"));
    }

    private static int savedBlocks(String path) {
        // null means no saved progress and counts as zero; otherwise the count is the map's entry
        // count.
        java.util.Map<Integer, Long> saved = com.obdera.e.download.DownloadTempDao.getInstance().queryProgress(path);
        return saved == null ? 0 : saved.size();
    }

    private DownloadInfo info(HttpServer server, File dir) {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/files/lesson.mp4");
        info.setDownloadPath(dir.getPath());
        info.setFileName("lesson.mp4");
        // Index built from "cw1", the folder's own name and "0", so v11, v12 and v13 give distinct
        // indexes.
        info.setDownloadIndex(new DownloadIndex("cw1", dir.getName(), "0"));
        return info;
    }

    private void awaitCommand(int cmd) throws InterruptedException {
        // Polls up to 1000 × 20 ms, about 20 s, idling the main looper on each pass so queued
        // broadcasts reach the receiver; it also stops early on -1, and callers then assert the
        // command themselves.
        for (int i = 0; i < 1000 && !commands.contains(cmd) && !commands.contains(-1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private HttpServer startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = context;
        // the HTTP settings as the app's start writes them
        ConfigReader.init(context);
        // Retry 1 and timeout 30, the values SettingsTest expects the start to write.
        ConfigReader.getInstance().setRetry(1).setTimeout(30).build();
        // Seed 7 fills the same bytes on every run.
        new Random(7).nextBytes(content);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Each broadcast's cmd extra is recorded; -100 marks one that carried none.
                commands.add(intent.getIntExtra("cmd", -100));
            }
        }, new IntentFilter(DownloadEngine.ACTION));
        // Port 0 lets the system pick a free port, which info() reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/lesson.mp4", exchange -> {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(content.length));
                // Length -1 sends headers only, with no body, as HEAD needs.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            int from = 0;
            int to = content.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range);
            if (m != null && m.matches()) {
                from = Integer.parseInt(m.group(1));
                // End clamped to the last byte, e.g. bytes=290000-309999 is served as
                // 290000-299999, 10,000 bytes.
                to = Math.min(Integer.parseInt(m.group(2)), content.length - 1);
            }
            // 206 for any ranged request, 200 otherwise; the length is the range's byte count,
            // e.g. 0-99999 gives 100,000.
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sent in 10,000-byte steps, each counted only after it is written and flushed.
                for (int at = from; at <= to; at += 10000) {
                    int n = Math.min(10000, to - at + 1);
                    out.write(content, at, n);
                    out.flush();
                    served.addAndGet(n);
                    if (slow) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            // Interrupted while sleeping, so the response ends here.
                            return;
                        }
                    }
                }
            } catch (java.io.IOException stopped) {
                // the client stopped reading (paused)
            }
        });
        server.start();
        return server;
    }
}
