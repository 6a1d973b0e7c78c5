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
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 of the download part: a file is fetched in blocks, its progress is broadcast to the
 * download centre and it completes whole. The backend stand-in answers text only, so the test
 * serves the file (size on HEAD, byte ranges on GET) itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

    @Test
    public void aFileDownloadsInBlocksReportsProgressAndCompletes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DLBaseApplication.appContext = context;
        // the HTTP settings as the app's start writes them
        ConfigReader.init(context);
        ConfigReader.getInstance().setRetry(1).setTimeout(30).build();
        final byte[] content = new byte[300000];
        new Random(7).nextBytes(content);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/lesson.mp4", exchange -> {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(content.length));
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
                to = Math.min(Integer.parseInt(m.group(2)), content.length - 1);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, to - from + 1);
            }
        });
        server.start();

        final List<Integer> commands = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                commands.add(intent.getIntExtra("cmd", -100));
            }
        }, new IntentFilter(DownloadEngine.ACTION));

        File dir = new File(context.getCacheDir(), "cw1/v10");
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/files/lesson.mp4");
        info.setDownloadPath(dir.getPath());
        info.setFileName("lesson.mp4");
        info.setDownloadIndex(new DownloadIndex("cw1", "v10", "0"));
        try {
            DownloadEngine.getInstance().start(info, null);
            for (int i = 0; i < 500 && !commands.contains(8) && !commands.contains(-1); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertTrue(commands.toString(), commands.contains(8));
        assertEquals(5, (int) commands.get(0));
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "lesson.mp4").toPath()));
    }
}
