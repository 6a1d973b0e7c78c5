/*
 * Stand-in for the web broadcast's socket server (the lines that the csi host's listenUrl names), which can't be
 * had here: a WebSocket server on 127.0.0.1 (Java-WebSocket), started and stopped with BackendServer. A socket
 * joins the room its address names (ws://host:port/?roomid=..&userid=..&username=.., as MainScene connects), and
 * each text message it sends - a room message as GroupMsg writes it (JSON: cmd, role, userName, content, time) -
 * is passed on, as it came, to the room's other sockets. The teacher is one more socket of the room.
 */
package com.pritaren.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WebcastSocketServer extends WebSocketServer {

    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private WebcastSocketServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setDaemon(true);
        setReuseAddr(true);
    }

    /** Starts a server on a free port of 127.0.0.1 and waits until it listens. */
    static WebcastSocketServer begin() {
        WebcastSocketServer server = new WebcastSocketServer();
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("the web broadcast's socket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        Map<String, String> query = new LinkedHashMap<>();
        String address = handshake.getResourceDescriptor();
        BackendServer.parseForm(address.contains("?") ? address.substring(address.indexOf('?') + 1) : "", query);
        String room = query.getOrDefault("roomid", "");
        socket.setAttachment(room);
        rooms.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet()).add(socket);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        for (WebSocket other : rooms.getOrDefault(socket.<String>getAttachment(), Set.of())) {
            if (other != socket && other.isOpen()) {
                other.send(message);
            }
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        Set<WebSocket> room = rooms.get(socket.<String>getAttachment());
        if (room != null) {
            room.remove(socket);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        // a socket's failure ends only that socket (onClose follows)
    }
}
