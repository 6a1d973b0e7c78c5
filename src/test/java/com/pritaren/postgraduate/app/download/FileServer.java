package com.pritaren.postgraduate.app.download;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The download tests' file host: the backend stand-in answers text only, so the files a download
 * fetches (size on HEAD, byte ranges on GET) are served here, optionally slowly so a download can
 * be caught running.
 */
final class FileServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");

    private final HttpServer http;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    volatile int delayMs;

    FileServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] content = files.get(exchange.getRequestURI().getPath());
            if (content == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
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
                for (int at = from; at <= to; at += 4096) {
                    out.write(content, at, Math.min(4096, to - at + 1));
                    out.flush();
                    if (delayMs > 0) {
                        Thread.sleep(delayMs);
                    }
                }
            } catch (IOException | InterruptedException stopped) {
                // the client stopped reading (paused or deleted)
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    /** Serves the bytes at the path and answers their address. */
    String serve(String path, byte[] content) {
        files.put(path, content);
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    void stop() {
        http.stop(0);
    }
}
